/*
 * Confirms continuing from ReviewActivity: sets review-only to -1.0F, starts ExamRunActivity with
 * 10 and 0, then dismisses the dialog before finishing the activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

/**
 * 确认继续弹框
 *
 */
class ReviewConfirmListener implements View.OnClickListener {
    final ReviewActivity activity;
    final PopupDialog dialog;

    ReviewConfirmListener(ReviewActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.setReviewOnly(activity, -1.0F);
        ExamRunActivity.start(activity, 10,
                0);
        dialog.dismiss();
        // Unlike ReviewResetConfirmListener, this path resets no new-word degrees.
        activity.finish();
    }
}
