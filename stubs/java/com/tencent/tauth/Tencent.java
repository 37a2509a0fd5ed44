// Stand-in for the QQ SDK's sign-in entry point: there is no QQ service to sign in with, so every
// sign-in is reported as failed; no user is ever made up.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void loginWithOEM(Activity activity, String scope, IUiListener listener,
            String registerChannel, String installChannel, String businessId) {
        // Fails at once; the QQ SDK opens its sign-in screen instead.
        listener.onError(new UiError());
    }

    /** loginWithOEM starts no sign-in activity, so no result ever belongs to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
