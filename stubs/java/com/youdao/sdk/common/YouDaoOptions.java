// Stand-in for the Youdao ad SDK's options: keeps the two switches the app sets.
package com.youdao.sdk.common;

public class YouDaoOptions {

    private boolean positionEnabled = true;
    private boolean sdkBrowserOpenLandpageEnabled = true;

    public void setPositionEnabled(boolean enabled) {
        positionEnabled = enabled;
    }

    public void setSdkBrowserOpenLandpageEnabled(boolean enabled) {
        sdkBrowserOpenLandpageEnabled = enabled;
    }
}
