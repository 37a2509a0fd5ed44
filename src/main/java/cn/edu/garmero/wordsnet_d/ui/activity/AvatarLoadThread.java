/*
 * Background thread that downloads the avatar bitmap named in a user-info JSON object. It posts
 * the bitmap as a what=1 message to the login activity's handler, reached through the listener, so
 * the image is applied on that handler's thread.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.graphics.Bitmap;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.util.BitmapUtils;

class AvatarLoadThread extends Thread {
    final QqUserInfoListener listener;
    final Object userInfo;

    AvatarLoadThread(QqUserInfoListener listener, Object obj) {
        this.listener = listener;
        this.userInfo = obj;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        JSONObject json = (JSONObject) userInfo;
        if (json.has("figureurl")) {

            try {
                // A JSON error is only printed, and the message is still sent with a null bitmap.
                bitmap = BitmapUtils.fetchBitmap(json.getString("figureurl_qq_2"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.obj = bitmap;
            msg.what = 1;
            listener.activity.handler.sendMessage(msg);
        }
    }
}
