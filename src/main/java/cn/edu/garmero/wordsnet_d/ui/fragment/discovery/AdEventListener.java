/*
 * Receives native ad events from the ad adapter. Impressions are ignored, and a click opens the
 * ad's destination URL in the app's web view, because initAdRequest turns off the SDK's own
 * landing-page browser.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.WebViewActivity;

import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoNative.YouDaoNativeEventListener;

class AdEventListener implements YouDaoNativeEventListener {
    final EssayFragment fragment;

    AdEventListener(EssayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNativeImpression(View view, NativeResponse nativeResponse) {

    }

    @Override
    public void onNativeClick(View view, NativeResponse nativeResponse) {
        WebViewActivity.start(fragment.activity, nativeResponse.getClickDestinationUrl(), "", false);
    }
}
