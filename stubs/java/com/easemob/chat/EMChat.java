// Replacement for the Easemob chat SDK 2.x (in-process chat service): the SDK's entry point. It
// holds the application context and waits for the app to say it is ready before messages that
// came while the user was away are reported.
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.EMLog;

public class EMChat {

    private static final EMChat instance = new EMChat();

    private Context appContext;
    private boolean appInited;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return instance;
    }

    /**
     * Only keeps the context; the Easemob SDK's init also reads the app key from the manifest.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setDebugMode(boolean debugMode) {
        EMLog.debugMode = debugMode;
    }

    /**
     * Says the app has loaded its chat data and listens: the messages that reached the user while
     * he was away are reported now, and later ones as they come.
     */
    public void setAppInited() {
        boolean first;
        synchronized (this) {
            first = !appInited;
            appInited = true;
        }
        EMChatManager.getInstance().deliverPending(first);
    }

    /** After a login, messages wait again until the app says it is ready. */
    synchronized void awaitAppInited() {
        appInited = false;
    }

    void deliverIfInited() {
        boolean inited;
        synchronized (this) {
            inited = appInited;
        }
        if (inited) {
            EMChatManager.getInstance().deliverPending(false);
        }
    }
}
