/*
 * Turns a failed signing request into message 7 on statusHandler, which shows a failure toast and
 * sends 7 to the caller's handler.
 */
package cn.edu.garmero.wordsnet_d.bean.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SignErrorListener implements Response.ErrorListener {

    final AlipayPayment owner;

    SignErrorListener(AlipayPayment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        owner.statusHandler.sendEmptyMessage(7);
    }

}
