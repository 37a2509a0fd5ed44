/*
 * Confirms removing a member: on click it closes the confirmation popup, shows the shared progress
 * dialog with the member's name, then asks the owner to send the kick request.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class KickConfirmListener implements View.OnClickListener {

    final ClassMemberPagerAdapter owner;
    final PopupDialog dialog;
    final String userName;
    final int userId;

    KickConfirmListener(ClassMemberPagerAdapter classMemberPagerAdapter, PopupDialog popupDialog, String userName, int userId) {
        owner = classMemberPagerAdapter;
        dialog = popupDialog;
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the progress dialog appears, and KickResponseListener or
        // KickErrorListener dismisses the progress dialog later.
        dialog.dismiss();
        owner.progressDialog.setMessage("正在请出 " + userName);
        owner.progressDialog.show();
        owner.kickMember(userId);
    }
}
