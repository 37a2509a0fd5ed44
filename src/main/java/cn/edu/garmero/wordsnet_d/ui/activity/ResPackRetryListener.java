package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

/**
 * Forwards the retry tap to the activity.
 */
class ResPackRetryListener implements View.OnClickListener {
    final ResPackDialogActivity activity;

    ResPackRetryListener(ResPackDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRetryClicked();
    }
}
