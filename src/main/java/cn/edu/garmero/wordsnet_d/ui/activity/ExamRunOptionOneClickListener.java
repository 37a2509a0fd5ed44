/*
 * Runs the set-familiar handling and then closes the menu popup, so the handling runs while the
 * popup is still showing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamRunOptionOneClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunOptionOneClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleSetFamiliar();
        activity.menuPopup.dismiss();
    }
}
