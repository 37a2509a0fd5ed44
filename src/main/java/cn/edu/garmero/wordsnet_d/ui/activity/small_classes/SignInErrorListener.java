/*
 * Handles a failed sign-in request. It logs the error, hides the update layout and shows an
 * app-wide toast, and leaves signedToday and the class info unchanged.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class SignInErrorListener implements ErrorListener {
    final MySmallClassActivity activity;

    SignInErrorListener(MySmallClassActivity mySmallClassActivity) {
        this.activity = mySmallClassActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        this.activity.updateLayout.setVisibility(View.GONE);
        ToastUtils.showGlobalToast("签到失败，请稍候再试");
    }
}
