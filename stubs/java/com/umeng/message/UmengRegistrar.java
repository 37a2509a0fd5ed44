// Stand-in for the Umeng push SDK's UmengRegistrar: the device never registers with a push
// server, so it has no registration id (empty string, as the SDK answers before registering).
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
