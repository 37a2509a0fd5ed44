/*
 * Volley error callback that closes the progress dialog and shows a toast asking the user to
 * retry. The VolleyError is not inspected, so every failure type gives the same message.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.app.ProgressDialog;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {
    final DiscoveryFragment fragment;
    final ProgressDialog dialog;

    ErrorResponseListener(DiscoveryFragment fragment,ProgressDialog dialog){
        this.fragment=fragment;
        this.dialog=dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        ToastUtils.showToast(fragment.activity,"无法进入，请重试");
    }
}
