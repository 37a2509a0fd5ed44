/*
 * Weibo SDK authorization callback for the third-party login screen. It parses the returned bundle
 * into an access token, stores it on the activity and saves it when it is valid. It shows a toast
 * for success, failure, cancel or exception.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboLoginListener implements WeiboAuthListener {
    final ThirdLoginActivity activity;

    WeiboLoginListener(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        activity.weiboToken = Oauth2AccessToken.parseAccessToken(values);
        // A null or expired token counts as failure, and the bundle's code value, if present, is
        // appended to the failure toast.
        if (activity.weiboToken == null || !activity.weiboToken.isSessionValid()) {
            String code = values.getString("code");
            String message = "授权失败";
            if (!TextUtils.isEmpty(code)) {
                message = message + "    code:" + code;
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            // 当 Token 仍在有效期内
            activity.saveWeiboToken(activity, activity.weiboToken);
            // The raw token string is kept on the activity in addition to the saved token object.
            activity.accessToken = activity.weiboToken.getToken();
            Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
    }
}
