/*
 * Receives the outcome of the remote play that startLoading starts, and updates whichever button
 * is bound at that moment; codes other than -111 and 111 are ignored.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

class PlayStatusHandler extends Handler {

    final PlayButtonController owner;

    PlayStatusHandler(PlayButtonController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // On failure the button is hidden and loses its click listeners, and a global toast
            // shows only if ToastUtils is enabled and the app context is set.
            case -111:
                owner.disablePlayback();
                ToastUtils.showGlobalToast("该单词未找到发音");
                if (owner.loadingView != null) {
                    owner.loadingView.setVisibility(View.GONE);
                }
                break;
            case 111:
                if (owner.loadingView != null) {
                    owner.loadingView.setVisibility(View.GONE);
                }
                // Restores the enabled icon that startLoading hid, then refreshes listeners.
                owner.playIcon.setImageResource(R.drawable.play_ico);
                owner.playIcon.setVisibility(View.VISIBLE);
                owner.notifyListeners();
                break;
        }
    }
}
