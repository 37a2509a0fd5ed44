/*
 * Processes the server reply to a join-class application. On success it notifies the class with a
 * chat command message and switches the screen to its pending state. A full class gets its own
 * toast. Any other failure, including an unparseable reply, gets a generic retry toast.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import cn.edu.garmero.wordsnet_d.chat.utils.CmdMessageSender;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class JoinClassResponseListener implements Listener {
    final MySmallClassActivity activity;

    JoinClassResponseListener(MySmallClassActivity mySmallClassActivity) {
        this.activity = mySmallClassActivity;
    }

    @Override
    public void onResponse(Object response) {
        handleJoinResult((String) response);
    }

    public void handleJoinResult(String joinResult) {
        this.activity.requestDialog.dismiss();
        Logger.info(joinResult);
        try {
            JSONObject jObject = new JSONObject(joinResult);
            // getBoolean throws JSONException when "success" is missing or not convertible to a
            // boolean. That goes to the catch and shows the generic retry toast.
            if (jObject.getBoolean("success")) {
                ToastUtils.showToast(this.activity, "申请成功，等待班长同意");
                // The recipient id is the literal prefix "11" followed by selfMember's uid, the
                // same key format MySmallClassInfoResponseListener uses for memberMap.
                CmdMessageSender.sendCmdMessage("apply", "11" + this.activity.selfMember.uid, AppPreferences.getNickName(this.activity) + " 申请加入班级");
                this.activity.showPendingState();
            } else if (jObject.getString("message").equals("get to class max")) {
                ToastUtils.showToast(this.activity, "请求失败,班级已满");
            } else {
                ToastUtils.showToast(this.activity, "请求失败,请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(this.activity, "请求失败,请重试");
        }
    }
}
