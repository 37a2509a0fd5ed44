/*
 * Restores full window opacity when the filter popup closes, undoing the half-opacity dim that
 * showFilterMenu applies.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
    final EssayFragment fragment;

    MenuDismissListener(EssayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.setWindowAlpha(1.0f);
    }
}
