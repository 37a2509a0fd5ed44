/*
 * Handles a failed punch-in Volley request by sending message code 6 to the owning task's handler,
 * the same code the other tasks send for network or HTTP failures.
 */
package cn.edu.garmero.wordsnet_d.config;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.edu.garmero.wordsnet_d.util.Logger;

class PunchInErrorListener implements Response.ErrorListener {
    final PunchInVolleyTask owner;

    PunchInErrorListener(PunchInVolleyTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        owner.handler.sendMessage(owner.handler.obtainMessage(6));
        Logger.logPunch("打卡失败,e:" + error.toString());
    }
}
