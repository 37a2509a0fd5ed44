/*
 * Click handler for the class row on the personal info screen. It opens the small-class page for
 * the class id in the given JSON, but only when the phone has mobile or Wi-Fi and the main
 * screen's class info has loaded.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ClassEnterClickListener implements View.OnClickListener {
    final PersonalInfoResponseListener owner;
    final JSONObject classInfo;

    ClassEnterClickListener(PersonalInfoResponseListener owner, JSONObject classInfo) {
        this.owner = owner;
        this.classInfo = classInfo;
    }

    @Override
    public void onClick(View view) {
        try {
            if (!NetworkState.getInstance(owner.activity).getMobile() && !
                    NetworkState.getInstance(owner.activity).getWifi()) {
                ToastUtils.showToast(owner.activity, "网络有问题，请稍后重试");
            } else if (MainActivity.getInstance() != null && !MainActivity
                    .getInstance().classInfoLoaded) {
                MainActivity.getInstance().loadClassInfo();
                ToastUtils.showToast(owner.activity, "网络有问题，请稍后重试");
            } else {
                MySmallClassActivity.start(owner.activity, classInfo.getInt("id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
