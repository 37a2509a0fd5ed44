/*
 * Click handler that, like the close handler, dismisses the activity's writing popup window when
 * clicked.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ConsolidateWindowDismissListener
  implements View.OnClickListener
{
  final ExamConsolidateActivity activity;

  ConsolidateWindowDismissListener(ExamConsolidateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.writePopup.dismiss();
  }
}
