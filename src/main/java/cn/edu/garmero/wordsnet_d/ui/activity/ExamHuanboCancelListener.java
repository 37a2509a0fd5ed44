/*
 * Resumes playback when the dialog is cancelled. It clears the activity's paused flag and then
 * posts the play step to the activity's handler.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.DialogInterface;

class ExamHuanboCancelListener implements DialogInterface.OnCancelListener {

    final ExamHuanboActivity activity;

    ExamHuanboCancelListener(ExamHuanboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.paused = false;
        activity.handler.post(activity.playRunnable);
    }
}
