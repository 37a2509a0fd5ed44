/*
 * Handles a choice in SmallClassDataActivity's tag dialog. Position 0 adds a school tag by
 * starting AddSchoolActivity for a result. Position 1 closes this dialog and opens the custom-tag
 * dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.app.Dialog;
import android.content.Intent;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;
import cn.edu.garmero.wordsnet_d.ui.activity.AddSchoolActivity;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class SchoolTagChoiceListener implements DialogCallback {

    final SmallClassDataActivity activity;

    SchoolTagChoiceListener(SmallClassDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Dialog dialog, int position) {
        switch (position) {
            case 0:
                // Only one school tag is allowed: while one is selected, only a toast is shown and
                // the dialog stays open.
                if (activity.selectedSchoolTag != null) {
                    ToastUtils.showGlobalToast("已有学校标签，请先将原有学校标签删除，才可添加");
                } else {
                    // The Intent is built on activity.activity, and its result comes back to that
                    // Activity's onActivityResult under request code 4.
                    Intent intent = new Intent(activity.activity, AddSchoolActivity.class);
                    intent.putExtra("isTOSetSchoolID", false);
                    activity.activity.startActivityForResult(intent, 4);
                    dialog.dismiss();
                }
                break;
            // Any position other than 0 or 1 is ignored.
            case 1:
                dialog.dismiss();
                activity.showCreateCustomTagDialog();
                break;
        }
    }
}
