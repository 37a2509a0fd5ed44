/*
 * Volley error callback for the description change request. It closes the activity's progress
 * dialog and tells the user to check the network, leaving the activity open for another attempt.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class ChangeDescriptionErrorListener implements Response.ErrorListener {

    final ChangeDescriptionActivity activity;

    ChangeDescriptionErrorListener(ChangeDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity, "修改失败，请检查网络");
    }
}
