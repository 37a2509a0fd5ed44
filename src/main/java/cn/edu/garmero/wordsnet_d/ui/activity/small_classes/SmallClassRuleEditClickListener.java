/*
 * Toggles the class-rule editor. The first click unlocks the rule input, moves the caret to the
 * end and raises the soft keyboard. A click while the input is enabled hands off to the activity's
 * onClick2.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.edu.garmero.wordsnet_d.R;

import cn.edu.garmero.wordsnet_d.util.Logger;

class SmallClassRuleEditClickListener implements View.OnClickListener {

    final SmallClassRuleActivity activity;

    SmallClassRuleEditClickListener(SmallClassRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Logger.debug("isEnable=" + activity.ruleInput.isEnabled());
        // The input's enabled state doubles as the edit-mode flag;
        // SmallClassRuleSaveResponseListener disables it again after a successful save.
        if (!activity.ruleInput.isEnabled()) {
            //唤起编辑器
            activity.getButton1().setImageResource(R.drawable.class_rule_edit_complete_selector);
            // The focusable flags are set before requestFocus, because an unfocusable view refuses
            // focus.
            activity.ruleInput.setFocusable(true);
            activity.ruleInput.setFocusableInTouchMode(true);
            activity.ruleInput.requestFocus();
            activity.ruleInput.setEnabled(true);
            // Puts the cursor after the last character; a 12-character rule gives a selection of
            // 12.
            activity.ruleInput.setSelection(activity.ruleInput.length());
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.ruleInput, 0);
        } else {
            activity.onClick2();
        }
    }
}
