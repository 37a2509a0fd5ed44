/*
 * Click handler that ends the consolidation activity by finishing it; it keeps no state of its own
 * besides the activity reference.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ConsolidateBackListener
  implements View.OnClickListener
{
  final ExamConsolidateActivity activity;

  ConsolidateBackListener(ExamConsolidateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
