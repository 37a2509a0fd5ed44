/*
 * Handles the server reply to a class invite. On success it sends the invitee a chat command
 * message and marks the invite button as used; otherwise it toasts a failure, with separate text
 * when the class is full.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.chat.utils.CmdMessageSender;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class InviteResponseListener implements Response.Listener<String> {
    final PersonalInfoActivity activity;

    InviteResponseListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Logger.info(response);
        // Closed before parsing, so the dialog goes away whatever the reply holds.
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                try {
                    // The target is the user id prefixed with "11". If sending throws, a failure
                    // toast appears and the button stays enabled for a retry.
                    CmdMessageSender.sendCmdMessage("invite", "11" +
                                    activity.userId,
                            AppPreferences.getNickName(activity) + " 邀请你加入班级");
                    ToastUtils.showToast(activity, "邀请成功，等待对方同意");
                    activity.inviteBtn.setText("已邀请");
                    activity.inviteBtn.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(activity, "邀请失败，请重试");
                }
            } else {
                String msg = jsonObject.getString("message");
                // Only the exact message "class member full" gets the class-full text; any other
                // message gets the generic retry toast.
                if (msg.equals("class member full")) {
                    ToastUtils.showToast(activity, "邀请失败，你的小班太火爆了");
                } else {
                    ToastUtils.showToast(activity, "邀请失败，请重试");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "邀请失败，请重试");
        }


    }
}
