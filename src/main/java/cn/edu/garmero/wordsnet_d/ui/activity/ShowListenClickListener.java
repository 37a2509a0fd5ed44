/*
 * Opens the listen guide of ShowListenApp when clicked.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

/**
 * Opens the listen guide when clicked.
 */
class ShowListenClickListener implements View.OnClickListener {
    final ShowListenApp activity;

    ShowListenClickListener(ShowListenApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openListenGuide();
    }
}
