/*
 * Builds the rows of SettingActivity's settings list. getView compares the row position with index
 * fields kept on the activity to pick a row kind. Toggle rows show an on or off drawable from the
 * stored setting and get a click listener built from this adapter and the toggle view. Summary
 * rows fill the secondary text view, and positions matching no index become short spacer rows.
 * hasNewFeedback is shared with FeedbackSyncListener, which calls notifyDataSetChanged so the
 * feedback badge is redrawn.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.wordsbook.base.BaseListAdapter;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.update.UpdateManager;
import cn.edu.garmero.wordsnet_d.ui.view.BadgeView;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

/**
 * Labels come from getItem(position) of the BaseListAdapter<String> base; the activity supplies
 * the index fields and the per-row state.
 */
class SettingListAdapter extends BaseListAdapter<String> {
    final SettingActivity activity;

    SettingListAdapter(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call inflates a fresh row, so every branch starts from layout defaults. Because of the
     * else-if chain, the first matching index wins if two index fields ever hold the same value.
     * Branches with empty bodies, such as the download, plan, wallpaper, help and about rows,
     * exist so those positions keep the label-only layout instead of falling into the final spacer
     * branch. The method returns the inner RelativeLayout, not the inflated root.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = activity.getLayoutInflater().inflate(R.layout.view_setting_item, null);
        // Full width and 20 dp tall; these params shrink the header row and the spacer rows.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 20.0F));
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.view_setting_item_linearlayour);
        TextView divide = ((TextView) v.findViewById(R.id.setting_divide));
        // The divider shows only in day mode; spacer rows hide it again further down.
        if (DisplayModeHolder.isNightMode()) {
            divide.setVisibility(View.GONE);
        } else {
            divide.setVisibility(View.VISIBLE);
        }

