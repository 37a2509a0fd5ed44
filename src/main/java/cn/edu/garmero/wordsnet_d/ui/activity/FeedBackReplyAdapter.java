/*
 * Adapter for the feedback conversation list, with developer replies and user replies in two row
 * types. getView inflates a fresh row on every call. For the first developer reply it turns the
 * link phrase into a HelpCenterLinkSpan. User rows also get a failed-send icon, a sending spinner
 * and the avatar from AppPreferences. A row in the sending state schedules a ViewUpdateTask on the
 * activity's handler 60 seconds later. refreshReplyState re-applies those icons from the reply's
 * current status.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;

class FeedBackReplyAdapter extends BaseAdapter {

    final FeedBackForUMengActivity activity;

    FeedBackReplyAdapter(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Counts and items come straight from the conversation's live reply list.
        return activity.conversation.getReplyList().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.conversation.getReplyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        String type = ((Reply) activity.conversation.getReplyList().get(position)).type;
        if ("dev_reply".equals(type)) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemHolder itemHolder = new ItemHolder(this);
        View replyView;
        Reply reply = (Reply) activity.conversation.getReplyList().get(position);
        if ("dev_reply".equals(reply.type)) {
            replyView = LayoutInflater.from(activity.self).inflate(R.layout.view_dev_reply, null);
        } else {
            replyView = LayoutInflater.from(activity.self).inflate(R.layout.view_user_reply, null);
        }
        itemHolder.titleView = (TextView) replyView.findViewById(R.id.fb_reply_content);
        itemHolder.progressBar = (ProgressBar) replyView.findViewById(R.id.fb_reply_progressBar);
        itemHolder.iconView = (ImageView) replyView.findViewById(R.id.fb_reply_state_failed);
        itemHolder.subtitleView = (TextView) replyView.findViewById(R.id.fb_reply_date);
        itemHolder.avatarView = (CircleImageView) replyView.findViewById(R.id.user_portrait);
        replyView.setTag(itemHolder);
        // Only a developer reply in the first position gets the clickable help link.
        if (position == 0 && reply.type.equals("dev_reply")) {
            // 帮助建议
            String helpSuggest = reply.content;
            int startFlag = helpSuggest.indexOf("点击此处");
            // When the phrase is missing, the text is shown plain with no span.
            if (startFlag != -1) {
                SpannableStringBuilder builder = new SpannableStringBuilder(helpSuggest);
                HelpCenterLinkSpan span = new HelpCenterLinkSpan(activity);
                // 设置部分文字点击事件
                builder.setSpan(span, startFlag, startFlag + 9,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.titleView.setText(builder);
                // LinkMovementMethod is needed for the TextView to pass touches to the
                // ClickableSpan; without it the link would not react.
                itemHolder.titleView.setFocusable(true);
                itemHolder.titleView.setMovementMethod(LinkMovementMethod
                        .getInstance());
            } else {
                itemHolder.titleView.setText(helpSuggest);
            }
        } else {
            itemHolder.titleView.setText(reply.content);
        }
        // Status icons and the avatar apply only to user replies; developer rows keep their layout
        // defaults.
        if (!"dev_reply".equals(reply.type)) {
            if ("not_sent".equals(reply.status)) {
                itemHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.iconView.setVisibility(View.GONE);
            }
            // Each bind of a sending row posts a new 60-second task, so scrolling a row back into
            // view schedules another one.
            if ("sending".equals(reply.status)) {
                itemHolder.progressBar.setVisibility(View.VISIBLE);
                scheduleSendTimeout(position, itemHolder);
            } else {
                itemHolder.progressBar.setVisibility(View.GONE);
            }
            loadAvatar(itemHolder.avatarView);
        }
        // The resend listener is attached to every row, but only user rows ever show the failed
        // icon.
        itemHolder.iconView.setOnClickListener(new FeedBackResendClickListener(this, itemHolder, position));
        // Get the time of these replies
        Reply in = (Reply) activity.conversation.getReplyList().get(position);
        Date dt = new Date(in.created_at);
        // The pattern puts two spaces between the date and the time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        itemHolder.subtitleView.setText(sdf.format(dt));
        // The time is made visible only from the second row on; the first row keeps the layout's
        // default visibility.
        if(position>0){
        	itemHolder.subtitleView.setVisibility(View.VISIBLE);
        }
        return replyView;
    }

    public void loadAvatar(CircleImageView avatarView) {
        String url = AppPreferences.getHeadProtraitPic(activity);
        // A null URL falls back to the bundled gray default portrait.
        if (url != null) {
            Uri uri = Uri.parse(url);
            // Clearing the URI first makes the view reload the image even when the same URI is set
            // again.
            avatarView.setImageURI(null);
            avatarView.setImageURI(uri);
        } else {
            avatarView.setImageResource(R.drawable.head_portrait_default_gray);
        }
    }

    public void scheduleSendTimeout(final int position, final ItemHolder itemHolder) {
        final Handler handler = activity.handler;
        // The task is built with this adapter, the position and the row holder, and the activity's
        // handler runs it after 60 seconds.
        final Runnable run = new ViewUpdateTask(this, position, itemHolder);
        // Send timeout (60 seconds)
        handler.postDelayed(run, 60 * 1000);
    }

    /**
     * This mirrors the status logic in getView but changes only the two indicators, without
     * re-inflating the row or scheduling another timeout.
     */
    public void refreshReplyState(int position, ItemHolder itemHolder) {
        Reply reply = (Reply) activity.conversation.getReplyList().get(position);
        if (!"dev_reply".equals(reply.type)) {
            if ("not_sent".equals(reply.status)) {
                itemHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.iconView.setVisibility(View.GONE);
            }
            if ("sending".equals(reply.status)) {
                itemHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                itemHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
