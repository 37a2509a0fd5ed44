/*
 * Forwards the click to the writing view's reset method. This listener changes nothing in the
 * activity itself.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamRunNextClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunNextClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts the spelling exercise over.
        activity.writeView.reset();
    }
}
