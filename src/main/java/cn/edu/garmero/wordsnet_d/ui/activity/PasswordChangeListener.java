/*
 * Handles the server reply to a gender change on the account screen: on success it saves the
 * chosen gender and redraws the gender label and icon; otherwise it toasts a failure.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordChangeListener implements Response.Listener<String> {
    final PersonalAccountActivity activity;
    /**
     * Gender sent with the request, written to preferences only after the server confirms; 0, 1
     * and 2 display as secret, male and female.
     */
    final int gender;

    PasswordChangeListener(PersonalAccountActivity activity, int gender) {
        this.activity = activity;
        this.gender = gender;
    }

    @Override
    public void onResponse(String response) {
        Logger.info(response);
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                ToastUtils.showToast(activity, "修改成功");
                AppPreferences.setSex(activity, gender);
                // All three icons are hidden first so that exactly one shows for 0, 1 or 2; any
                // other value leaves none visible and the label unchanged.
                activity.maleImg.setVisibility(View.GONE);
                activity.femaleImg.setVisibility(View.GONE);
                activity.unknownImg.setVisibility(View.GONE);
                // Read back from preferences so the UI matches what was saved; for example, gender
                // 2 gives the female label and icon.
                if (AppPreferences.getSex(activity) == 0) {
                    activity.sexTv.setText("保密");
                    activity.unknownImg.setVisibility(View.VISIBLE);
                } else if (AppPreferences.getSex(activity) == 1) {
                    activity.sexTv.setText("男");
                    activity.maleImg.setVisibility(View.VISIBLE);
                } else if (AppPreferences.getSex(activity) == 2) {
                    activity.sexTv.setText("女");
                    activity.femaleImg.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(activity, "修改失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "修改失败");
        }

    }
}
