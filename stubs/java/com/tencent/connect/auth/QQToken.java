// Stand-in for the QQ SDK's session token: the app id, with no access token or openid, since
// no sign-in ever succeeds.
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;

    QQToken(String appId) {
        this.appId = appId;
    }
}
