/*
 * Handles taps in the emoji grid. A normal item appends that emoji's text to the chat input. The
 * delete_expression item works like backspace and removes a whole bracketed emoji token when one
 * ends at the cursor. Taps do nothing while the keyboard-mode button is visible. Any exception is
 * swallowed, so an unknown emoji name just does nothing.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.chat.adapter.ExpressionAdapter;
import cn.edu.garmero.wordsnet_d.chat.utils.SmileUtils;

import java.lang.reflect.Field;

class ExpressionClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;
    final ExpressionAdapter adapter;

    ExpressionClickListener(ChatActivity chatActivity, ExpressionAdapter expressionAdapter) {
        this.activity = chatActivity;
        this.adapter = expressionAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        String expressionName = adapter.getItem(position);
        try {
            if (activity.keyboardModeButton.getVisibility() != View.VISIBLE) {
                if (!expressionName.equals("delete_expression")) {
                    // 按表情名读取SmileUtils中同名字段的值
                    Field field = SmileUtils.class.getField(expressionName);
                    // The adapter item is the name of a public static String field in SmileUtils.
                    // Reflection reads that field's value, and getSmiledText turns it into
                    // displayable text.
                    activity.editText.append(SmileUtils.getSmiledText(activity, (String) field.get(null)));
                } else {
                    if (!TextUtils.isEmpty(activity.editText.getText())) {
                        // Deletion works backward from the cursor. For example, with "ok[smile]"
                        // and the cursor at 9, the last '[' is at 2 and dst is "[smile]". If
                        // SmileUtils knows that key, characters 2 to 9 go; otherwise only the
                        // character before the cursor goes.
                        int selectionStart = activity.editText.getSelectionStart();
                        // At position 0 there is nothing before the cursor to delete.
                        if (selectionStart > 0) {
                            String body = activity.editText.getText()
                                    .toString().substring(0, selectionStart);
                            int lastIndex = body.lastIndexOf("[");
                            if (lastIndex != -1) {
                                String dst = body.substring(lastIndex,
                                        selectionStart).toString();
                                if (SmileUtils.containsKey(dst)) {
                                    activity.editText.getEditableText().delete(lastIndex, selectionStart);
                                } else {
                                    activity.editText.getEditableText().delete(selectionStart - 1,
                                            selectionStart);
                                }
                            } else {
                                // With no '[' before the cursor, no emoji token can end there, so
                                // a single character is removed.
                                activity.editText.getEditableText().delete(selectionStart - 1,
                                        selectionStart);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
