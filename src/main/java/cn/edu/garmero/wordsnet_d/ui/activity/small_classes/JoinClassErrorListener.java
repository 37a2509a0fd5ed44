/*
 * Handles a network-level failure of the join-class request. It closes the request dialog and
 * shows a retry toast, and leaves the activity open and its state unchanged.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class JoinClassErrorListener implements ErrorListener {
    final MySmallClassActivity activity;

    JoinClassErrorListener(MySmallClassActivity mySmallClassActivity) {
        this.activity = mySmallClassActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.requestDialog.dismiss();
        ToastUtils.showToast(this.activity, "请求失败,请重试");
    }
}
