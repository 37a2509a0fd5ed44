/*
 * After layout has run, stores the header content's measured height on the list. It then
 * unregisters itself, so the height is read only on the first layout pass.
 */
package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.view.ViewTreeObserver;

class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    HeaderHeightListener(XListView listView) {
        this.listView = listView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
