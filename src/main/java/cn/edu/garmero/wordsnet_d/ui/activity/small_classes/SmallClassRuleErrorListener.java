/*
 * Shows a toast for a failed rule save. A timeout reports the server as busy, a network error asks
 * the user to check the connection, and any other VolleyError type passes with no message.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class SmallClassRuleErrorListener implements Response.ErrorListener {

    final SmallClassRuleActivity activity;

    SmallClassRuleErrorListener(SmallClassRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof TimeoutError) {
            ToastUtils.showToast(activity, "修改班规失败，服务器繁忙");
        } else if (error instanceof NetworkError) {
            ToastUtils.showToast(activity, "修改班规失败，请检查网络连接");
        }
    }
}
