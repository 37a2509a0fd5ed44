/*
 * Volley error callback for the class invite request: it prints the error, closes the progress
 * dialog and toasts that the invite failed, asking the user to check the network.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InviteErrorListener implements Response.ErrorListener {
    final PersonalInfoActivity activity;

    InviteErrorListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity, "邀请失败，请检查网络");
    }
}
