/*
 * Click handler that flips the book screen's edit flag, redraws the edit button, and has the
 * adapter refresh for the current unit mode.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ToggleEditListener
  implements View.OnClickListener
{
  final DywordsBookActivity activity;

  ToggleEditListener(DywordsBookActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.editing = !this.activity.editing;
    this.activity.refreshEditButton();
    this.activity.notifyAdapterUnit(this.activity.unitMode);
  }
}
