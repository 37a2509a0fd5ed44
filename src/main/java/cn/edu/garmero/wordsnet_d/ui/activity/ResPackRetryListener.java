package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

/**
 * Forwards the open tap to the activity, which buys the chosen package.
 */
class ResPackRetryListener implements View.OnClickListener {
    final ResPackDialogActivity activity;

    ResPackRetryListener(ResPackDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.purchase();
    }
}
