package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

/**
 * Submits what is on the writing view.
 */
class ConsolidateSubmitListener
  implements View.OnClickListener
{
  final ExamConsolidateActivity activity;

  ConsolidateSubmitListener(ExamConsolidateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.writeView.submit();
  }
}
