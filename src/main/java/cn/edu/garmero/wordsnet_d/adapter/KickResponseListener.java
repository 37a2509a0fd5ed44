/*
 * Handles the server reply to a kick request. When the success field is true it toasts, closes the
 * progress dialog, reloads the members list and sends a "kickout" command to "11" plus the user
 * id, e.g. "1142" for id 42. A false success field, a missing key or unparsable text closes the
 * dialog and shows a failure toast.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import cn.edu.garmero.wordsnet_d.chat.utils.CmdMessageSender;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class KickResponseListener implements Response.Listener<String> {

    final ClassMemberPagerAdapter owner;
    final int userId;

    KickResponseListener(ClassMemberPagerAdapter classMemberPagerAdapter, int userId) {
        owner = classMemberPagerAdapter;
        this.userId = userId;
    }

    @Override
    public void onResponse(String arg0) {
        handleResponse(arg0);
    }

    public void handleResponse(String response) {
        Logger.info(response);
        try {
            JSONObject ob = new JSONObject(response);
            if (ob.getBoolean("success")) {
                //请出成功
                ToastUtils.showToast(owner.context, "请出成功");
                owner.progressDialog.dismiss();
                // Restarts the member list refresh so the removed member drops out; memberList
                // must already be built.
                owner.memberList.startRefresh();
                CmdMessageSender.sendCmdMessage(
                        "kickout",
                        "11" + userId,
                        "你被退出了小班 " + AppPreferences.getSmallClassName(owner.context));
            } else {
                //请出失败
                owner.progressDialog.dismiss();
                ToastUtils.showToast(owner.context, "请出失败");
            }
        } catch (Exception e) {
            // Catches any Exception, not just JSONException, so an error thrown inside the success
            // branch also ends with the failure toast.
            e.printStackTrace();
            owner.progressDialog.dismiss();
            ToastUtils.showToast(owner.context, "请出失败");
        }
    }
}
