// Stand-in for the Umeng push SDK's PushAgent: registers with no push server, so no message
// ever arrives; it keeps the settings the app gives it.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private boolean enabled;
    private boolean debugMode;
    private UmengNotificationClickHandler notificationClickHandler;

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

    public void enable() {
        enabled = true;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }
}
