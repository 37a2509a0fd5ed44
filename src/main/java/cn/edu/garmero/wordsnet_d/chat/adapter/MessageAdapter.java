/*
 * Binds an EMConversation's messages to a ListView, reading the count and items straight from the
 * conversation, so there is no copy to keep in sync. Each row uses one of two layouts chosen by
 * direction. It fills a time header, sender avatar and name, send status, and either a text bubble
 * or a thumbnail, and forwards taps to a MessageListener. The refresh methods decide scrolling:
 * refresh follows new messages only while atBottom, which the owner sets through setAtBottom.
 */
package cn.edu.garmero.wordsnet_d.chat.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.chat.utils.BitmapCache;
import cn.edu.garmero.wordsnet_d.chat.utils.ChatMessageUtils;
import cn.edu.garmero.wordsnet_d.chat.utils.ChatTimeFormatter;
import cn.edu.garmero.wordsnet_d.chat.utils.SmileUtils;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Date;
import java.util.Map;

/**
 * 聊天消息列表的适配器：收到的消息在左、发出的在右，文字（含表情）和图片
 */
public class MessageAdapter extends BaseAdapter {

    /** 相隔超过这么久的消息之间显示时间（毫秒） */
    private static final long TIME_GAP = 5 * 60 * 1000L;
    /**
     * These two view types match the layout choice in getView, so a recycled convertView always
     * has the layout of its row's direction.
     */
    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_SENT = 1;

    /** 消息各部分的点击 */
    public interface MessageListener {
        void onImageClick(EMMessage message);

        void onBubbleLongClick(int position, EMMessage message);

        void onAvatarLongClick(EMMessage message);
    }

    private final ListView listView;
    private final EMConversation conversation;
    private final Map<String, MySmallClassInfo.ClassMember> members;
    private final MessageListener listener;
    private final LayoutInflater inflater;
    /**
     * Starts true so the first refresh lands on the newest message.
     */
    private boolean atBottom = true;

    public MessageAdapter(ListView listView, EMConversation conversation,
                          Map<String, MySmallClassInfo.ClassMember> members, MessageListener listener) {
        this.listView = listView;
        this.conversation = conversation;
        this.members = members;
        this.listener = listener;
        this.inflater = LayoutInflater.from(listView.getContext());
    }

    @Override
    public int getCount() {
        return conversation.getMsgCount();
    }

    public EMMessage getMessage(int position) {
        return conversation.getMessage(position);
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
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
        return getMessage(position).direct == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
    }

    /** 列表是否停在最底部；在底部时新消息到来会滚到最后 */
    public void setAtBottom(boolean atBottom) {
        this.atBottom = atBottom;
    }

    /** 消息有变化时刷新 */
    public void refresh() {
        notifyDataSetChanged();
        if (atBottom) {
            // The ListView's count includes header and footer views, so this selects its last row.
            listView.setSelection(listView.getCount() - 1);
        }
    }

    /** 刷新并滚到最后一条 */
    public void refreshSelectLast() {
        notifyDataSetChanged();
        listView.setSelection(listView.getCount() - 1);
        // After scrolling to the end the list is at the bottom again, so later refresh calls keep
        // following new messages.
        atBottom = true;
    }

    /** 刷新并停在第position条消息 */
    public void refreshSeekTo(int position) {
        notifyDataSetChanged();
        // Adapter positions do not count headers, so the header count is added to land on the
        // intended message.
        listView.setSelection(position + listView.getHeaderViewsCount());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EMMessage message = getMessage(position);
        boolean sent = message.direct == EMMessage.Direct.SEND;
        if (convertView == null) {
            convertView = inflater.inflate(sent ? R.layout.chat_row_sent : R.layout.chat_row_received, parent, false);
        }
        TextView timeView = (TextView) convertView.findViewById(R.id.timestamp);
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
        TextView contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
        ImageView pictureView = (ImageView) convertView.findViewById(R.id.iv_sendPicture);

        // A header shows for the first message and whenever the gap exceeds TIME_GAP (300000 ms).
        // For example, a previous time of 1000000 and this time of 1400000 differ by 400000, so
        // the header shows; a time of 1200000 would not get one.
        if (position == 0 || message.getMsgTime() - getMessage(position - 1).getMsgTime() > TIME_GAP) {
            timeView.setText(ChatTimeFormatter.format(new Date(message.getMsgTime())));
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }

        // Looked up by sender id. With no map or no entry, the default avatar stays and the name
        // falls back to the sender id.
        MySmallClassInfo.ClassMember member = members == null ? null : members.get(message.getFrom());
        // Set on every bind so a recycled row never keeps another sender's avatar while the new
        // one loads.
        avatarView.setImageResource(R.drawable.chat_default_avatar);
        if (member != null && member.logo != null) {
            ImageLoader.getInstance().displayImage(member.logo, avatarView);
        }
        if (!sent) {
            TextView nickView = (TextView) convertView.findViewById(R.id.tv_userid);
            nickView.setText(member != null && member.nickName != null ? member.nickName : message.getFrom());
            // Listeners are replaced on every bind so they capture this row's message, not the one
            // the recycled view showed last.
            avatarView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onAvatarLongClick(message);
                    return true;
                }
            });
        } else {
            ProgressBar sendingView = (ProgressBar) convertView.findViewById(R.id.pb_sending);
            ImageView failView = (ImageView) convertView.findViewById(R.id.msg_status);
            // At most one indicator shows, and neither shows for any status other than INPROGRESS
            // or FAIL.
            sendingView.setVisibility(message.status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
            failView.setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
        }

        // Image rows hide the text view and get only a click handler; text and other rows get the
        // long-press that reports position and message.
        if (message.getType() == EMMessage.Type.IMAGE) {
            contentView.setVisibility(View.GONE);
            pictureView.setVisibility(View.VISIBLE);
            bindImage(pictureView, (ImageMessageBody) message.getBody());
            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(message);
                }
            });
        } else {
            pictureView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            if (message.getType() == EMMessage.Type.TXT) {
                // TXT bodies become spans with smiley images; other non-image types show a summary
                // string from ChatMessageUtils.
                contentView.setText(SmileUtils.getSmiledText(contentView.getContext(),
                        ((TextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
            } else {
                contentView.setText(ChatMessageUtils.getSummary(message, contentView.getContext()));
            }
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onBubbleLongClick(position, message);
                    return true;
                }
            });
        }
        return convertView;
    }

    /** 显示图片缩略图；本地还没有时显示默认图，点开后下载 */
    private void bindImage(ImageView pictureView, ImageMessageBody body) {
        String path = body.getLocalUrl();
        // Thumbnails are cached under "th" plus the local path, separate from the full-size entry
        // ShowBigImageActivity reads under the bare path.
        Bitmap bitmap = BitmapCache.getInstance().getBitmap("th" + path);
        if (bitmap == null && path != null && new File(path).exists()) {
            // 120 dp in pixels: a density of 2.0 gives 240, passed as the decode target for both
            // width and height.
            int size = (int) (120 * pictureView.getResources().getDisplayMetrics().density);
            bitmap = ImageUtils.decodeScaleImage(path, size, size);
            // Only a successful decode is cached, so a failed one is tried again on the next bind.
            if (bitmap != null) {
                BitmapCache.getInstance().addBitmap("th" + path, bitmap);
            }
        }
        if (bitmap != null) {
            pictureView.setImageBitmap(bitmap);
        } else {
            // With no cached or decodable file yet, the placeholder stays until a later bind finds
            // the file.
            pictureView.setImageResource(R.drawable.chat_default_image);
        }
    }
}
