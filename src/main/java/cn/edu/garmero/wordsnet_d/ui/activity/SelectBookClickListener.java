package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class SelectBookClickListener implements View.OnClickListener {
    final MainActivity activity;

    SelectBookClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens book selection in mode 4, in which the book screen saves the chosen plan itself.
        SelectBookActivity.start(activity, 4);
    }
}
