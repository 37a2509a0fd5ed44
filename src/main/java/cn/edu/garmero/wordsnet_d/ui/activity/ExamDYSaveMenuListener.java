/*
 * Menu item handler that saves the last page through the activity, then dismisses the popup menu.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamDYSaveMenuListener
  implements View.OnClickListener
{
  final ExamDYActivity activity;

  ExamDYSaveMenuListener(ExamDYActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.saveLastPage();
    this.activity.popupMenu.dismiss();
  }
}
