package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

/**
 * Checks the letters typed into the writing view.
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
    this.activity.writeView.checkInput();
  }
}
