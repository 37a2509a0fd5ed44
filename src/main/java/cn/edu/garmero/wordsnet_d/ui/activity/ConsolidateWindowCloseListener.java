/*
 * Click handler that dismisses the consolidation activity's writing popup window, which it reads
 * from the activity at click time.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ConsolidateWindowCloseListener
  implements View.OnClickListener
{
  final ExamConsolidateActivity activity;

  ConsolidateWindowCloseListener(ExamConsolidateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.writePopup.dismiss();
  }
}
