/*
 * Handles a failed error-report request by printing the stack trace and showing a busy-server
 * toast. The stored report listener is not read here.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

/**
 * 错词上报,提交失败回调
 */
class ReportErrorListener implements Response.ErrorListener {

    final ExamRunReportClickListener report;

    ReportErrorListener(ExamRunReportClickListener report) {
        this.report = report;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        // This is the same text a failed reply shows in ReportSuccessListener, so the user sees
        // one message for every kind of failure.
        ToastUtils.showGlobalToast("服务器太忙，请稍后再试");
    }
}
