/*
 * Closes the unlearned-words screen and returns RESULT_OK only when the modified flag is set, so
 * the caller can tell whether the list changed.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Activity;
import android.view.View;

class UnlearnCloseClickListener implements View.OnClickListener {
    final UnlearnWordsActivity activity;

    UnlearnCloseClickListener(UnlearnWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.modified) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
