/*
 * Cancel and error are ignored, so on those outcomes neither the handler message is sent nor the
 * avatar thread started.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Receives the QQ user info. The nickname goes to the handler now, and the avatar is loaded off
 * the UI thread.
 */
class QqUserInfoListener implements IUiListener {

    final ThirdLoginActivity activity;

    QqUserInfoListener(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object obj) {
        Message msg = new Message();
        msg.obj = obj;
        msg.what = 0;
        // The raw response goes to the activity's handler as message 0, and the avatar thread gets
        // the same object together with this listener.
        activity.handler.sendMessage(msg);
        new AvatarLoadThread(this, obj).start();
    }

    @Override
    public void onError(UiError e) {
    }
}
