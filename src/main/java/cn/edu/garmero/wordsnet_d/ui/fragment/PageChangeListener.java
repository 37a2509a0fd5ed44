/*
 * Forwards each ViewPager page selection to the fragment's handler as message 1 with the page in
 * arg1. The message is queued, so DywordPageHandler updates the current book after this listener
 * returns; scroll callbacks are ignored.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.os.Message;
import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final DywordFragment fragment;

    PageChangeListener(DywordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        Message msg = fragment.handler.obtainMessage(1);
        msg.arg1 = position;
        fragment.handler.sendMessage(msg);

    }
}
