/*
 * Closes the given popup dialog when its button is tapped; it is the cancel action of the kick
 * confirmation in ClassMemberPagerAdapter.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class DialogCancelListener implements View.OnClickListener {

    final ClassMemberPagerAdapter owner;
    final PopupDialog dialog;

    DialogCancelListener(ClassMemberPagerAdapter classMemberPagerAdapter, PopupDialog dialog2) {
        owner = classMemberPagerAdapter;
        dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
