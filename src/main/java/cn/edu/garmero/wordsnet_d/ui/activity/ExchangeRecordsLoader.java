/*
 * Fetches the user's promote-code history with a form post that carries the token. It stores the
 * raw reply on the activity as inputCode and signals the activity's handler. Message 2 means the
 * reply was null or empty, and message 0 means a reply arrived. inputCode is written before the
 * message is sent so the handler can read it.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.util.HttpJsonClient;
import cn.edu.garmero.wordsnet_d.util.Logger;

class ExchangeRecordsLoader implements Runnable {

    final ExchangeActivity activity;

    ExchangeRecordsLoader(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<>();
        String token = AppPreferences.getToken(activity);
        params.add(new BasicNameValuePair("t", token));
        params.add(new BasicNameValuePair("isAndroid", "true"));
        // Only a masked placeholder is logged, never the token itself.
        Logger.info("token = ***\n");
        activity.inputCode = HttpJsonClient.postForm(BaseApi.promoteCodeHistoryUrl,
                params);
        // Both a null reply and a zero-length reply are treated as a failed fetch.
        if (activity.inputCode == null
                || activity.inputCode.length() == 0) {
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(2));
            return;
        }
        // fetch exchange code history finished
        activity.handler.sendMessage(activity.handler.obtainMessage(0));
    }
}
