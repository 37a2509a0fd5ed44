/*
 * Holds the views of one notification row for reuse, and keeps a reference to an AddSchoolAdapter
 * as its owner.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NotifyViewHolder {
    RelativeLayout itemLayout;
    TextView title;
    TextView content;
    ImageView icon;
    final AddSchoolAdapter owner;

    NotifyViewHolder(AddSchoolAdapter adapter) {
        owner = adapter;
    }
}
