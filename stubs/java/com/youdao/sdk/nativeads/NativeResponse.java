// Stand-in for the Youdao ad SDK's loaded native ad. The stand-in SDK loads no ad, so no
// instance is ever made here; the members are those the ad screens read.
package com.youdao.sdk.nativeads;

import android.view.View;

public class NativeResponse {

    private final String title;
    private final String clickDestinationUrl;
    private final YouDaoNative.YouDaoNativeEventListener eventListener;

    NativeResponse(String title, String clickDestinationUrl, YouDaoNative.YouDaoNativeEventListener eventListener) {
        this.title = title;
        this.clickDestinationUrl = clickDestinationUrl;
        this.eventListener = eventListener;
    }

    public String getTitle() {
        return title;
    }

    public String getClickDestinationUrl() {
        return clickDestinationUrl;
    }

    public void recordImpression(View view) {
        if (eventListener != null) {
            eventListener.onNativeImpression(view, this);
        }
    }

    public void handleClick(View view) {
        if (eventListener != null) {
            eventListener.onNativeClick(view, this);
        }
    }
}
