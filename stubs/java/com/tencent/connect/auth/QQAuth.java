// Stand-in for the QQ SDK's session holder: no sign-in ever succeeds, so no session is valid.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    private final QQToken token;

    private QQAuth() {
        token = new QQToken();
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public boolean isSessionValid() {
        // Always false; the QQ SDK checks its token.
        return false;
    }

    public QQToken getQQToken() {
        return token;
    }
}
