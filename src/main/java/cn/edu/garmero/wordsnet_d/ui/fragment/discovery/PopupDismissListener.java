/*
 * When the popup window it is attached to closes, sets the fragment's window alpha back to fully
 * opaque (1), undoing any dimming.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final StudyHomeFragment fragment;

    PopupDismissListener(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onDismiss() {
        fragment.setWindowAlpha(1f);
    }
}
