package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.PopupWindow;

/**
 * Runs on every popup close, however it was closed, so the main view and writing state always
 * reset.
 */
class ConsolidatePopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final ExamConsolidateActivity activity;

  ConsolidatePopupDismissListener(ExamConsolidateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDismiss()
  {
    // The flipper goes back to its first child and the title hidden for writing comes back.
    this.activity.mainFlipper.setDisplayedChild(0);
    this.activity.showTitle();
  }
}
