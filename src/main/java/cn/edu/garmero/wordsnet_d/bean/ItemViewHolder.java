/*
 * Public fields that keep references to one list item's views, so a caller can look them up once
 * and reuse them; nothing here assigns them.
 */
package cn.edu.garmero.wordsnet_d.bean;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.FlippableView;

public class ItemViewHolder {
    public LinearLayout contentLayout;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    public LinearLayout bottomLayout;
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public TextView countView;
    public CheckBox checkBox;
    public FlippableView flipView;
    public TextView tagView;
    public TextView noteView;
}
