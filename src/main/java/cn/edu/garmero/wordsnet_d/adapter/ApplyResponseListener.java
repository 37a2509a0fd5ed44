/*
 * Handles the server reply to the accept or reject request sent by
 * ClassMemberPagerAdapter.handleApplication. It closes the progress dialog and parses the reply as
 * JSON. On success it toasts, refreshes the applicants list and sends a command message to "11"
 * plus the user id, with the kind and text chosen by the action code. On a failed reply it picks a
 * toast from the message field and still refreshes, while unparsable JSON only toasts.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import cn.edu.garmero.wordsnet_d.chat.utils.CmdMessageSender;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyResponseListener implements Response.Listener<String> {

    final ClassMemberPagerAdapter owner;
    final int action;
    /**
     * Id of the applicant the request concerns; it forms the command message target, e.g. id 42
     * gives "1142".
     */
    final int userId;

    ApplyResponseListener(ClassMemberPagerAdapter classMemberPagerAdapter,
                          int action, int userId) {
        owner = classMemberPagerAdapter;
        this.action = action;
        this.userId = userId;
    }

    @Override
    public void onResponse(String arg0) {
        handleResponse(arg0);
    }

    public void handleResponse(String response) {
        Logger.info(response);
        owner.progressDialog.dismiss();
        JSONObject ob;
        try {
            ob = new JSONObject(response);
            if (ob.getBoolean("success")) {
                // 2和6为同意，其余为拒绝
                if (action != 2 && action != 6) {
                    ToastUtils.showToast(owner.context, "已拒绝");
                    owner.applyList.startRefresh();
                    // Among the rejecting codes, 3 sends an "agree" command telling the target
                    // they were refused by the class named in preferences, and any other rejecting
                    // code sends "user_agree" with the current user's nickname.
                    if (action == 3) {
                        CmdMessageSender.sendCmdMessage(
                                "agree",
                                "11" + userId,
                                "你被拒绝加入小班 " + AppPreferences.getSmallClassName(owner.context));
                    } else {
                        CmdMessageSender.sendCmdMessage(
                                "user_agree",
                                "11" + userId,
                                AppPreferences.getNickName(owner.context) + " 拒绝加入小班");
                    }
                } else {
                    ToastUtils.showToast(owner.context, "已同意");
                    owner.applyList.startRefresh();
                    // Code 2 tells the target they joined the class named in preferences; code 6
                    // sends "user_agree" with the current user's nickname.
                    if (action == 2) {
                        CmdMessageSender.sendCmdMessage(
                                "agree",
                                "11" + userId,
                                "成功加入小班 " + AppPreferences.getSmallClassName(owner.context));
                    } else {
                        CmdMessageSender.sendCmdMessage(
                                "user_agree",
                                "11" + userId,
                                AppPreferences.getNickName(owner.context) + " 已经加入小班");
                    }
                }
            } else {
                // The two specific failure texts are checked only for action 2, so with action 6
                // the same messages fall through to the generic accept-failed toast.
                if (ob.getString("message").equals("-1")
                        && action == 2) {
                    // 对方已加入班级
                    ToastUtils.showToast(owner.context, "同意失败,对方已经加入班级了");
                } else if (ob.getString("message").equals("member full")
                        && action == 2) {
                    // 小班满员了
                    ToastUtils.showToast(owner.context, "同意失败,你的小班太火爆了");
                } else if (action == 2
                        || action == 6) {
                    ToastUtils.showToast(owner.context, "同意失败");
                } else {
                    ToastUtils.showToast(owner.context, "拒绝失败");
                }
                // The list reloads after any failed reply, but not after a parse error below.
                owner.applyList.startRefresh();
            }
        } catch (JSONException e) {
            // A reply without a success or message key also lands here, since getBoolean and
            // getString throw JSONException.
            e.printStackTrace();
            if (action == 2 || action == 6) {
                ToastUtils.showToast(owner.context, "同意失败");
            } else {
                ToastUtils.showToast(owner.context, "拒绝失败");
            }
        }
    }
}
