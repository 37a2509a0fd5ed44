package cn.edu.garmero.wordsnet_d.bean.holder;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * View references for a ranking row: a Volley network image for the logo and six text fields.
 */
public class RankViewHolder{
    public NetworkImageView logo;
    public TextView nameText;
    public TextView descText;
    public TextView rankText;
    public TextView scoreText;
    public TextView countText;
    public TextView valueText;
}
