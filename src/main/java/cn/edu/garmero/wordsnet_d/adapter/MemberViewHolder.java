/*
 * Caches the views of one member row so MemberAdapter looks them up once per inflated view. The
 * adapter fills every field right after creating it and stores the holder in the row's tag.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.Button;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;
import cn.edu.garmero.wordsnet_d.ui.view.swipe.SwipeLayout;

class MemberViewHolder {
    public Button acceptButton;
    public CircleImageView avatar;
    public TextView lastPunchDate;
    public TextView memberName;
    public Button refuseButton;
    public Button removeButton;

    public TextView punchDays;
    public TextView punchRate;
    public SwipeLayout swipeLayout;

    final ClassMemberPagerAdapter owner;

    MemberViewHolder(ClassMemberPagerAdapter pagerAdapter) {
        owner = pagerAdapter;
    }
}
