/*
 * Runs the set-too-easy handling and then closes the menu popup, so the handling runs while the
 * popup is still showing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamRunOptionTwoClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunOptionTwoClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleSetTooEasy();
        activity.menuPopup.dismiss();
    }
}
