// Stand-in for the QQ SDK's user info request: without a signed-in session there is no user to
// read, so the request is answered with an error; no user is ever made up.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        // Fails at once; the QQ SDK asks its server.
        listener.onError(new UiError());
    }
}
