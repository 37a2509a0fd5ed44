/*
 * Handles the server reply to an agree or refuse request on a join message. It dismisses the
 * owner's progress dialog, reads the JSON success flag, shows a toast and refreshes the
 * notification list. On success it also sends a command message to the other user, whose target is
 * "11" followed by targetId. Action codes 2 and 6 are agree cases, and every other code is treated
 * as refuse. A failed reply picks its toast from the message field together with the action.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import cn.edu.garmero.wordsnet_d.chat.utils.CmdMessageSender;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class JoinResultListener implements Response.Listener {
    final PersonalNotifyPagerAdapter owner;
    /**
     * Action code sent with the request; it picks both the toast text and which command message
     * goes out.
     */
    final int action;
    /**
     * Id of the other user, used to build the command message target.
     */
    final int targetId;

    JoinResultListener(PersonalNotifyPagerAdapter pagerAdapter, int type, int userId) {
        owner = pagerAdapter;
        action = type;
        targetId = userId;
    }

    @Override
    public void onResponse(Object obj) {
        handleJoinResult((String) obj);
    }

    public void handleJoinResult(String s) {
        Logger.info(s);
        // The dialog is dismissed before parsing so it closes on every reply, including malformed
        // JSON.
        owner.progressDialog.dismiss();
        try {
            JSONObject jsonobject = new JSONObject(s);
            // getBoolean throws JSONException if success is missing or not a boolean, which lands
            // in the catch and shows a generic failure toast.
            if (jsonobject.getBoolean("success"))
                if (action == 2 || action == 6) {
                    ToastUtils.showToast(owner.context, "\u5DF2\u540C\u610F");
                    owner.notifyList.startRefresh();
                    if (action == 2) {
                        // Action 2 sends an agree command carrying the small class name from
                        // preferences. For example, targetId 45 gives the target 1145.
                        CmdMessageSender.sendCmdMessage("agree", (new StringBuilder()).append("11").append(targetId).toString(), (new StringBuilder()).append("\u6210\u529F\u52A0\u5165\u5C0F\u73ED ").append(AppPreferences.getSmallClassName(owner.context)).toString());
                    } else {
                        // Action 6 sends a user_agree command that carries the current user's
                        // nickname instead.
                        CmdMessageSender.sendCmdMessage("user_agree", (new StringBuilder()).append("11").append(targetId).toString(), (new StringBuilder()).append(AppPreferences.getNickName(owner.context)).append(" \u5DF2\u7ECF\u52A0\u5165\u5C0F\u73ED").toString());
                        // After type 6 the main page's class info is loaded again: the user is now
                        // in a class.
                        if (MainActivity.getInstance() != null) {
                            MainActivity.getInstance().classInfoLoaded = false;
                            MainActivity.getInstance().loadClassInfo();
                        }
                    }
                } else {
                    ToastUtils.showToast(owner.context, "\u5DF2\u62D2\u7EDD");
                    owner.notifyList.startRefresh();
                    // Only action 3 sends an agree command with the class name; any other refuse
                    // code sends user_agree with the nickname.
                    if (action == 3) {
                        CmdMessageSender.sendCmdMessage("agree", (new StringBuilder()).append("11").append(targetId).toString(), (new StringBuilder()).append("\u4F60\u88AB\u62D2\u7EDD\u52A0\u5165\u5C0F\u73ED ").append(AppPreferences.getSmallClassName(owner.context)).toString());
                    } else {
                        CmdMessageSender.sendCmdMessage("user_agree", (new StringBuilder()).append("11").append(targetId).toString(), (new StringBuilder()).append(AppPreferences.getNickName(owner.context)).append(" \u62D2\u7EDD\u52A0\u5165\u5C0F\u73ED").toString());
                    }
                } else {
                    // The messages -1 and member full map to their own toasts only for actions 2
                    // and 6. Any other message, or those messages with another action, falls
                    // through to the generic agree or refuse failure toast.
                    if (jsonobject.getString("message").equals("-1") && action == 2)
                        ToastUtils.showToast(owner.context, "\u540C\u610F\u5931\u8D25,\u5BF9\u65B9\u5DF2\u7ECF\u52A0\u5165\u73ED\u7EA7\u4E86");
                    else
                    if (jsonobject.getString("message").equals("-1") && action == 6)
                        ToastUtils.showToast(owner.context, "\u540C\u610F\u5931\u8D25,\u4F60\u5DF2\u7ECF\u52A0\u5165\u73ED\u7EA7\u4E86");
                    else
                    if (jsonobject.getString("message").equals("member full") && action == 2)
                        ToastUtils.showToast(owner.context, "\u540C\u610F\u5931\u8D25,\u4F60\u7684\u5C0F\u73ED\u592A\u706B\u7206\u4E86");
                    else
                    if (jsonobject.getString("message").equals("member full") && action == 6)
                        ToastUtils.showToast(owner.context, "\u540C\u610F\u5931\u8D25,\u5BF9\u65B9\u7684\u5C0F\u73ED\u5DF2\u7ECF\u6EE1\u5458\u4E86");
                    else
                    if (action == 2 || action == 6)
                        ToastUtils.showToast(owner.context, "\u540C\u610F\u5931\u8D25");
                    else
                        ToastUtils.showToast(owner.context, "\u62D2\u7EDD\u5931\u8D25");
                    // The list is refreshed after a failed reply too, while the JSON error path
                    // below only shows a toast.
                    owner.notifyList.startRefresh();
                }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            // Malformed JSON or a missing field gets the same generic failure toast as an unknown
            // message, and no refresh follows.
            if (action == 2 || action == 6)
                ToastUtils.showToast(owner.context, "\u540C\u610F\u5931\u8D25");
            else
                ToastUtils.showToast(owner.context, "\u62D2\u7EDD\u5931\u8D25");
        }
    }
}
