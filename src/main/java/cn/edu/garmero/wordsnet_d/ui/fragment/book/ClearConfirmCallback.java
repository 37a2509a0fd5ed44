/*
 * Callback for the menu opened by showClearMenu, whose single entry has index 0. Choosing it
 * closes the menu and opens the clear confirmation dialog; any other index is ignored.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.app.Dialog;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;

class ClearConfirmCallback implements DialogCallback
{

    public void onItemClick(Dialog dialog, int i)
    {
        switch (i) {
            case 0:
                dialog.dismiss();
                fragment.showClearConfirmDialog();
                break;
        }
    }

    final SelectBookFragment fragment;

    ClearConfirmCallback(SelectBookFragment fragment1)
    {
        fragment = fragment1;
    }
}
