/*
 * Registered on a SettingActivity popup; when the popup is dismissed it sets popupMask to GONE,
 * which hides the mask and frees its space in the layout.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popupwindow关闭时隐藏遮罩
 */
class SettingPopupDismissListener implements PopupWindow.OnDismissListener {
    final SettingActivity activity;

    SettingPopupDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupMask.setVisibility(View.GONE);
    }
}
