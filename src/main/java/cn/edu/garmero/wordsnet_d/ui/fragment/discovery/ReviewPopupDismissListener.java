/*
 * When the review-only popup closes, sets the fragment's window alpha back to 1, undoing the 0.4
 * dim that HomeClickListener applied when showing it.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.widget.PopupWindow;

class ReviewPopupDismissListener implements PopupWindow.OnDismissListener {
    final HomeClickListener listener;

    ReviewPopupDismissListener(HomeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        listener.fragment.setWindowAlpha(1f);
    }
}
