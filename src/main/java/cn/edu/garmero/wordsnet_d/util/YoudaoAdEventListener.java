/*
 * Youdao native-ad event listener tied to an AdLoader: impressions are ignored, and clicks open
 * the response's click-destination URL in WebViewActivity with the loader's context.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.WebViewActivity;

import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoNative;

class YoudaoAdEventListener implements YouDaoNative.YouDaoNativeEventListener {
    final AdLoader loader;
    YoudaoAdEventListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onNativeImpression(View view, NativeResponse nativeResponse) {
        /* 广告曝光 回调*/
    }

    /**
     * Passes an empty title and a false final flag, the same arguments the custom-ad click handler
     * uses.
     */
    @Override
    public void onNativeClick(View view, NativeResponse nativeResponse) {
        /* 点击广告时处理广告的点击地址 */
        WebViewActivity.start(this.loader.context, nativeResponse.getClickDestinationUrl(), "", false);
    }
}
