/*
 * Handles a failed class-info request. It hides the loading dialog, logs the error, shows a toast
 * and finishes the activity, so the screen never stays open without class data.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ClassInfoErrorListener implements ErrorListener {
    final MySmallClassActivity activity;

    ClassInfoErrorListener(MySmallClassActivity mySmallClassActivity) {
        this.activity = mySmallClassActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.loadingDialog.dismiss();
        error.printStackTrace();
        ToastUtils.showToast(this.activity, "无法获取小班信息");
        this.activity.finish();
    }
}
