/*
 * Sends the user's token and the typed promote code to the earn-wealth endpoint. It stores the
 * JSON reply on the activity and tells the activity's handler how the request ended. Message 3
 * signals that no response came back, and message 1 signals that a response was received. The
 * handler reads activity.jsonResponse, so that field is set before either message is sent.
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

class ExchangeCodeSubmitter implements Runnable {

    final ExchangeActivity activity;

    ExchangeCodeSubmitter(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<>();
        String token = AppPreferences.getToken(activity);
        // The code is read from the input field at run time, so it reflects whatever the field
        // holds when the task runs.
        String code = activity.inputCodeEdit.getText().toString();
        params.add(new BasicNameValuePair("t", token));
        params.add(new BasicNameValuePair("c", code));
        params.add(new BasicNameValuePair("isAndroid", "true"));
        // The token is masked in the log while the code is printed as entered.
        Logger.info("token = ***\n" + code);
        activity.jsonResponse = HttpJsonClient.fetchJson(
                BaseApi.earnWealthByPromoteCodeUrl, params);
        // Only a null reply counts as failure here; the contents of a non-null reply are not
        // checked before message 1 is sent.
        if (activity.jsonResponse == null) {
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(3));
            return;
        }
        // submit promote code finished
        activity.handler.sendMessage(activity.handler
                .obtainMessage(1));
    }
}
