/*
 * Volley error callback on the account screen that closes the progress dialog and toasts that the
 * change failed, asking the user to check the network.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PasswordErrorListener implements Response.ErrorListener {
    final PersonalAccountActivity activity;

    PasswordErrorListener(PersonalAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity, "修改失败，请检查网络");
    }
}
