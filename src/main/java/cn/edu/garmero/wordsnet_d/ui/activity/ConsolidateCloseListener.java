/*
 * Click handler that finishes the consolidation activity, so its click has the same effect as the
 * back handler's.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ConsolidateCloseListener
  implements View.OnClickListener
{
  final ExamConsolidateActivity activity;

  ConsolidateCloseListener(ExamConsolidateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
