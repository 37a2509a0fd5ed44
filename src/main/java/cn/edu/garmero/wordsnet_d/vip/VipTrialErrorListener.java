/*
 * Handles a failed trial request by showing a connection-error toast when showToast is set, then
 * passing the flag to onVipRequestFailed.
 */
package cn.edu.garmero.wordsnet_d.vip;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VipTrialErrorListener implements Response.ErrorListener {
    final VipManager manager;
    final boolean showToast;

    VipTrialErrorListener(VipManager manager, boolean showToast) {
        this.manager = manager;
        this.showToast = showToast;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        manager.showMessage(showToast, "连接服务器失败,请稍后重试");
        manager.onVipRequestFailed(showToast);
    }
}
