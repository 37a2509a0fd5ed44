/*
 * Flips the stored online auto-play pronunciation flag on each click. It reads the current value
 * from AppPreferences, using the owning adapter's activity as the Context, and writes the opposite
 * value. The new state is then shown by switching statusView between its on and off backgrounds
 * and by a short toast.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

import cn.edu.garmero.wordsnet_d.R;

/**
 * Toggles auto-play of online pronunciation.
 */
class AutoNetworkPronounceClickListener implements View.OnClickListener {
    /**
     * Only the owner's activity field is used, as the Context for preferences and toasts.
     */
    final SettingListAdapter owner;
    final TextView statusView;

    AutoNetworkPronounceClickListener(SettingListAdapter owner, TextView statusView) {
        this.owner = owner;
        this.statusView = statusView;
    }

    @Override
    public void onClick(View v) {
        // The branch follows the stored flag rather than the view's background, so each click
        // writes the opposite of whatever is currently persisted.
        if (AppPreferences.isAutoPlayVoiceOnline(owner.activity)) {
            AppPreferences.setAutoPlayVoiceOnline(owner.activity, false);
            statusView.setBackgroundResource(R.drawable.study_notification_off);
            Toast.makeText(owner.activity, "关闭自动网络发音", Toast.LENGTH_SHORT).show();
        } else {
            AppPreferences.setAutoPlayVoiceOnline(owner.activity, true);
            Toast.makeText(owner.activity, "开启自动网络发音", Toast.LENGTH_SHORT).show();
            statusView.setBackgroundResource(R.drawable.study_notification_on);
        }
    }
}
