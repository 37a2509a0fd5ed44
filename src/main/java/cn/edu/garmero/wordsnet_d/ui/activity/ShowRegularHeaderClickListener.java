/*
 * Click listener that leaves the regular-display screen through its exitWithAnimation method.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ShowRegularHeaderClickListener implements View.OnClickListener {
    final ShowRegularActivity activity;

    ShowRegularHeaderClickListener(ShowRegularActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitWithAnimation();
    }
}
