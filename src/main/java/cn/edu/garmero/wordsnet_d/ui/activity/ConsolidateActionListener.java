/*
 * Click handler that opens the consolidation screen's help dialog through its activity; it holds
 * no state beyond that activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ConsolidateActionListener
  implements View.OnClickListener
{
  final ExamConsolidateActivity activity;

  ConsolidateActionListener(ExamConsolidateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.showHelpDialog();
  }
}
