/*
 * Confirms marking a word familiar from a hint dialog: it closes the dialog, runs the activity's
 * onClick2, then saves the remember box's state under the familiar-hint preference.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class ExamDYFamiliarConfirmListener
  implements View.OnClickListener
{
  final ExamDYActivity activity;
  final PopupDialog dialog;
  final CheckBox rememberCheckBox;

  ExamDYFamiliarConfirmListener(ExamDYActivity activity, PopupDialog dialog, CheckBox rememberCheckBox)
  {
    this.activity = activity;
    this.dialog = dialog;
    this.rememberCheckBox = rememberCheckBox;
  }

  @Override
  public void onClick(View view)
  {
    // The dialog is closed before the state change, so it goes away even if marking fails.
    this.dialog.dismiss();
    this.activity.onClick2();
    // The checkbox value is saved as read, so a ticked box stores true.
    AppPreferences.setShowSetToFamiliarHint(this.activity, this.rememberCheckBox.isChecked());
  }
}
