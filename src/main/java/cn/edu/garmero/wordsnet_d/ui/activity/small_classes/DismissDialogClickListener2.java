/*
 * Click handler that closes the activity's managed dialog with id 1, the same id
 * SignInResponseListener opens after a successful sign-in.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final MySmallClassActivity activity;

    DismissDialogClickListener2(MySmallClassActivity mySmallClassActivity) {
        this.activity = mySmallClassActivity;
    }

    public void onClick(View v) {
        this.activity.dismissDialog(1);
    }
}
