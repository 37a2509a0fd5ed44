/*
 * Clears the banner's autoPlay flag while a finger is down or moving, and sets it again on
 * release, when it also syncs currentPage.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds the automatic switching while a finger is on the banner.
 */
class BannerTouchListener implements View.OnTouchListener {
    final AdViewPager banner;

    BannerTouchListener(AdViewPager banner) {
        this.banner = banner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touching down or dragging pauses the automatic switching, through the flag the
                // banner reads.
                banner.autoPlay = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The switch thread goes on from the page the user left the banner on.
                banner.currentPage = banner.viewPager.getCurrentItem();
                // Release and cancel both turn autoPlay back on, so a touch the pager steals does
                // not leave autoPlay off.
                banner.autoPlay = true;
                break;
            default:
                break;
        }
        // The pager still gets the event and scrolls.
        return false;
    }
}
