// Stand-in for the Youdao ad SDK's native ad renderer, made with the view binder of the ad rows.
// No ad is ever loaded, so it never draws one.
package com.youdao.sdk.nativeads;

public class YouDaoNativeAdRenderer {

    /**
     * The view binder is dropped here, while the SDK's renderer keeps it to fill in each ad's
     * views.
     */
    public YouDaoNativeAdRenderer(ViewBinder viewBinder) {
    }
}
