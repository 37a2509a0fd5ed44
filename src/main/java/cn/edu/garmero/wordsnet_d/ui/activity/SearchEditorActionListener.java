/*
 * Runs a lemma search on the current text of activity.searchEdit when the keyboard's search action
 * fires, and then sets activity.ignoreClick.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 输入框动作事件
 *
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchByLemma(activity.searchEdit.getText().toString());
            activity.ignoreClick = true;
        }
        // Returning false leaves the event unconsumed, so the editor's default action handling
        // still runs.
        return false;
    }
}
