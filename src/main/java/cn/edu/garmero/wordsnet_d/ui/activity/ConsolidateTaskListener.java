/*
 * Click handler that hands a reset to the consolidation activity's writing view; it keeps no state
 * but the activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

/**
 * Starts the spelling exercise over.
 */
class ConsolidateTaskListener
  implements View.OnClickListener
{
  final ExamConsolidateActivity activity;

  ConsolidateTaskListener(ExamConsolidateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.writeView.reset();
  }
}
