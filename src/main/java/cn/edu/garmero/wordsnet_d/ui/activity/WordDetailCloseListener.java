/*
 * Closes the word detail screen, reporting RESULT_OK only when a change such as the difficult mark
 * set the modified flag.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Activity;
import android.view.View;

class WordDetailCloseListener implements View.OnClickListener {

    final WordDetailActivity activity;

    WordDetailCloseListener(WordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.modified) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
