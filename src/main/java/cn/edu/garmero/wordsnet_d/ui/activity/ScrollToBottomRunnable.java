/*
 * Runnable that scrolls contentView vertically to its own height plus scrollView's measured
 * height, and does nothing if either view is null.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final ShowRegularActivity activity;
    final View contentView;
    final View scrollView;

    ScrollToBottomRunnable(ShowRegularActivity activity, View contentView, View scrollView) {
        this.activity = activity;
        this.contentView = contentView;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        if (contentView != null && scrollView != null) {
            // For example, heights of 800 and 600 give a target of 1400; the clamp keeps a
            // negative sum at 0.
            int y = contentView.getHeight() + scrollView.getMeasuredHeight();
            if (y < 0)
                y = 0;
            contentView.scrollTo(0, y);
        }
    }
}
