/*
 * Created without a Looper argument, it handles messages on the thread that built it, so another
 * thread can change the banner's page through it.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the page whose index the switch thread sends as the message's what.
 */
class ImageSwitchHandler extends Handler {
    final AdViewPager banner;

    ImageSwitchHandler(AdViewPager banner) {
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        banner.viewPager.setCurrentItem(msg.what);
    }
}
