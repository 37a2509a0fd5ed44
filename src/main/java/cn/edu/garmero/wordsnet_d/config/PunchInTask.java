/*
 * Background thread that downloads the user's punch-in history. It posts the token t to
 * getPunchInUrl, saves the returned dates into the word database, marks the history as downloaded
 * in preferences, and then sends message 1 with ImageType.PUNCH. A false success flag sends 8, and
 * a non-200 status or any exception sends 6. Every send is guarded, so the task may run with a
 * null handler and report to no one.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;
import android.os.Message;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.callback.ImageType;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.Logger;

public class PunchInTask extends Thread {
    final PunchManager owner;

    Handler handler;
    String t;

    PunchInTask(final PunchManager owner, Handler handler) {
        super();
        this.owner = owner;

        // The token is captured when the task is built, not when run starts, so a token changed in
        // between is not used by this request.
        this.t = AppPreferences.getToken(owner.context);
        this.handler = handler;
    }

    @Override
    public void run() {
        // Each run builds its own client, and the timeouts must be applied before execute for them
        // to take effect.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        BaseApi.applyTimeouts(httpClient);
        UrlEncodedFormEntity entity;

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("t", t));

        try {
            entity = new UrlEncodedFormEntity(params);
            HttpPost httppost = new HttpPost(BaseApi.getPunchInUrl);
            httppost.setEntity(entity);

            HttpResponse response = httpClient.execute(httppost);

            if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                String str = EntityUtils.toString(response.getEntity(), "utf-8");

                JSONObject json = new JSONObject(str);

                // getString throws when message is missing, so such a reply ends in the catch and
                // sends 6 even if success is true.
                String message = json.getString("message");

                if (json.getBoolean("success")) {

                    int signCount = json.getInt("signCount");

                    // signData is read only when signCount is positive. It is a comma-separated
                    // list, so "a,b,c" is saved as three separate strings.
                    if (signCount > 0) {
                        String signData = json.getString("signData");
                        String[] signDates = signData.split(",");

                        Logger.debug("打卡记录:" + Arrays.toString(signDates));

                        WordDatabase.getInstance(owner.context).saveStrings(signDates);
                    }

                    // Set after every successful reply, even one with zero records, so an empty
                    // history still counts as downloaded.
                    AppPreferences.setDownloadPunchData(owner.context, true);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = ImageType.PUNCH;
                    if (null != handler) {
                        handler.sendMessage(msg);
                    }
                } else if (null != handler) {
                    handler.sendMessage(handler.obtainMessage(8));
                }

            } else if (handler != null) {
                handler.sendMessage(handler.obtainMessage(6));
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(6));
            }
        }

    }

}
