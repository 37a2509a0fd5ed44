/*
 * Turns incoming chat messages into one status-bar notification plus sound and vibration, counting
 * messages and distinct conversations since the last reset. Subclasses handle single messages and
 * call notifyMessage and recordMessage. notifyMessage updates the counters and builds the
 * notification from provider texts, falling back to defaults. recordMessage plays the alert at
 * most once a second. init must run first, because it sets the context and notification manager
 * and, on Android 8 and later, creates the channel.
 */
package cn.edu.garmero.wordsnet_d.chat.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import cn.edu.garmero.wordsnet_d.chat.manager.ChatManager;
import cn.edu.garmero.wordsnet_d.chat.utils.ChatMessageUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 新消息提醒：通知栏通知、声音和振动
 */
public abstract class MessageHandler {

    private static final String TAG = "MessageHandler";
    private static final String CHANNEL_ID = "chat_message";
    /**
     * Serves as both the notification id and the PendingIntent request code, so each background
     * notification replaces the previous one.
     */
    private static final int NOTIFY_ID = 341;
    /**
     * Kept apart from NOTIFY_ID so that posting and cancelling the foreground ticker never removes
     * the background notification.
     */
    private static final int FOREGROUND_NOTIFY_ID = 365;

    protected Context context;
    protected NotificationManager notificationManager;
    protected NotificationProvider notificationProvider;

    /**
     * Counts every message counted since the last reset, not only the ones that posted a
     * notification.
     */
    private int notificationNum = 0;
    /**
     * Holds conversation ids: the sender for a single chat, the recipient for any other chat type.
     * Its size is the number of conversations shown.
     */
    private final Set<String> fromUsers = new HashSet<String>();
    /**
     * Starts at 0, so the first alert after process start always plays.
     */
    private long lastNotifyTime;

    public void init(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, and from then on a notification needs one
        // to be shown.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationProvider(NotificationProvider provider) {
        this.notificationProvider = provider;
    }

    /** 处理一条新消息 */
    public abstract void handleMessage(EMMessage message);

    /** 处理一批离线消息，只为最后一条提醒一次 */
    public synchronized void handleMessage(List<EMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        EMMessage last = messages.get(messages.size() - 1);
        // When the last message is silent, the whole batch is dropped, and the earlier messages
        // are not counted either.
        if (EMChatManager.getInstance().isSlientMessage(last)) {
            return;
        }
        // The last message is left out because notifyMessage counts it. For example, three
        // messages from two users give notificationNum 3 and fromUsers size 2.
        for (int i = 0; i < messages.size() - 1; i++) {
            count(messages.get(i));
        }
        // Passes false so the batch shows a lasting background notification instead of a
        // ticker-only flash.
        notifyMessage(last, false);
        recordMessage(last);
    }

    private void count(EMMessage message) {
        notificationNum++;
        fromUsers.add(message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo());
    }

    /**
     * Posts the notification of a new message. In the foreground it only shows its ticker: it is
     * taken away at once.
     */
    protected void notifyMessage(EMMessage message, boolean isForeground) {
        // ChatManager's instance must already exist and be initialized, or there is no model to
        // read.
        ChatModel model = ChatManager.getInstance().getModel();
        // Returns before counting, so messages that arrive while notifications are off never add
        // to the numbers shown later.
        if (!model.isNotifyEnabled()) {
            return;
        }
        // Counting first puts the current message into the numbers used for the text below.
        count(message);
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String title = null;
        String ticker = null;
        String text = null;
        Intent intent = null;
        int smallIcon = 0;
        if (notificationProvider != null) {
            title = notificationProvider.getTitle(message);
            ticker = notificationProvider.getContent(message);
            // The provider's getContent supplies the ticker and its getTicker supplies the body
            // text, as the NotificationProvider comments describe.
            text = notificationProvider.getTicker(message, fromUsers.size(), notificationNum);
            intent = notificationProvider.getIntent(message);
            smallIcon = notificationProvider.getSmallIconId(message);
        }
        if (title == null) {
            title = appName;
        }
        if (ticker == null) {
            ticker = ChatMessageUtils.getSummary(message, context);
        }
        if (text == null) {
            // Default body text from the two counters; two conversations and five messages give
            // "2个联系人发来5条消息".
            text = fromUsers.size() + "个联系人发来" + notificationNum + "条消息";
        }
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(model.getAppPackage());
        }
        if (smallIcon == 0) {
            smallIcon = context.getApplicationInfo().icon;
        }
        // FLAG_UPDATE_CURRENT makes the newest intent replace the extras of the existing
        // PendingIntent that has the same request code. FLAG_IMMUTABLE, available from API 23,
        // gives it a fixed mutability, which newer Android versions require.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent, flags));
        if (isForeground) {
            // Posting and then cancelling at once lets only the ticker or heads-up show, leaving
            // nothing in the shade.
            notificationManager.notify(FOREGROUND_NOTIFY_ID, builder.build());
            notificationManager.cancel(FOREGROUND_NOTIFY_ID);
        } else {
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
    }

    /**
     * Plays the notification sound and vibrates as the settings allow, at most once a second.
     */
    protected void recordMessage(EMMessage message) {
        ChatModel model = ChatManager.getInstance().getModel();
        if (!model.isNotifyEnabled()) {
            return;
        }
        long now = System.currentTimeMillis();
        // The window starts at the last alert that played, because skipped calls do not move
        // lastNotifyTime. With alerts at 0, 600 and 1200 ms, the call at 600 ms is silent and the
        // one at 1200 ms plays.
        if (now - lastNotifyTime < 1000) {
            return;
        }
        lastNotifyTime = now;
        EMLog.d(TAG, "sound and vibrate for " + message.getMsgId());
        if (model.isVibrateEnabled()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // The pattern waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms; a
                // repeat index of -1 plays it once.
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            }
        }
        if (model.isSoundEnabled()) {
            // Uses the device's default notification sound. The result can be null, which the next
            // check handles.
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }

    /** 清除通知及计数 */
    public void reset() {
        // lastNotifyTime is kept, so the one-second alert limit still holds across a reset.
        notificationNum = 0;
        fromUsers.clear();
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_ID);
        }
    }
}
