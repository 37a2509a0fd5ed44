// Stand-in for the Youdao ad SDK's native ad loader: makes no network request and answers every
// request with "no fill", so no ad is ever shown.
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.view.View;

public class YouDaoNative {

    public interface YouDaoNativeEventListener {
        void onNativeImpression(View view, NativeResponse nativeResponse);

        void onNativeClick(View view, NativeResponse nativeResponse);
    }

    public interface YouDaoNativeNetworkListener {
        void onNativeLoad(NativeResponse nativeResponse);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private YouDaoNativeNetworkListener networkListener;

    public YouDaoNative(Context context, String adUnitId, YouDaoNativeNetworkListener networkListener) {
        this.networkListener = networkListener;
    }

    /** No ad is ever shown, so no impression or click is ever reported. */
    public void setNativeEventListener(YouDaoNativeEventListener eventListener) {
    }

    public void makeRequest(RequestParameters requestParameters) {
        if (networkListener != null) {
            // Called at once on the caller's thread; the Youdao SDK answers after its network
            // request.
            networkListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
        }
    }

    public void destroy() {
        networkListener = null;
    }
}
