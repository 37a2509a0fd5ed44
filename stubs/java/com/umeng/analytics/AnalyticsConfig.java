// Stand-in for the Umeng analytics SDK's AnalyticsConfig: keeps the channel name, which the
// MobclickAgent stand-in adds to its log lines.
package com.umeng.analytics;

public class AnalyticsConfig {

    static volatile String channel;

    public static void setChannel(String channelName) {
        channel = channelName;
    }
}