        ((TextView) v.findViewById(R.id.view_setting_item_textview)).setText(getItem(position));
        // The header row keeps its place but is shrunk and hidden.
        if (position == activity.headerIndex) {
            v.setLayoutParams(params);
            v.setVisibility(View.INVISIBLE);
        } else if (position == activity.syncIndex) { // 数据同步
            long lastSyncTime = AppPreferences.getSyncTime(activity);
            int syncVc = AppPreferences.getSyncVc(activity);
            // The last sync time appears only when a user is logged in and the stored sync value
            // is non-zero; otherwise the secondary text keeps its layout state.
            if (LoginManager.getInstance(activity).isLoggedIn() && syncVc != 0) {
                TextView tv = (TextView) v.findViewById(R.id.view_setting_item_textview1);
                tv.setVisibility(View.VISIBLE);
                tv.setText("上一次同步时间:" + DateUtil.formatDateTime(lastSyncTime));
            }
        } else if (position == activity.nightModeIndex) {
            TextView tv = (TextView) v.findViewById(R.id.view_setting_item_textview1);
            tv.setVisibility(View.VISIBLE);
            tv.setText("可在单词页面右上角修改");
            (v.findViewById(R.id.iv)).setVisibility(View.GONE);
            TextView toggleCb = (TextView) v.findViewById(R.id.tb);
            toggleCb.setVisibility(View.VISIBLE);
            // The toggle drawable is on only when the display mode equals 2; any other mode shows
            // off.
            if (DisplayModeHolder.getDisplayMode(activity) == 2) {
                toggleCb.setBackgroundResource(R.drawable.study_notification_on);
            } else {
                toggleCb.setBackgroundResource(R.drawable.study_notification_off);
            }
            // One listener instance serves both the whole row and the toggle, so a tap on either
            // acts the same.
            ToggleSettingClickListener toggleListener = new ToggleSettingClickListener(this, toggleCb);
            layout.setOnClickListener(toggleListener);
            toggleCb.setOnClickListener(toggleListener);
        } else if (position == activity.reviewModeIndex) { // 默认学习模式
            TextView tv = (TextView) v.findViewById(R.id.view_setting_item_textview1);
            tv.setVisibility(View.VISIBLE);
            int conmode = AppPreferences.getConsolidateMode(activity);
            // Mode 0 and mode 1 get labels; any other stored value hides the summary text.
            if (conmode == 0) {
                tv.setText("选择题模式");
            } else if (1 == conmode) {
                tv.setText("经典认记模式");
            } else
                tv.setVisibility(View.GONE);
        } else if (position == activity.autoPronounceIndex) {  // 自动发音
            ((ImageView) v.findViewById(R.id.iv)).setVisibility(View.GONE);
            TextView toggleCb = (TextView) v.findViewById(R.id.tb);
            toggleCb.setVisibility(View.VISIBLE);
            // The drawable is chosen from the stored auto-pronunciation setting each time the row
            // is rebuilt.
            if (AppPreferences.isAutoPronunciation(activity)) {
                toggleCb.setBackgroundResource(R.drawable.study_notification_on);
            } else {
                toggleCb.setBackgroundResource(R.drawable.study_notification_off);
            }
            AutoPronounceClickListener pronounceListener = new AutoPronounceClickListener(this, toggleCb);
            layout.setOnClickListener(pronounceListener);
            toggleCb.setOnClickListener(pronounceListener);
        } else if (position == activity.autoFetchPronounceIndex) { // 在线语音优先
            (v.findViewById(R.id.iv)).setVisibility(View.GONE);
            // The online-voice row follows the same toggle pattern: arrow hidden, toggle drawable
            // taken from the stored flag, and one listener on both row and toggle.
            TextView toggleCb = (TextView) v.findViewById(R.id.tb);
            toggleCb.setVisibility(View.VISIBLE);
            if (AppPreferences.isAutoPlayVoiceOnline(activity)) {
                toggleCb.setBackgroundResource(R.drawable.study_notification_on);
            } else {
                toggleCb.setBackgroundResource(R.drawable.study_notification_off);
            }
            AutoNetworkPronounceClickListener onlineVoiceListener = new AutoNetworkPronounceClickListener(this, toggleCb);
            layout.setOnClickListener(onlineVoiceListener);
            toggleCb.setOnClickListener(onlineVoiceListener);
        } else if (position == activity.studyReminderIndex) { // 学习提醒
            (v.findViewById(R.id.iv)).setVisibility(View.GONE);
            TextView toggleCb = (TextView) v.findViewById(R.id.tb);
            toggleCb.setVisibility(View.VISIBLE);
            if (AppPreferences.isStudyNotification(activity)) {
                toggleCb.setBackgroundResource(R.drawable.study_notification_on);
            } else {
                toggleCb.setBackgroundResource(R.drawable.study_notification_off);
            }
            StudyReminderClickListener reminderListener = new StudyReminderClickListener(this, toggleCb);
            layout.setOnClickListener(reminderListener);
            toggleCb.setOnClickListener(reminderListener);
        } else if (position == activity.defaultPronounceIndex) { // 发音
            TextView tv = (TextView) v.findViewById(R.id.view_setting_item_textview1);
            tv.setVisibility(View.VISIBLE);
            // Reads the accent preference through activity.context rather than the activity
            // itself; true shows the US label, false the UK one.
            if (AppPreferences.isUsPronounce(activity.context)) {
                tv.setText("美音");
            } else {
                tv.setText("英音");
            }
        } else if (position == activity.downloadVoiceIndex) {

        } else if (position == activity.reminderRingtoneIndex) {
            TextView tv = (TextView) v.findViewById(R.id.view_setting_item_textview1);
            tv.setVisibility(View.VISIBLE);
            // The summary text is whatever getRingtoneSummary returns when the row is built.
            tv.setText(activity.getRingtoneSummary());
        } else if (position == activity.changeWordPlanIndex) {

        } else if (position == activity.changePhrasePlanIndex) {

        } else if (position == activity.lockReviewIndex) { // 锁屏复习
            (v.findViewById(R.id.iv)).setVisibility(View.GONE);
            TextView toggleCb = (TextView) v.findViewById(R.id.tb);
            toggleCb.setVisibility(View.VISIBLE);
            // Lock-screen review uses the same toggle pattern, driven by
            // AppPreferences.isLockScreen.
            if (AppPreferences.isLockScreen(activity)) {
                toggleCb.setBackgroundResource(R.drawable.study_notification_on);
            } else {
                toggleCb.setBackgroundResource(R.drawable.study_notification_off);
            }
            LockScreenReviewClickListener lockScreenListener = new LockScreenReviewClickListener(this, toggleCb);
            toggleCb.setOnClickListener(lockScreenListener);
            layout.setOnClickListener(lockScreenListener);
        } else if (position == activity.lockReviewCountIndex) { // 每次复习N个单词
            TextView tv = (TextView) v.findViewById(R.id.view_setting_item_textview1);
            tv.setVisibility(View.VISIBLE);
            // For example, a stored count of 5 shows 复习5个单词.
            tv.setText("复习" + AppPreferences.getLockScreenWordsNum(activity) + "个单词");
        } else if (position == activity.lockWallpaperIndex) {

        } else if (position == activity.helpIndex) {

        } else if (position == activity.feedbackIndex) { // 帮助与反馈

            // The badge appears only while hasNewFeedback is true; FeedbackSyncListener sets the
            // flag and refreshes the list. The BadgeView is attached to the red_point view made
            // visible just before.
            if (activity.hasNewFeedback) {
                TextView redPointTv = (TextView) v.findViewById(R.id.red_point);
                redPointTv.setVisibility(View.VISIBLE);
                BadgeView badgeView = new BadgeView(activity, redPointTv);
                badgeView.setTextSize(7.0F);
                badgeView.setBadgePosition(5);
                badgeView.show();
            }

        } else if (position == activity.aboutIndex) {

        } else if (position == activity.checkUpdateIndex) { // 当前版本
            TextView tv = (TextView) v.findViewById(R.id.view_setting_item_textview1);
            tv.setVisibility(View.VISIBLE);
            // Shows the version name held in UpdateManager.appVersionName.
            tv.setText(UpdateManager.appVersionName);
        } else if (position == activity.separatorIndex7) {
            v.setVisibility(View.INVISIBLE);
        } else { // 设置分组之间除第一个外的 分割线
            ((LinearLayout) v.findViewById(R.id.linearlayout_for_padding)).setPadding(0, 0, 0, 0);
            (v.findViewById(R.id.iv)).setVisibility(View.GONE);
            // Positions matching no index field end up here as spacers: padding and arrow are
            // removed, the background is transparent at night or a fixed RGB color by day, the
            // divider is hidden and the height is set to 20 dp.
            if (DisplayModeHolder.isNightMode()) {
                layout.setBackgroundColor(Color.alpha(0));
            } else {
                layout.setBackgroundColor(Color.rgb(242, 238, 233));
            }
            divide.setVisibility(View.GONE);
            layout.setLayoutParams(params);
        }
        return layout;
    }
}
