/*
 * Click handler bound to one popup dialog, which it dismisses on click; the dialog is fixed when
 * the handler is built.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class ConsolidateDialogDismissListener
  implements View.OnClickListener
{
  final ExamConsolidateActivity activity;
  final PopupDialog dialog;

  ConsolidateDialogDismissListener(ExamConsolidateActivity activity, PopupDialog dialog)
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
