/*
 * Runnable that centres one tab within a TabPageIndicator's scroll range and then marks no scroll
 * as pending.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.view.View;

/**
 * Scrolls the indicator so the selected tab sits in the middle, then clears the pending task.
 */
class TabScrollTask implements Runnable {
    final TabPageIndicator indicator;
    final View tabView;

    TabScrollTask(TabPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        // Left edge that centres the tab: a 100 px tab at left 500 in a 400 px indicator gives
        // 350.
        final int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(scrollPos, 0);
        indicator.scrollTask = null;
    }
}
