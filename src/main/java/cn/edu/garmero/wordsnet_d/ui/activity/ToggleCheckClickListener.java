/*
 * Flips the words book's editing flag, lets the activity update its edit-mode UI, then redraws the
 * current mode with the new flag.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ToggleCheckClickListener implements View.OnClickListener {

    final WordsBookActivity activity;

    ToggleCheckClickListener(WordsBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editing = !activity.editing;
        activity.toggleEditMode();
        activity.dispatchMode(activity.mode);
    }
}
