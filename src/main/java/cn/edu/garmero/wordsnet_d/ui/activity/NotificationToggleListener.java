/*
 * Confirms SettingActivity's sync popup: it closes and drops the popup, calls onClick2 and saves
 * the checkbox state with AppPreferences.setShowSyncHint.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

/**
 * 关闭弹框并保存勾选状态
 *
 */
class NotificationToggleListener implements View.OnClickListener {
    final SettingActivity activity;
    final CheckBox checkBox;

    NotificationToggleListener(SettingActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        activity.syncPopupWindow.dismiss();
        // The reference is cleared so later code does not reuse a dismissed popup.
        activity.syncPopupWindow = null;
        activity.onClick2();
        // The checkbox is read at click time, so the saved value is whatever the user left ticked
        // when confirming.
        AppPreferences.setShowSyncHint(activity, checkBox.isChecked());
    }
}
