/*
 * Volley error callback for loading personal info: it closes the progress dialog, toasts a network
 * failure and shows the refresh layout so loading can be tried again.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InfoErrorListener implements Response.ErrorListener {
    final PersonalInfoActivity activity;

    InfoErrorListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity, "获取失败，请检查网络");
        activity.refreshLayout.setVisibility(View.VISIBLE);
    }
}
