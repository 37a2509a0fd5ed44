/*
 * Codes 0 and 1 post the owner's hideRunnable or showRunnable onto the owner's messageHandler.
 * Other codes are ignored.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.os.Handler;
import android.os.Message;

/**
 * Posts the owner's show/hide runnables for the notify image while the activity is alive.
 */
class RefreshHandler extends Handler {
    static final int HIDE_NOTIFY_IMAGE = 0;
    static final int SHOW_NOTIFY_IMAGE = 1;

    final StudyHomeFragment owner;

    RefreshHandler(StudyHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Returns early once the owner's activity is finishing, so nothing is posted for a closing
        // screen. owner.activity must be non-null here.
        if (owner.activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case HIDE_NOTIFY_IMAGE:
                owner.messageHandler.post(owner.hideRunnable);
                break;
            case SHOW_NOTIFY_IMAGE:
                owner.messageHandler.post(owner.showRunnable);
                break;
            default:
                break;
        }
    }
}
