/*
 * Main-thread handler for logo-upload progress messages on the class-creation screen. It switches
 * the logo flipper between its two children and shows a short toast on each failure code. On
 * message 1 it also passes the string stored under "key" in the message bundle to setLogoPath.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CreateClassHandler extends Handler {
    final SmallClassCreateActivity activity;

    CreateClassHandler(SmallClassCreateActivity smallClassCreateActivity) {
        this.activity = smallClassCreateActivity;
    }

    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            switch (msg.what) {
                case 0:
                    this.activity.logoFlipper.setDisplayedChild(1);
                    return;
                case 1:
                    // Upload success: the flipper goes back to child 0 and the returned key
                    // becomes the logo path. Bundle.getString yields null if "key" is absent.
                    this.activity.logoFlipper.setDisplayedChild(0);
                    this.activity.setLogoPath(msg.getData().getString("key"));
                    return;
                case 2:
                    this.activity.logoFlipper.setDisplayedChild(0);
                    // Each failure case restores child 0 before its toast. The literal 0 is
                    // Toast.LENGTH_SHORT.
                    Toast.makeText(this.activity, "请确认网络是否连接", 0).show();
                    return;
                case 7:
                    this.activity.logoFlipper.setDisplayedChild(0);
                    Toast.makeText(this.activity, "头像上传失败", 0).show();
                    return;
                // Codes 3, 4, 5, 8 and any unlisted value are ignored and leave the flipper as it
                // is.
                case 3:
                case 4:
                case 5:
                case 8:
                default:
                    return;
                case 6:
                    this.activity.logoFlipper.setDisplayedChild(0);
                    Toast.makeText(this.activity, "服务器太忙，请稍后再试", 0).show();
                    return;
                case 9:
                    this.activity.logoFlipper.setDisplayedChild(0);
                    Toast.makeText(this.activity, "图像处理失败，请选择大小合适的图像", 0).show();
                    return;
            }
        }
    }
}
