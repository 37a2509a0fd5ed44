/*
 * Menu item handler that refreshes the exam screen, then dismisses the popup menu.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamDYRefreshMenuListener
  implements View.OnClickListener
{
  final ExamDYActivity activity;

  ExamDYRefreshMenuListener(ExamDYActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.onRefresh();
    this.activity.popupMenu.dismiss();
  }
}
