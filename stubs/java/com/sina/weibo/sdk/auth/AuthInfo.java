// Stand-in for the Weibo SDK's app registration info (app key, redirect URL, scope). There is no
// Weibo service to sign in with (SsoHandler), so nothing reads them.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    /**
     * Keeps none of its arguments, unlike the Weibo SDK's AuthInfo.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
