/*
 * Handles the reply to saving the class rule. When "success" is true it locks the rule input,
 * restores the edit icon and sets MySmallClassActivity.ruleRemindHidden. A false reply or text
 * that is not valid JSON shows a failure toast instead.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import com.android.volley.Response;
import cn.edu.garmero.wordsnet_d.R;

import org.json.JSONException;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class SmallClassRuleSaveResponseListener implements Response.Listener<String> {

    final SmallClassRuleActivity activity;

    SmallClassRuleSaveResponseListener(SmallClassRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleRuleSaved(response);
    }

    public void handleRuleSaved(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getBoolean("success")){
                // Disabling the input sends the next click in SmallClassRuleEditClickListener back
                // to its start-editing branch.
                activity.ruleInput.setEnabled(false);
                activity.getButton1().setImageResource(R.drawable.class_rule_edit_selector);
                // The flag is static, so it is set without any reference to a MySmallClassActivity
                // instance.
                MySmallClassActivity.ruleRemindHidden = true;
            }else{
                ToastUtils.showToast(activity, "修改班规失败，请稍后再试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "修改班规失败，请稍后再试");
        }
    }
}
