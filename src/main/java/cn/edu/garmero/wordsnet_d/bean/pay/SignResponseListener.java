/*
 * Handles the server's reply to the signing request and keeps the unsigned order string, so the
 * decrypted sign is paired with the exact text that was sent.
 */
package cn.edu.garmero.wordsnet_d.bean.pay;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;

class SignResponseListener implements Response.Listener<String> {

    final AlipayPayment owner;
    final String orderInfo;

    SignResponseListener(AlipayPayment owner, String orderInfo) {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String responseStr) {
        try {
            JSONObject response = new JSONObject(responseStr);
            boolean ssuccess = response.getBoolean("success");
            String msg = response.getString("message");
            // Needs success true and message exactly "success"; any other reply, a missing key or
            // malformed JSON (JSONException) sends 7 to statusHandler.
            if (ssuccess && "success".equals(msg)) {
                String sign = response.getString("sign");
                // The sign arrives encrypted and must be decrypted before payWithSign uses it.
                String sign2 = CryptoHelper.getInstance().decrypt(sign);
                owner.payWithSign(sign2, orderInfo);
            } else {
                owner.statusHandler.sendEmptyMessage(7);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.statusHandler.sendEmptyMessage(7);
        }
    }

}
