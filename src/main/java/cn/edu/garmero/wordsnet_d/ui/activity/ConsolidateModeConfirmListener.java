/*
 * Confirms the consolidation mode chosen in a popup dialog. It reads two radio buttons into a mode
 * index and stores that index as a preference when the remember box is ticked. It then either
 * redraws the current word in that mode or shows the empty state, and closes the dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class ConsolidateModeConfirmListener
  implements View.OnClickListener
{
  final ExamConsolidateActivity activity;
  final RadioButton firstRadio;
  final RadioButton secondRadio;
  final CheckBox rememberCheckBox;
  final PopupDialog dialog;

  ConsolidateModeConfirmListener(ExamConsolidateActivity activity, RadioButton firstRadio, RadioButton secondRadio, CheckBox rememberCheckBox, PopupDialog dialog)
  {
    this.activity = activity;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.rememberCheckBox = rememberCheckBox;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    // Mode index is 0 for the first radio, 1 for the second, and -1 when neither is checked; a -1
    // is passed on unchanged.
    int i = -1;
    if (this.firstRadio.isChecked())
      i = 0;
    else if (this.secondRadio.isChecked())
      i = 1;
    // Without the tick nothing is stored, and the choice reaches parseMode only in the loaded
    // branch.
    if (this.rememberCheckBox.isChecked())
      AppPreferences.setConsolidateMode(this.activity.context, i);
    // With words loaded the current word is redrawn in the new mode; otherwise the empty
    // state shows.
    if (this.activity.consolidateManager.loaded)
    {
      this.activity.parseMode(i);
      this.activity.showWord(this.activity.currentWord);
      this.dialog.dismiss();
    }
    else
    {
      this.dialog.dismiss();
      this.activity.showNoWords();
    }
  }
}
