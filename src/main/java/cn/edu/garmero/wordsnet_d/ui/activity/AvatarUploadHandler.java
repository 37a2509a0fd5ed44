/*
 * Handler that drives the avatar upload UI from message codes: code 0 opens a progress dialog, and
 * each later code closes it and reports the outcome. Code 1 also saves the avatar and requests the
 * change-picture achievement reward.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.enums.Achievement;
import cn.edu.garmero.wordsnet_d.config.EarnWealthDialog;

class AvatarUploadHandler extends Handler {
    final PersonalAccountActivity activity;
    /**
     * Kept between messages so a later result code can close the dialog opened by code 0; null
     * when none is showing.
     */
    ProgressDialog progressDialog = null;

    AvatarUploadHandler(PersonalAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any non-zero code ends the upload, so the dialog is closed before the outcome is shown;
        // code 0 skips this so the new dialog is not closed at once.
        if (msg.what != 0 && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        switch (msg.what) {
            case 0:
                progressDialog = ProgressDialog.show(activity, null, "头像上传中...");
                break;
            case 1:
                activity.saveAvatar();
                // The returned request is kept in actionCallback so the activity can still reach it
                // later.
                activity.actionCallback = new EarnWealthDialog().request(activity, Achievement.change_pic
                        .id, true);
                break;
            case 2:
                Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(activity, "头像上传失败", Toast.LENGTH_SHORT).show();
                break;
            // Code 9 reports that the picture could not be processed, and asks for an image of
            // suitable size.
            case 9:
                Toast.makeText(activity, "图像处理失败，请选择大小合适的图像", Toast
                        .LENGTH_SHORT).show();
            default:
                break;
        }
    }
}
