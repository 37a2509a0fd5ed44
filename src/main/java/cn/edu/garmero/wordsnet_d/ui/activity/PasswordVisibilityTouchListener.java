/*
 * Reveals the password only while the view is pressed. A press switches the field to
 * visible-password input, and a release restores masked text input.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class PasswordVisibilityTouchListener implements View.OnTouchListener {

    final ChangePwdWithCodeActivity activity;

    PasswordVisibilityTouchListener(ChangePwdWithCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // The cursor is put back at the end after each switch so typing continues after
                // the existing text.
                activity.pwdEdit.setSelection(activity.pwdEdit.getText().length());
                break;
            case MotionEvent.ACTION_UP:
                activity.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                activity.pwdEdit.setSelection(activity.pwdEdit.getText().length());
                break;
        }
        // Returning true consumes the whole gesture; other actions leave the input type as it is.
        return true;
    }
}
