/*
 * Toggles the current word's difficult mark on click. It switches the third button's icon and
 * shows a toast that matches the new state.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.R;

class ExamRunDifficultClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunDifficultClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The branch is chosen by isCollected. A word that reports true is set not difficult and
        // gets the "no" icon; otherwise it is set difficult and gets the "yes" icon.
        if (activity.currentWord.isCollected(activity)) {
            // 取消难点单词
            activity.currentWord.setDifficult(false, activity);
            activity.getButton3().setImageResource(
                    R.drawable.difficulty_button_no);
            Toast.makeText(activity,
                    R.string.set_to_difficult_hint2, Toast.LENGTH_SHORT).show();
        } else {
            // 标记当前单词为难点单词
            activity.currentWord.setDifficult(true, activity);
            // The icon and toast are updated after the stored change, so the button reflects the
            // value just written.
            activity.getButton3().setImageResource(
                    R.drawable.difficulty_button_yes);
            Toast.makeText(activity,
                    R.string.set_to_difficult_hint1, Toast.LENGTH_SHORT).show();

        }
    }
}
