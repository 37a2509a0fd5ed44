/*
 * Handles the server's reply to a description change, caching the new text and closing the screen
 * when the JSON success flag is true.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class ChangeDescriptionResponseListener implements Response.Listener<String> {

    final ChangeDescriptionActivity activity;

    ChangeDescriptionResponseListener(ChangeDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        handleSaveResponse(s);
    }

    /**
     * 修改描述回调
     */
    public void handleSaveResponse(String s) {
        Logger.info(s);
        // The progress dialog is closed before parsing, so it disappears on success, on failure
        // and on malformed JSON alike.
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(s);
            boolean succ = jsonObject.getBoolean("success");
            if (succ) {
                ToastUtils.showToast(activity, "修改成功");
                // The cached value is read from the edit box when the reply arrives, not taken
                // from the request, so text edited while waiting is what gets cached.
                AppPreferences.setSign(activity, activity.descEdit.getText().toString()); // 缓存描述
                activity.finish();
            } else {
                ToastUtils.showToast(activity, "修改失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "修改失败");
        }
    }
}
