/*
 * Runs on the looper of the thread that created it and reads and writes ExchangeActivity's fields
 * directly, so the response text or JSON object must be stored in the activity before a message is
 * sent. Message 0 replaces the record list from a parsed history. Message 1 re-enables the form
 * and then either prepends a new record or shows an error toast. Message 3 re-enables the form
 * with a network toast, and message 2 does nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.ExchangeRecord;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.RecordResult;

import java.util.Collections;

/**
 * Main-thread handler for exchange results: 0 history loaded, 2 history failed, 1 code submit
 * answered, 3 submit network failure.
 */
class ExchangeHandler extends Handler {

    final ExchangeActivity activity;

    ExchangeHandler(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity != null) {
            if (msg.what == 0) {
                try {
                    // fetch record ok ~
                    activity.recordResult = activity.gson.fromJson(activity.inputCode, RecordResult.class);
                    // When success is false, the list is not touched.
                    if (activity.recordResult.success) {
                        activity.records = activity.recordResult.records;
                        // Server order is reversed so the list shows newest first, matching
                        // inserts at index 0 below.
                        Collections.reverse(activity.records);
                        activity.adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                // nothing to do when the record history could not be loaded
            } else if (msg.what == 1) {
                // Re-enable input before parsing so a malformed response still leaves the form
                // usable.
                activity.inputCodeEdit.setEnabled(true);
                activity.submitButton.setEnabled(true);
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                try {
                    // A missing or malformed field throws here and is only logged, so no toast
                    // appears.
                    boolean success = activity.jsonResponse.getBoolean("success");
                    if (success) {
                        int value = activity.jsonResponse.getInt("prize");
                        Toast.makeText(activity, "恭喜您成功兑换" + value + "知米豆", Toast.LENGTH_SHORT).show();
                        ExchangeRecord r = new ExchangeRecord();
                        // For example, a response with prize 50 shows a toast for 50 and adds a
                        // record worth 50, stamped with the current time, at the top of the list.
                        r.value = value;
                        r.gmtModified = System.currentTimeMillis();
                        // Prepends a local record with the current time rather than reloading
                        // history from the server.
                        activity.records.add(0, r);
                        activity.adapter.notifyDataSetChanged();
                        // Clearing the field makes the form ready for the next code.
                        activity.inputCodeEdit.setText("");
                    } else {
                        // Known server error codes map to specific toasts; any other message gets
                        // a generic one.
                        String message = activity.jsonResponse.getString("message");
                        // Matching is exact and case-sensitive, so any other message, such as
                        // "Code_Used", gets the generic text.
                        if (message.equals("no_such_code")) {
                            Toast.makeText(activity, "不是有效兑换码，请核对后输入", Toast.LENGTH_SHORT).show();
                        } else if (message.equals("code_used")) {
                            Toast.makeText(activity, "此兑换码已经被人捷足先登了", Toast.LENGTH_SHORT).show();
                        } else if (message.equals("duplicate_in_one_activity")) {
                            Toast.makeText(activity, "你已经获得过此类奖励", Toast.LENGTH_SHORT).show();
                        } else if (message.equals("code_has_used_all")) {
                            Toast.makeText(activity, "抱歉，您速度慢了，兑换权限已用完！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "兑换码不正确", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 3) {
                // The form is unlocked the same way as for message 1, so it is usable again after
                // a network failure.
                activity.inputCodeEdit.setEnabled(true);
                activity.submitButton.setEnabled(true);
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, "网络情况不太好", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
