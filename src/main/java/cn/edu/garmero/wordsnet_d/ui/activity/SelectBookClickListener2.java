/*
 * On any click, asks SelectBookActivity to pop its current fragment through popFragment.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class SelectBookClickListener2 implements View.OnClickListener {
    final SelectBookActivity activity;

    SelectBookClickListener2(SelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popFragment();
    }
}
