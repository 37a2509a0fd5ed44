/*
 * Gives press feedback only to the set_notify and to_english views. Alpha drops to 0.6 on touch
 * down and returns to 1.0 on up or cancel. setAlpha needs API level 11, so older devices skip it.
 * Returning false lets click listeners still receive the event.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

class SetNotifyTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    SetNotifyTouchListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if ((v.getId() == R.id.set_notify || v.getId() == R.id.to_english)
                    && (Build.VERSION.SDK_INT >= 11)) {
                v.setAlpha(0.6F);
            }
        }
        else
        if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
        {
            if ((v.getId() == R.id.set_notify || v.getId() == R.id.to_english)
                    && (Build.VERSION.SDK_INT >= 11)) {
                v.setAlpha(1.0F);
            }
        }
        return false;
    }
}
