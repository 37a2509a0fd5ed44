/*
 * Confirms marking a word too easy from a hint dialog: it closes the dialog, sets the word
 * mastered through the activity, then stores the remember box's state as the too-easy hint
 * preference.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class ExamDYTooEasyConfirmListener
  implements View.OnClickListener
{
  final ExamDYActivity activity;
  final PopupDialog dialog;
  final CheckBox rememberCheckBox;

  ExamDYTooEasyConfirmListener(ExamDYActivity activity, PopupDialog dialog, CheckBox rememberCheckBox)
  {
    this.activity = activity;
    this.dialog = dialog;
    this.rememberCheckBox = rememberCheckBox;
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
    this.activity.setMastered();
    AppPreferences.setShowSetToTooeasyHint(this.activity, this.rememberCheckBox.isChecked());
  }
}
