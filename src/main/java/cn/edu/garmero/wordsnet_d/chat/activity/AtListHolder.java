/*
 * View holder for one row of the @-member list in SelectAtActivity, holding the row's avatar and
 * title views.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;

class AtListHolder {
    final SelectAtActivity activity;

    CircleImageView avatar;
    TextView titleView;

    AtListHolder(SelectAtActivity selectAtActivity) {
        this.activity = selectAtActivity;
    }
}
