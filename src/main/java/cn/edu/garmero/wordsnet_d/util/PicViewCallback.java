/*
 * Receives the outcome of ImageLoader2's picture load.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.view.View;

import cn.edu.garmero.wordsnet_d.callback.PairActionListener;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;

class PicViewCallback implements PairActionListener {
    final ChargePicController controller;

    PicViewCallback(ChargePicController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrimary() {
        // The fallback is shown by default. With the picture switch off, the header takes its
        // place so the user can reopen the picture. onSecondary always hides the header and shows
        // the fallback.
        controller.fallbackView.setVisibility(View.VISIBLE);
        if (!AppPreferences.getVipPictureSwitch(controller.context)) {
            controller.headerView.setVisibility(View.VISIBLE);
            controller.fallbackView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSecondary() {
        controller.headerView.setVisibility(View.GONE);
        controller.fallbackView.setVisibility(View.VISIBLE);
    }
}
