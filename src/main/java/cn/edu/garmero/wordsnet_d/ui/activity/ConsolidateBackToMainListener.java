/*
 * Click handler that switches the consolidation screen's main flipper back to its first child,
 * index 0.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ConsolidateBackToMainListener
  implements View.OnClickListener
{
  final ExamConsolidateActivity activity;

  ConsolidateBackToMainListener(ExamConsolidateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.mainFlipper.setDisplayedChild(0);
  }
}
