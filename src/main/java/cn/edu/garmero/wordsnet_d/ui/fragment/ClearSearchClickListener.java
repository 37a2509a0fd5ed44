/*
 * Empties the school search box, hides its clear button and switches the result flipper back to
 * the child shown when results exist. Setting the text also fires SearchTextWatcher.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final AddSchoolFragment fragment;

    ClearSearchClickListener(AddSchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchEdit.setText("");
        fragment.searchEditClear.setVisibility(View.GONE);
        fragment.resultFlipper.setDisplayedChild(0);
    }
}
