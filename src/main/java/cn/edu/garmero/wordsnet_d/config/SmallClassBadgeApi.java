/*
 * Singleton entry point for uploading a small-class badge image. uploadBadge checks for a Wi-Fi or
 * mobile connection and starts a SmallClassBadgeUploadTask; without a connection it sends message
 * 2 at once.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;

public class SmallClassBadgeApi extends BaseApi {
    private static SmallClassBadgeApi instance;

    public static SmallClassBadgeApi getInstance(Context context) {
        // Lazy and unsynchronized. The first caller's context stays in the instance, and the
        // upload task later writes its temporary file through it.
        if (instance == null) {
            instance = new SmallClassBadgeApi(context);
        }
        return instance;
    }

    private SmallClassBadgeApi(Context context) {
        super(context);
    }

    public void uploadBadge(Bitmap bitmap, Handler handler, String classId) {
        Logger.debug("SmallClassBadgeinterface.upload()");
        boolean canConnect = NetworkState.getInstance(context).getWifi()
                || NetworkState.getInstance(context).getMobile();
        if (canConnect) {
            new SmallClassBadgeUploadTask(this, bitmap, handler, classId).start();
        } else {
            handler.sendMessage(handler.obtainMessage(2));
        }
    }
}
