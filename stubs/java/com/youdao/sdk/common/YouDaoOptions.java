// Stand-in for the Youdao ad SDK's options: the two switches the app sets. No ad is ever loaded
// (YouDaoNative), so they have nothing to act on.
package com.youdao.sdk.common;

public class YouDaoOptions {

    public void setPositionEnabled(boolean enabled) {
    }

    public void setSdkBrowserOpenLandpageEnabled(boolean enabled) {
    }
}
