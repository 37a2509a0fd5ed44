package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.PopupWindow;

/**
 * Restores the window alpha to fully opaque when the popup is dismissed.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ArticleDetailsActivity activity;

    PopupDismissListener(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Dimming is applied while the popup shows; 1.0 returns the window to full opacity.
        activity.setWindowAlpha(1.0f);
    }
}
