/*
 * Click listener on the punch-out calendar screen that launches ShowRegularActivity from that
 * activity, passing 1 as its argument.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class PunchOutCalendarClickListener implements View.OnClickListener {
    final PunchOutCalendarActivity activity;

    PunchOutCalendarClickListener(PunchOutCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShowRegularActivity.launch(activity, 1);
    }
}
