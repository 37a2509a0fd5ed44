package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

/**
 * Clears what is written on the writing view.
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
    this.activity.writeView.clear();
  }
}
