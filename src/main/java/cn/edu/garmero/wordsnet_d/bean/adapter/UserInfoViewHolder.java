package cn.edu.garmero.wordsnet_d.bean.adapter;

import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;

/**
 * Widget references for one user-info row, plus the UserInfoItem that created it.
 */
class UserInfoViewHolder {
    final UserInfoItem owner;
    CircleImageView avatar;
    TextView nickname;
    TextView learnedWords;
    TextView learnedDyWords;
    TextView punchedDays;

    UserInfoViewHolder(UserInfoItem owner) {
        this.owner = owner;
    }

}
