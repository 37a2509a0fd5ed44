/*
 * Close button handler for an exam popup dialog; a click dismisses the dialog and leaves the
 * activity untouched.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class ExamDYCloseListener
  implements View.OnClickListener
{
  final ExamDYActivity activity;
  final PopupDialog dialog;

  ExamDYCloseListener(ExamDYActivity activity, PopupDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
