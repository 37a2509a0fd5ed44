/*
 * Statistics row that shows the user's avatar and nickname, plus counts of learned words, learned
 * phrases and punch days. getView inflates the row or reuses it through the tag holder, and calls
 * bindUserInfo each time, so the values are read again on every bind. Profile values come from
 * AppPreferences, and the counts come from the WordDatabase instance.
 */
package cn.edu.garmero.wordsnet_d.bean.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;

import cn.edu.garmero.wordsnet_d.R;

public class UserInfoItem extends BaseListItem {

    /**
     * 上下文对象
     */
    private Context context;

    public UserInfoItem(Context c) {
        this.context = c;
    }


    /**
     * The views are looked up only on inflation. bindUserInfo runs on every call, including reuse.
     */
    @Override
    public View getView(int position, View convertView, Context context) {
        UserInfoViewHolder holder;
        if (convertView == null) {
            holder = new UserInfoViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_user_info, null);
            holder.avatar = (CircleImageView) convertView
                    .findViewById(R.id.statistics_avatar);
            holder.nickname = (TextView) convertView
                    .findViewById(R.id.statistics_nickname_tv);
            holder.learnedWords = (TextView) convertView
                    .findViewById(R.id.statistics_learned_words_tv);
            holder.learnedDyWords = (TextView) convertView
                    .findViewById(R.id.statistics_learned_dywords_tv);
            holder.punchedDays = (TextView) convertView
                    .findViewById(R.id.statistics_punched_days_tv);
            convertView.setTag(holder);
        } else {
            holder = (UserInfoViewHolder) convertView.getTag();
        }
        bindUserInfo(holder);
        view = convertView;
        return convertView;
    }

    @Override
    public View getCachedView(Context c) {
        if (view == null) {
            // Builds the row at position 0 the first time, then returns the cached view.
            return getView(0, null, c);
        } else {
            return view;
        }
    }

    @Override
    public int getItemViewType() {
        return 2;
    }



    /**
     * A null head picture gives the default avatar. Otherwise the view is cleared and the URI is
     * set again, which makes ImageView reload even if the stored URI is unchanged. A null nickname
     * gives a multi-line login prompt. A present nickname is shown on a single line, shortened by
     * StringUtils2.ellipsizeByWidth with 12. Each count is concatenated with "" so that setText
     * receives text, not an int resource id.
     */
    private void bindUserInfo(UserInfoViewHolder holder) {
        // 判断用户是否已登录,如否，显示默认头像、默认昵称等
        String headPic = AppPreferences.getHeadProtraitPic(context);
        if (headPic != null) {
            Uri uri = Uri.parse(headPic);
            holder.avatar.setImageURI(null);
            holder.avatar.setImageURI(uri);
        } else {
            holder.avatar.setImageResource(R.drawable.avatar_default);
        }
        String nickName = AppPreferences.getNickName(context);
        if (nickName != null) {
            holder.nickname.setSingleLine(true);
            nickName = StringUtils2.ellipsizeByWidth(nickName, 12);
            holder.nickname.setText(nickName);
        } else {
            holder.nickname.setSingleLine(false);
            holder.nickname.setText("点击登录,可同步记录");
        }
        WordDatabase wordDatabase = WordDatabase.getInstance(context);
        holder.learnedWords.setText("" + wordDatabase.getWordLogSize());
        holder.learnedDyWords.setText("" + wordDatabase.getDyWordLogCount());
        holder.punchedDays.setText("" + wordDatabase.getPunchCount());
    }

}
