/*
 * Runs the daily study reminder. A broadcast carrying mode 1 reaches onReceive, which calls
 * showWordNotification. That method updates the word and phrase plans, re-arms the next alarm
 * through setAlarm, and posts notification 10 with the count of words still due, but only inside
 * the 8:00–22:00 window and only when the app is not on screen. Each setAlarm call schedules a
 * single RTC_WAKEUP alarm, so the chain goes on only while each broadcast gets past the early
 * return for disabled reminders. cancelNotification removes the same notification id.
 */
package cn.edu.garmero.wordsnet_d.broadcast;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.PhrasePlanManager;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;

import cn.edu.garmero.wordsnet_d.R;

import java.util.Calendar;
import java.util.List;

/**
 * 监听日发通知的广播接收器
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only mode 1, which setAlarm puts on its broadcast, triggers a reminder. An intent
        // without the extra reads as 0 and is ignored.
        int mode = intent.getIntExtra("mode", 0);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        if (mode == 1) {
            showWordNotification(context);
        }
    }

    /**
     * Returning early when reminders are off also leaves the next alarm unset. setAlarm runs
     * before the hour check, so the chain continues through hours when nothing is shown.
     */
    public void showWordNotification(Context context) {
        //如果取消日发通知
        if (!AppPreferences.isStudyNotification(context)) return;
        //更新每日计划
        if (AppPreferences.hasAnyBookSelected(context)) {
            StudyPlanManager.getInstance().updateStudyProgress(context);
        }
        //更新每日计划词组部分
        if (AppPreferences.getDybookId(context) != -1) {
            PhrasePlanManager.getInstance().updateDailyProgress(context);
        }

        //设置闹钟，每2个小时广播一次
        setAlarm(context);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // These feed the window check below, which accepts 8:00 through 21:59 and exactly 22:00.
        // For example, 21:45 passes, while 22:01 and 7:59 do not.
        int minute = c.get(Calendar.MINUTE);

        // 只在8点到22点之间发送通知
        if ((hour != 22 && hour < 22 && hour >= 8)
                || (hour == 22 && minute <= 0)) {
            if (isAppForeground(context)) {
                cancelNotification(context);
            } else {
                int needStudyWordCount = 0;

                // In review-only mode the count is today's due reviews minus those already done,
                // so 30 due and 12 done gives 18. Otherwise the database supplies the count. A
                // result of 0 or less posts nothing.
                if (AppPreferences.isReviewOnly(context)) {
                    needStudyWordCount = AppPreferences.getTodayShouldReviewWordCount(context) - AppPreferences.getTodayReviewWordCount(context);
                } else {
                    needStudyWordCount = WordDatabase.getInstance(context).getNewWordCount(context, 10);
                }

                if (needStudyWordCount > 0) {
                    nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    String notifyMessage = "您有" + needStudyWordCount + "个单词需要学习";

                    // The notification is posted below under id 10, the same id cancelNotification
                    // removes. Reusing the id replaces an earlier reminder instead of stacking a
                    // new one.
                    Notification notify = new Notification(R.drawable.logo, notifyMessage,

                            System.currentTimeMillis());
                    // 目标Activity
                    Intent notificationIntent = new Intent(context, MainActivity.class);
                    notificationIntent.putExtra("start_mode", 1);
                    // NEW_TASK is required when starting an activity from a receiver context.
                    // CLEAR_TOP brings an existing MainActivity forward and closes the activities
                    // above it.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    PendingIntent intent = PendingIntent.getActivity(context, 0,
                            notificationIntent, 0);
                    notify.setLatestEventInfo(context, notifyMessage,
                            "点击可以开始学习", intent);
                    String ringName = AppPreferences.getChooseNotificationRing(context);
                    // The stored text "null" leaves the sound unset. A missing preference (Java
                    // null) uses a sound resource packaged with the app. Any other value is parsed
                    // as the sound URI.
                    if (!"null".equals(ringName)) {
                        //没有设置铃声
                        if (ringName == null) {
                            notify.sound = Uri.parse("android.resource://" + context.getPackageName() + "/2131099651");
                        } else {//设置了铃声
                            notify.sound = Uri.parse(AppPreferences.getChooseNotificationRing(context));
                        }
                    }
                    // 震动
                    notify.defaults |= Notification.DEFAULT_VIBRATE;
                    // 闪光灯
                    notify.defaults |= Notification.DEFAULT_LIGHTS;
                    // 设置点击通知后进入我们的程序activity，并删除此通知
                    notify.flags |= Notification.FLAG_AUTO_CANCEL;
                    // 添加状态栏通知
                    nm.notify(10, notify);
                }
            }
        }
    }

    //在当前显示的是本应用
    public static boolean isAppForeground(Context context) {
        boolean isForeground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is examined. The app counts as foreground when the top activity is in
        // this package and is not LockActivity. An empty task list gives false.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks.size() > 0) {
            isForeground = "cn.edu.garmero.wordsnet_d".equals(tasks.get(0).topActivity.getPackageName())
                    && (!"cn.edu.garmero.wordsnet_d.ui.activity.LockActivity".equals(tasks.get(0).topActivity.getClassName()));
        }
        return isForeground;
    }

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(10);
    }

    /*
     * 6点到20点之间每2个小时广播一次，其余时间推迟到早上8点
     */
    public static void setAlarm(Context context) {

        Intent intent = new Intent();
        intent.setAction("garmero.edu.cn.alarmreceiver.action");
        intent.putExtra("mode", 1);
        // The same action and request code 1 give a matching PendingIntent, so each set call
        // replaces the pending alarm rather than adding another.
        PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long triggerAtTime = 0;
        Calendar c = Calendar.getInstance();

        int hour = c.get(Calendar.HOUR_OF_DAY);
        System.out.println("hour=" + hour);

        // From 6:00 to 20:59 the next alarm fires two hours later. Otherwise (32 - hour) % 24
        // hours are added, which lands in the 8 o'clock hour: 22:30 adds 10 to reach 8:30, 3:15
        // adds 5 to reach 8:15, and 0:10 adds 8.
        if (hour >= 6 && hour <= 20) {
            triggerAtTime = c.getTimeInMillis() + 1000 * 60 * 60 * 2;//2个小时
        } else {
            int intervalDay = (32 - hour) % 24;
            long intervalMillis = intervalDay * 1 * 60 * 60 * 1000;
            triggerAtTime = c.getTimeInMillis() + intervalMillis;
        }

        am.set(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
    }
}
