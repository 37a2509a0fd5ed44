/*
 * Closes ManageMembersActivity with result code 257, which Android delivers to the caller's
 * onActivityResult.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;

class ManageMembersFinishClickListener implements View.OnClickListener {

    final ManageMembersActivity activity;

    ManageMembersFinishClickListener(ManageMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(257);
        activity.finish();
    }
}
