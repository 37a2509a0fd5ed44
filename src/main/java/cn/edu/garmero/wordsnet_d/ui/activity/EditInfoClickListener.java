/*
 * Click listener that asks the personal info activity to invite the shown user by calling its
 * inviteUser method.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class EditInfoClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;

    EditInfoClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.inviteUser();
    }
}
