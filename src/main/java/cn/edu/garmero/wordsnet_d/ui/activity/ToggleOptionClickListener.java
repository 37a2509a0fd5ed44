/*
 * Flips whether definitions are shown, updates the definition button, then redispatches the
 * current mode so the list reflects the new setting.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ToggleOptionClickListener implements View.OnClickListener {

    final WordsBookActivity activity;

    ToggleOptionClickListener(WordsBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDefinition = !activity.showDefinition;
        activity.updateDefinitionButton();
        activity.dispatchMode(activity.mode);
    }
}
