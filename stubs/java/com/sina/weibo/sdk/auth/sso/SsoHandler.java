// Stand-in for the Weibo SDK's single sign-on handler: there is no Weibo service to sign in
// with, so every sign-in is reported as cancelled; no user is ever made up.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        // Reports cancel at once; the Weibo SDK opens a sign-in screen.
        listener.onCancel();
    }

    /** authorize starts no sign-in activity, so no result ever belongs to it. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
