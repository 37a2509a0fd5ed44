// Stand-in for the Umeng push SDK's notification click handler; with no push server no
// notification arrives, so nothing calls it here.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Called for a clicked notification whose action is "custom"; does nothing unless overridden. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
