/*
 * Main-thread handler for the third-party login screen. Message 0 carries the user-info JSON and
 * sets the nickname field and label. Message 1 carries the avatar bitmap and shows it in the head
 * image view.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class ThirdLoginHandler extends Handler {
    final ThirdLoginActivity activity;

    ThirdLoginHandler(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            JSONObject response = (JSONObject) msg.obj;
            // A response without a nickname leaves the previous name in place, and a JSON error is
            // only printed.
            if (response.has("nickname")) {
                try {
                    activity.nickname = response.getString("nickname");
                    System.out.println("qq名:" + activity.nickname);
                    activity.nicknameView.setText(activity.nickname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
        case 1:
            Bitmap bitmap = (Bitmap) msg.obj;
            activity.headImageView.setImageBitmap(bitmap);
            break;
        default:
            break;
        }
    }
}
