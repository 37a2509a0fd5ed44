/*
 * Sets or clears the word's difficult mark depending on isCollected, swapping the button icon and
 * the toast text. It also flags the activity as modified, so closing the screen reports RESULT_OK.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.R;

class DifficultToggleListener implements View.OnClickListener {

    final WordDetailActivity activity;

    DifficultToggleListener(WordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set before any change, so every click counts as a modification whichever branch runs.
        activity.modified = true;
        if (activity.word.isCollected(activity)) {
            activity.word.setDifficult(false, activity);
            activity.getButton1().setImageResource(R.drawable.difficulty_button_no);
            Toast.makeText(activity, R.string.set_to_difficult_hint2, Toast.LENGTH_SHORT).show();
        } else {
            activity.word.setDifficult(true, activity);
            activity.getButton1().setImageResource(R.drawable.difficulty_button_yes);
            Toast.makeText(activity, R.string.set_to_difficult_hint1, Toast.LENGTH_SHORT).show();
        }

    }
}
