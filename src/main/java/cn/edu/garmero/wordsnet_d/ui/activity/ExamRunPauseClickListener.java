package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamRunPauseClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunPauseClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Pauses the write view animation.
        activity.writeView.pause();
    }
}
