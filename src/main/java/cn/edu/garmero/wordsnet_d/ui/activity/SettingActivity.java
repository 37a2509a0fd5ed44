/*
 * Builds the settings screen as one list whose rows are added in a fixed order, storing each row's
 * position in an index field so that item clicks are dispatched by comparing the tapped position
 * with those fields. Choice rows open SingleChoiceDialog instances whose listener classes call
 * back into this activity, and dialogShowing makes onResume redraw the list through refreshList.
 * Sync runs through SyncCoordinator with this activity's handler, optionally after a confirmation
 * popup. Ringtone settings are stored as URI strings in AppPreferences and mapped back to a dialog
 * option and a summary from that string.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import cn.edu.garmero.wordsnet_d.R;

import java.io.IOException;

import cn.edu.garmero.wordsnet_d.wordsbook.base.BaseListAdapter;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.update.UpdateManager;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.net.sync.SyncCoordinator;
import cn.edu.garmero.wordsnet_d.net.sync.SyncSource;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.SingleChoiceDialog;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

public class SettingActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {

    public static boolean sActive = false;

    private ListView settingList;
    View popupMask;
    PopupWindow syncPopupWindow;
    private UpdateManager skinHelper;
    /**
     * Request code checked in onActivityResult; a picked ringtone URI is stored only when the
     * result carries this code together with RESULT_OK.
     */
    private final int RINGTONE_REQUEST = 111;
    boolean hasNewFeedback = false;
    /**
     * Set whenever a choice dialog is shown and cleared by refreshList; onResume checks it so that
     * a value changed in a dialog is redrawn when the screen resumes.
     */
    private boolean dialogShowing = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * The adapter is created at field initialization with this activity, so it already exists when
     * onCreate attaches it to the list.
     */
    BaseListAdapter<String> settingAdapter = new SettingListAdapter(this);
    MediaPlayer player;
    /**
     * Receives sync progress messages: onClick2 posts message 0 to it and also passes it to
     * SyncCoordinator.startSync.
     */
    Handler handler = new SettingSyncHandler(this);

    private int separatorIndex1;//分割线1
    private int separatorIndex2;//分割线2
    private int separatorIndex3;//分割线3
    private int separatorIndex4;//分割线4
    private int separatorIndex5;//分割线5
    private int separatorIndex6;//分割线6
    int separatorIndex7;//分割线7

    /**
     * Starts at -1 so that the first nextIndex call yields position 0.
     */
    int itemIndex = -1;
    int headerIndex;//头部
    int syncIndex;//同步
    int reviewModeIndex;//修改熟词巩固模式
    int nightModeIndex;//夜间模式
    int defaultPronounceIndex;//默认发音
    int downloadVoiceIndex;//下载语音包
    int autoFetchPronounceIndex;//自动获取网络发音
    int autoPronounceIndex;//自动发音
    int changeWordPlanIndex;//更换单词学习计划
    int changePhrasePlanIndex;//更换短语学习计划
    int studyReminderIndex;//学习提醒
    int reminderRingtoneIndex;//提醒铃声

    int lockReviewIndex;//锁屏复习单词
    int lockReviewCountIndex;//锁屏复习单词个数
    int lockWallpaperIndex;//锁屏壁纸更换

    int helpIndex;//帮助中心
    int feedbackIndex;//意见反馈
    int checkUpdateIndex;
    int aboutIndex;

    /**
     * Pre-increments, so successive calls return 0, 1, 2 and so on, and each stored index equals
     * the row's adapter position.
     */
    private int nextIndex() {
        return ++itemIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("设置");
        setContentView(R.layout.activity_setting);
        // Loads the installed version info whose appVersionCode saveLastPage later passes to
        // UpdateManager.
        UpdateManager.readVersionInfo(this);
        popupMask = findViewById(R.id.popupwindow_mask);
        settingList = (ListView) findViewById(R.id.setting_list);
        settingList.setAdapter(settingAdapter);
        settingList.setOnItemClickListener(this);

        // Clearing the adapter and resetting the counter keeps the stored indices aligned with
        // adapter positions; for example the header gets 0, sync 1, review mode 2, night mode 3
        // and the first separator 4.
        settingAdapter.clear();
        itemIndex = -1;
        settingAdapter.add(headerIndex = nextIndex(), "");
        settingAdapter.add(syncIndex = nextIndex(), "同步");
        settingAdapter.add(reviewModeIndex = nextIndex(), "修改熟词巩固模式");
        settingAdapter.add(nightModeIndex = nextIndex(), "夜间模式");
        // Rows added with an empty string act as the header and separators; none of the separator
        // or header indices is tested in onItemClick.
        settingAdapter.add(separatorIndex1 = nextIndex(), "");
        settingAdapter.add(defaultPronounceIndex = nextIndex(), "默认发音");
        settingAdapter.add(downloadVoiceIndex = nextIndex(), "下载语音包");
        settingAdapter.add(autoFetchPronounceIndex = nextIndex(), "自动获取网络发音");
        settingAdapter.add(autoPronounceIndex = nextIndex(), "学习过程中自动发音");
        settingAdapter.add(separatorIndex2 = nextIndex(), "");
        settingAdapter.add(changeWordPlanIndex = nextIndex(), "更换单词学习计划");
        settingAdapter.add(changePhrasePlanIndex = nextIndex(), "更换短语学习计划");
        settingAdapter.add(separatorIndex3 = nextIndex(), "");
        settingAdapter.add(studyReminderIndex = nextIndex(), "学习提醒");
        settingAdapter.add(reminderRingtoneIndex = nextIndex(), "提醒铃声");
        settingAdapter.add(separatorIndex4 = nextIndex(), "");
        // The three lock-screen rows and their separator are added only when the device model name
        // does not start with "BX-"; when they are skipped, every later row sits four positions
        // lower.
        if (!Build.MODEL.startsWith("BX-")){
            settingAdapter.add(lockReviewIndex = nextIndex(), "锁屏复习单词");
            settingAdapter.add(lockReviewCountIndex = nextIndex(), "锁屏复习单词个数");
            settingAdapter.add(lockWallpaperIndex = nextIndex(), "锁屏壁纸更换");
            settingAdapter.add(separatorIndex5 = nextIndex(), "");
        }
        settingAdapter.add(helpIndex = nextIndex(), "帮助中心");
        settingAdapter.add(feedbackIndex = nextIndex(), "意见反馈");
        settingAdapter.add(separatorIndex6 = nextIndex(), "");
        settingAdapter.add(checkUpdateIndex = nextIndex(), "检查更新");
        settingAdapter.add(aboutIndex = nextIndex(), "关于");
        settingAdapter.add(separatorIndex7 = nextIndex(), "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(SettingActivity.this);
        // Redraws only when a choice dialog was opened earlier; refreshList then clears the flag.
        if (dialogShowing) refreshList();
        //刷新反馈是否有新消息
        syncFeedback();
    }

    /**
     * If no feedback flag is stored, the feedback conversation is synced through a listener;
     * otherwise the list is redrawn at once with hasNewFeedback set.
     */
    private void syncFeedback() {
        if (!AppPreferences.isHasFeedback(SettingActivity.this)) {
            FeedbackAgent agent = new FeedbackAgent(this);
            Conversation defaultConversation = agent.getDefaultConversation();
            defaultConversation.sync(new FeedbackSyncListener(this));
        }else {
            hasNewFeedback = true;
            settingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(SettingActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();//必调用
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) player.release();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Only clicks from the settings list are handled; the position is compared with the index
        // fields set in onCreate, and a position matching no tested field is ignored.
        if (adapter.equals(settingList)) {
            if (position == reviewModeIndex) {// 选题模式
                int intReviewMode = AppPreferences.getConsolidateMode(this);
                // A stored mode of -1 is treated as option 0, so the dialog opens with the first
                // choice checked.
                if(intReviewMode == -1) intReviewMode = 0;

                SingleChoiceDialog dialog = new SingleChoiceDialog(
                        this,
                        "修改熟词巩固模式",
                        new String[]{"选择题模式", "经典认记模式"},
                        intReviewMode, new ReviewChoiceListener(this)
                );
                dialog.setOkButton("取消", null);
                dialog.show();
                dialogShowing = true;
            } else if (position == downloadVoiceIndex) {
                // 下载语音包
                VocDownloadActivity.start(SettingActivity.this);
            } else if (position == lockReviewCountIndex) {//锁屏复习单词个数
                // The checked item maps the stored word count to an option with (n - 1) / 2: 1
                // gives 0, 3 gives 1, 5 gives 2, 7 gives 3 and 9 gives 4, matching the order of
                // the option labels.
                SingleChoiceDialog dialog = new SingleChoiceDialog(
                        SettingActivity.this, "锁屏复习单词个数",
                        new String[]{"复习1个单词", "复习3个单词",
                                "复习5个单词", "复习7个单词", "复习9个单词"},
                        (AppPreferences.getLockScreenWordsNum(SettingActivity.this) - 1) / 2, new ReviewIntervalChoiceListener(this)
                );
                dialog.setOkButton("取消", null);
                dialog.show();
                dialogShowing = true;
            } else if (position == reminderRingtoneIndex) {// 提醒铃声
                // getRingtoneType returns 0 to 3 in the same order as these four options, so the
                // stored ringtone decides which option starts checked.
                SingleChoiceDialog dialog = new SingleChoiceDialog(
                        this, "设置提醒铃声",
                        new String[]{"静音", "默认铃声", "使用系统默认通知铃声", "选取系统铃声"},
                        getRingtoneType(), new RingtoneChoiceListener(this));
                dialog.setOkButton("确定", null);
                dialog.setOnDismissListener(new SettingDismissListener(this));
                dialog.show();
                dialogShowing = true;
            } else if (position == defaultPronounceIndex) {// 默认发音
                // Option 0 is American and option 1 British pronunciation, so the stored boolean
                // picks the checked item.
                SingleChoiceDialog dialog = new SingleChoiceDialog(
                        this,
                        "设置默认发音",
                        new String[]{"美音", "英音"},
                        AppPreferences.isUsPronounce(context) ? 0 : 1, new OptionChoiceListener(this));
                dialog.setOkButton("确定", null);
                dialog.setOnDismissListener(new DialogDismissListener(this));
                dialog.show();
                dialogShowing = true;
            } else if (position == changeWordPlanIndex) {//更换单词计划
                SettingPlanActivity.start(SettingActivity.this, 1);
            } else if (position == changePhrasePlanIndex) {//更换短语计划
                SettingDYPlanActivity.start(this);
            } else if (position == lockWallpaperIndex) {
                LockWallpaperSelectActivity.start(this);
            } else if (position == helpIndex) {
                HelpCenterActivity.start(SettingActivity.this);
            } else if (position == feedbackIndex) {
                // A FeedbackAgent is constructed before the feedback screen opens; the instance
                // itself is not kept.
                new FeedbackAgent(SettingActivity.this);
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, FeedBackForUMengActivity.class);
                startActivity(intent);
            } else if (position == checkUpdateIndex) {
                // saveLastPage runs the update check first, then the check is reported as an
                // analytics event.
                saveLastPage();
                UmengEventReporter.reportCheckUpdate(this);
            } else if (position == aboutIndex) {
                startActivity(new Intent(SettingActivity.this,AboutUsActivity.class));
            } else if (position == syncIndex) {
                // Sync requires a logged-in user; otherwise the login screen opens and nothing is
                // synced.
                if (!LoginManager.getInstance(this).isLoggedIn()) LoginActivity.start(this);
                else onRefresh();
            }
        }
    }


    /**
     * 返回铃声选择类型
     */
    private int getRingtoneType() {
        // Classifies the stored URI string: the literal string "null" gives 0 (mute), the bundled
        // resource URI 1, the system default notification URI 2, and anything else 3; a missing
        // preference (null) also falls through to 3, and the initial 2 is always overwritten.
        int type = 2;
        String chooseNotificationRing = AppPreferences.getChooseNotificationRing(this);

        // 默认铃声路径
        String defaultRingDir = "android.resource://" + this.getPackageName() + "/2131099651";
        // 系统铃声路径
        String sysRingDir = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString();

        if ("null".equals(chooseNotificationRing)) {
            type = 0;
        } else if (defaultRingDir.equals(chooseNotificationRing)) {
            type = 1;
        } else if (sysRingDir.equals(chooseNotificationRing)) {
            type = 2;
        } else {
            type = 3;
        }

        return type;
    }

    /**
     * 设置界面铃声概述
     */
    final String getRingtoneSummary() {
        String summary = "默认铃声";
        int type = getRingtoneType();
        // For types 2 and 3 the title of the stored ringtone is appended to the label; a null
        // stored value falls back to "默认铃声", which is also the initial value.
        switch (type) {
            case 0:
                summary = "静音";
                break;
            case 1:
                summary = "默认铃声";
                break;
            case 2:
                String chooseNotificationRing = AppPreferences.getChooseNotificationRing(this);
                summary = chooseNotificationRing == null ? "默认铃声" : "系统通知铃声  "
                        + getRingtoneTitle(chooseNotificationRing);
                break;
            case 3:
                chooseNotificationRing = AppPreferences.getChooseNotificationRing(this);
                summary = chooseNotificationRing == null ? "默认铃声" : "自定义铃声  "
                        + getRingtoneTitle(chooseNotificationRing);
                break;
        }
        return summary;
    }

    /**
     * 根据铃声URI获取铃声名称
     */
    private String getRingtoneTitle(String ringUri) {
        // Parses the URI, looks up its ringtone and returns the display title; a null URI returns
        // null without a lookup.
        return ringUri == null ? null : RingtoneManager.getRingtone(this, Uri.parse(ringUri)).getTitle(this);
    }

    void onClick2() {
        // Message 0 is queued on the handler before the sync is started with the same handler.
        handler.sendMessage(handler.obtainMessage(0));
        SyncCoordinator.getInstance(SettingActivity.this).startSync(handler, false, false, SyncSource.FROM_OTHER);
    }

    void onRefresh() {
        // When the sync-hint preference returns true the sync starts at once; otherwise a
        // confirmation popup is shown first.
        if (AppPreferences.isShowSyncHint(this)) {
            onClick2();
        } else {
            //弹出提示框
            View view = View.inflate(this, R.layout.window_check_sync, null);
            // The popup is built only once and reused on later calls; its confirm listener
            // receives this activity together with the checkbox from the popup view.
            if (syncPopupWindow == null) {
                final TextView confirm = (TextView) view.findViewById(R.id.sync_confirm_button);
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.sync_showhint_checkbox);
                confirm.setOnClickListener(new NotificationToggleListener(this, checkBox));
                syncPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                syncPopupWindow.setFocusable(true);
                syncPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg_drawable));
                syncPopupWindow.setOnDismissListener(new SettingPopupDismissListener(this));
            }
            // The mask is shown behind the popup and the popup is centered on it;
            // SettingPopupDismissListener is attached for when the popup closes.
            popupMask.setVisibility(View.VISIBLE);
            syncPopupWindow.showAtLocation(popupMask, Gravity.CENTER, 0, 0);
        }
    }

    void saveLastPage() {
        // A new UpdateManager is built for each check using the version code loaded by
        // readVersionInfo in onCreate, and popupMask is handed to checkUpdate.
        skinHelper = new UpdateManager(SettingActivity.this, UpdateManager.appVersionCode);
        skinHelper.checkUpdate(popupMask);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for RINGTONE_REQUEST is handled; the picked URI is stored as a
        // string, which getRingtoneType classifies on its next call.
        if (resultCode == Activity.RESULT_OK && requestCode == RINGTONE_REQUEST) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            String ringtonePath = uri.toString();
            AppPreferences.setChooseNotificationRing(this, ringtonePath);
        }
    }

    /**
     * 刷新列表
     */
    final void refreshList() {
        // Redraws the rows so they show values changed in dialogs, and clears dialogShowing so
        // onResume does not redraw again.
        settingAdapter.notifyDataSetChanged();
        dialogShowing = false;
    }

    /**
     * 播放提醒铃声
     */
    void playRingtone(Uri ringtonePath) {
        // One MediaPlayer is reused across calls: it is created on the first call, any current
        // playback is paused and stopped before the next tone, and onDestroy releases it.
        if (player == null) player = new MediaPlayer();
        else {
            if (player.isPlaying()) {
                player.pause();
                player.stop();
            }
        }
        try {
            // reset returns the player to its idle state so a new data source can be set even
            // after an earlier playback.
            player.reset();
            player.setDataSource(this, ringtonePath);
            player.prepare();
            player.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
