/*
 * Updates SettingActivity.hasNewFeedback from developer replies and redraws the settings list,
 * where SettingListAdapter badges the feedback row while the flag is set.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

/**
 * 同步反馈回调
 *
 */
class FeedbackSyncListener implements SyncListener {
    final SettingActivity activity;

    FeedbackSyncListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendUserReply(List<Reply> replyList) {

    }

    @Override
    public void onReceiveDevReply(List<Reply> replyList) {
        // Null and empty lists both count as no reply; only the non-empty case also persists the
        // flag through AppPreferences.
        if (replyList != null && replyList.size() > 0) {
            AppPreferences.setHasFeedback(activity, true);
            activity.hasNewFeedback = true;
            activity.settingAdapter.notifyDataSetChanged();
        } else {
            activity.hasNewFeedback = false;
            activity.settingAdapter.notifyDataSetChanged();
        }
    }
}
