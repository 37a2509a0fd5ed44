/*
 * Touching the attached view closes the input panels: the keyboard is hidden and the more, emoji
 * and button panels are gone. The emoji button returns to its unchecked look. Returning false lets
 * the view still handle the touch itself.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {
    final ChatActivity activity;

    TouchHideListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        activity.morePanel.setVisibility(View.GONE);
        activity.emojiNormalButton.setVisibility(View.VISIBLE);
        activity.emojiCheckedButton.setVisibility(View.INVISIBLE);
        activity.emojiPanel.setVisibility(View.GONE);
        activity.buttonPanel.setVisibility(View.GONE);
        return false;
    }
}
