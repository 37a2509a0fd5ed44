/*
 * Click handler that calls recordWord on the activity's writeView field, which is read at click
 * time, so that view must be set before any click.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

/**
 * Plays the word shown on the writing view.
 */
class ConsolidateActionBListener
  implements View.OnClickListener
{
  final ExamConsolidateActivity activity;

  ConsolidateActionBListener(ExamConsolidateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.writeView.recordWord();
  }
}
