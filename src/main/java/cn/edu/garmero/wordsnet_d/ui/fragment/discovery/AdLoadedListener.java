/*
 * Writes debug log lines when the ad adapter inserts or removes an ad at a list position; it
 * changes no list or fragment state.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import cn.edu.garmero.wordsnet_d.util.Logger;

import com.youdao.sdk.nativeads.YouDaoNativeAdLoadedListener;

class AdLoadedListener implements YouDaoNativeAdLoadedListener {
    final EssayFragment fragment;

    AdLoadedListener(EssayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(int position) {
        Logger.debug("有道广告加载完");
    }

    @Override
    public void onAdRemoved(int position) {
        Logger.debug("有道广告remove完");
    }
}
