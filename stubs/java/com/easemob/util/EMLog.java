// Replacement for the Easemob chat SDK 2.x utilities: the SDK's log, written to android.util.Log
// (debug lines only in debug mode).
package com.easemob.util;

import android.util.Log;

public class EMLog {

    public static boolean debugMode = true;

    public static void d(String tag, String message) {
        if (debugMode) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
