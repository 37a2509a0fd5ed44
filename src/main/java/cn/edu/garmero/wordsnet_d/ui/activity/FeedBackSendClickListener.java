/*
 * Click listener for the send button that delegates to the activity's onClick2 method.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class FeedBackSendClickListener implements View.OnClickListener {

    final FeedBackForUMengActivity activity;

    FeedBackSendClickListener(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick2();
    }
}
