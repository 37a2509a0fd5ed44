/*
 * Negative button handler for the mark dialog; it only dismisses the dialog passed in.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.DialogInterface;

class MarkCancelListener
  implements DialogInterface.OnClickListener
{
  final MarkConfirmListener parent;

  MarkCancelListener(MarkConfirmListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
