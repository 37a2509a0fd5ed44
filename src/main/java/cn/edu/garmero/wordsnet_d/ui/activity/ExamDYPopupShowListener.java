/*
 * Click handler that drops the popup menu below getButton1.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamDYPopupShowListener
  implements View.OnClickListener
{
  final ExamDYActivity activity;

  ExamDYPopupShowListener(ExamDYActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The x offset is -(popup width - 0.9 × button width), so the menu's right edge lands 90%
    // across the button; with a 300 px menu and a 100 px button it is -(300 - 90) = -210.
    this.activity.popupMenu.showAsDropDown(this.activity.getButton1(), -(int)(this.activity.popupMenu.getWidth() - 9.0D * this.activity.getButton1().getWidth() / 10.0D), 0);
  }
}
