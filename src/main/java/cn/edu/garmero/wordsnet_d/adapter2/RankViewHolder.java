/*
 * Holds the avatar, nickname and rank views of one ranking row; it is stored as the row's tag so
 * recycled rows skip findViewById.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.ImageView.RoundImageView;

class RankViewHolder {

    public RoundImageView avatarView;
    public TextView nicknameView;
    public TextView rankView;
    final SmallClassRankAdapter adapter;

    RankViewHolder(SmallClassRankAdapter rankAdapter) {
        adapter = rankAdapter;
    }
}
