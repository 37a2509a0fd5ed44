package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class SelectBookClickListener implements View.OnClickListener {
    final MainActivity activity;

    SelectBookClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens book selection with request code 4, which the activity's result handler must
        // match.
        SelectBookActivity.launch(activity, 4);
    }
}
