/*
 * Submits an error report for the current word. After a network check, it joins the codes of the
 * checked boxes into a type string and refuses to send if none is checked. Otherwise it sends the
 * type, word, word id, memo, token and app version to the defect URL. The reply goes to
 * ReportSuccessListener or ReportErrorListener, and each of them is given this listener. The
 * dialog closes as soon as newRequest returns, before any reply, so a failed send is reported only
 * by a toast.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.view.ContainsEmojiEditText;
import cn.edu.garmero.wordsnet_d.util.AppInfo;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

class ExamRunReportClickListener implements View.OnClickListener {

    final ExamRunActivity activity;
    final CheckBox checkBox1;
    final CheckBox checkBox2;
    final CheckBox checkBox3;
    final CheckBox checkBox4;
    final CheckBox checkBox5;
    final CheckBox checkBox6;
    final CheckBox checkBox7;
    final ContainsEmojiEditText memoText;
    final PopupDialog dialog;

    ExamRunReportClickListener(ExamRunActivity activity, CheckBox checkBox1, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5, CheckBox checkBox6, CheckBox checkBox7, ContainsEmojiEditText memoText, PopupDialog dialog) {
        this.activity = activity;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.checkBox5 = checkBox5;
        this.checkBox6 = checkBox6;
        this.checkBox7 = checkBox7;
        this.memoText = memoText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no connection the method returns early and the dialog stays open, so the boxes and
        // memo the user filled in are kept.
        if (!NetworkState.getInstance(activity.activity).isConnected()) {
            ToastUtils.showGlobalToast("请确认网络是否连接");
            return;
        }
        //点击选择的数据型
        String type = "";
        // Each checked box appends its code followed by a comma, except the seventh, which adds no
        // comma. For example, boxes 1 and 3 give "1,11," and boxes 2 and 7 give "2,23".
        if (checkBox1.isChecked()) {
            type += "1,";
        }
        if (checkBox2.isChecked()) {
            type += "2,";
        }
        if (checkBox3.isChecked()) {
            type += "11,";
        }
        if (checkBox4.isChecked()) {
            type += "12,";
        }
        if (checkBox5.isChecked()) {
            type += "21,";
        }
        if (checkBox6.isChecked()) {
            type += "22,";
        }
        if (checkBox7.isChecked()) {
            type += "23";
        }
        // An empty string means no box is checked. The memo alone does not allow a send; the user
        // gets a toast and the dialog stays open.
        if (type.length() <= 0) {
            ToastUtils.showToastWithDuration(activity.activity,
                    "请选择错误项", Toast.LENGTH_SHORT);
        } else {
            // begin submit error type
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            params.put("lemma", activity.currentWord.getSpelling());
            // The word id is turned into a string by concatenation, since every value in params
            // must be a String.
            params.put("index", activity.currentWord.getWordId() + "");
            params.put("memo", memoText.getText().toString());
            params.put("t", AppPreferences.getToken(activity.activity));
            params.put("version", AppInfo.getVersionName());
            // the token is left out of the log
            Map<String, String> loggedParams = new HashMap<>(params);
            loggedParams.remove("t");
            // Only the copy without "t" is logged; the request below still carries the token in
            // params.
            Logger.error(ArrayUtils.toString(loggedParams));
            // Both callbacks are given this listener, so they can reach its fields after the
            // dialog is gone.
            RequestManager.getInstance(activity.activity).newRequest(BaseApi.submitWordDefectUrl, new ReportSuccessListener(this),
                    new ReportErrorListener(this), params);
            // The dialog is dismissed after the request is handed off, whether or not the server
            // later succeeds.
            dialog.dismiss();
        }
    }

}
