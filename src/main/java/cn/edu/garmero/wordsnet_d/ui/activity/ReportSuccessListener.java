/*
 * Parses the server's reply to an error report and shows a toast. It shows success when the JSON
 * has success set to true. The busy message appears when success is false or missing, or when the
 * body is not valid JSON.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.android.volley.Response;

import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错词上报，接口验证回调
 */
class ReportSuccessListener implements Response.Listener<String> {

    final ExamRunReportClickListener report;

    ReportSuccessListener(ExamRunReportClickListener report) {
        this.report = report;
    }

    @Override
    public void onResponse(String result) {

        parseResponse(result);
    }

    /**
     * 解析错词上报后 回调的json
     */
    public void parseResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getBoolean throws JSONException when the key is missing or is not a boolean, which
            // sends control to the catch block below.
            boolean isSuccess = jsonObject.getBoolean("success");
            if (isSuccess) {
                ToastUtils.showGlobalToast("提交成功");
            } else {
                ToastUtils.showGlobalToast("服务器太忙，请稍后再试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showGlobalToast("服务器太忙，请稍后再试");
        }
        // This runs after every branch, so the raw reply is logged on success, on a refused report
        // and on a parse error alike.
        Logger.error("error report response = " + result);
    }

}
