// Stand-in for the QQ SDK's session token: no sign-in ever succeeds, so it holds no access token
// or openid.
package com.tencent.connect.auth;

public class QQToken {

    QQToken() {
    }
}
