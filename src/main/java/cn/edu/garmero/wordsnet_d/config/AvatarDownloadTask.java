/*
 * Saves the user's avatar on a background thread, either by fetching it from the file host or by
 * storing a bitmap the caller already has. LoginManager.setWeixinLoginData starts it on a new
 * Thread and passes the login token as the key. A null bitmap from either path means nothing is
 * saved.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.graphics.Bitmap;

import cn.edu.garmero.wordsnet_d.util.BitmapUtils;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;

class AvatarDownloadTask implements Runnable {

    final LoginManager manager;
    final boolean downloadAvatar;
    final String avatarKey;
    final Context appContext;
    final Bitmap avatarBitmap;

    AvatarDownloadTask(LoginManager manager,boolean downloadAvatar, String avatarKey,
                              Context appContext, Bitmap avatarBitmap) {
        this.manager = manager;
        this.downloadAvatar =downloadAvatar;
        this.avatarKey = avatarKey;
        this.appContext = appContext;
        this.avatarBitmap = avatarBitmap;
    }

    @Override
    public void run() {
        // The flag picks the source. True fetches the image named by the key plus the "_h" suffix;
        // false uses the bitmap given to the constructor.
        if (downloadAvatar) {
            Bitmap bitmap = BitmapUtils
                    .fetchBitmap(BaseApi.fileHost("http://avatars.example/")
                            + avatarKey + "_h");
            if (bitmap != null) {
                BitmapUtils2.saveAvatar(bitmap, appContext);
            }
        } else {
            if (avatarBitmap != null) {
                BitmapUtils2.saveAvatar(avatarBitmap, appContext);
            }
        }
    }
}
