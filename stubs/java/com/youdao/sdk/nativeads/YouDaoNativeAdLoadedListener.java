// Stand-in for the Youdao ad SDK's listener for ads placed in or removed from a list.
package com.youdao.sdk.nativeads;

public interface YouDaoNativeAdLoadedListener {
    void onAdLoaded(int position);

    void onAdRemoved(int position);
}
