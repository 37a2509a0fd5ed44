// Stand-in for the Umeng push SDK's PushAgent: registers with no push server, so no message
// ever arrives and the settings the app gives it have nothing to act on.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** The SDK counts app starts for its server here; there is no server to tell. */
    public void onAppStart() {
    }

    /**
     * Does nothing; the Umeng push SDK registers the device with its server here.
     */
    public void enable() {
    }

    public void setDebugMode(boolean debugMode) {
    }

    /** No push notification ever arrives, so the handler is never called. */
    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }
}
