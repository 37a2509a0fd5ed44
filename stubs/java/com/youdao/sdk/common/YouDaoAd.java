// Stand-in for the Youdao ad SDK's entry point: holds the SDK options; no ad is ever loaded.
package com.youdao.sdk.common;

public class YouDaoAd {

    private static final YouDaoOptions options = new YouDaoOptions();

    public static YouDaoOptions getYouDaoOptions() {
        return options;
    }
}
