/*
 * Action callback for the ad loader: when fired, it shows the rest screen's ad text with a flip-in
 * animation.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.view.View;

import cn.edu.garmero.wordsnet_d.callback3.ActionCallback;
import cn.edu.garmero.wordsnet_d.util.AdUtils;

class AdShowCallback implements ActionCallback {

    private final RestFragment fragment;

    AdShowCallback(RestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        // showAd is read when the callback fires, so the value set by the latest updateView call
        // decides whether the ad appears.
        if (fragment.showAd) {
            fragment.adText.setVisibility(View.VISIBLE);
            AdUtils.animateFlipIn(fragment.adText);
        }
    }
}
