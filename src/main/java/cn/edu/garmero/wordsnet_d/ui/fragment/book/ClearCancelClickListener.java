/*
 * Cancel button of the confirmation dialog built by showClearConfirmDialog. Tapping it only
 * dismisses the dialog, so selectedPosition and all study records stay as they were.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class ClearCancelClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final PopupDialog dialog;
    final SelectBookFragment fragment;

    ClearCancelClickListener(SelectBookFragment selectbookfragment, PopupDialog popupdialog)
    {
        fragment = selectbookfragment;
        dialog = popupdialog;
    }
}
