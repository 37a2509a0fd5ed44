/*
 * Applies the server's sign-in reply. A success adds the returned reward to the locally stored
 * wealth, marks the member as signed, increments the sign count and opens dialog 1. An "already
 * earned" reply only marks the member as signed. Any other reply, or a parse error, shows a toast.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;

import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class SignInResponseListener implements Listener {
    final MySmallClassActivity activity;

    SignInResponseListener(MySmallClassActivity mySmallClassActivity) {
        this.activity = mySmallClassActivity;
    }

    @Override
    public void onResponse(Object response) {
        handleSignIn((String) response);
    }

    public void handleSignIn(String response) {
        Logger.debug("签到:" + response);
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.getBoolean("success")) {
                this.activity.rewardAmount = jsonObj.getInt("zmd");
                // Wealth is read and then written back in separate calls. For example, a stored
                // 100 plus a reward of 5 is saved as 105.
                WordDatabase.getInstance(this.activity).setWealth(WordDatabase.getInstance(this.activity).getWealth() + this.activity.rewardAmount);
                this.activity.classInfo.member.isSign = true;
                this.activity.signedToday = true;
                this.activity.updateSignButton();
                // The count is incremented before showDialog(1), so anything the dialog reads sees
                // the new value.
                this.activity.classInfo.member.signCount++;
                this.activity.showDialog(1);
            } else {
                String errMsg2 = jsonObj.getString("message");
                // Only an exact "already earned" message counts as signed. That path grants no
                // reward and opens no dialog.
                if (errMsg2 == null || !errMsg2.equals("already earned")) {
                    ToastUtils.showGlobalToast("签到失败，请稍候再试");
                } else {
                    this.activity.classInfo.member.isSign = true;
                    this.activity.signedToday = true;
                    this.activity.updateSignButton();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showGlobalToast("签到失败，请稍候再试");
        }
        // Runs on every path, including parse failure, so the progress layout never stays visible.
        this.activity.updateLayout.setVisibility(View.GONE);
    }
}
