/*
 * Click handler that flips whether explanations are visible, redraws the explain button, and has
 * the adapter refresh for the current unit mode.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ToggleExplainListener
  implements View.OnClickListener
{
  final DywordsBookActivity activity;

  ToggleExplainListener(DywordsBookActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.explainVisible = !this.activity.explainVisible;
    this.activity.refreshExplainButton();
    this.activity.notifyAdapterUnit(this.activity.unitMode);
  }
}
