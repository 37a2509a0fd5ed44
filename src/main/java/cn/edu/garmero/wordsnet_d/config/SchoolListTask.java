/*
 * Thread that fetches the schools of one region and delivers them as a List<School> in message 1.
 * The type chooses both the endpoint and the parameter name, the region code is posted as a form
 * field, and the reply's schoollist value is parsed with Gson. A false success flag sends 7, while
 * a non-200 status or any exception sends 6. The handler is used on every path without a null
 * check, so it must not be null.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.School;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SchoolListTask extends Thread {
    final SchoolApi owner;

    Handler handler;
    int type;
    int regionCode;

    public SchoolListTask(SchoolApi owner, int type, int pid, Handler handler) {
        super();
        this.owner = owner;

        this.type = type;
        this.regionCode = pid;
        this.handler = handler;
    }

    @Override
    public void run() {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        LoginManager.applyTimeouts(httpClient);
        UrlEncodedFormEntity entity;

        List<NameValuePair> params = new ArrayList<>();
        BasicNameValuePair pair = null;
        String requestUrl = null;
        // type 1 sends pid to the university endpoint, while 2, 3 and 4 send rid to the high,
        // college and middle school endpoints; for example, type 2 with code 5 posts rid=5. type
        // must be 1 to 4, because any other value leaves pair and requestUrl null and the request
        // ends in the catch, sending 6.
        if (type == 1) {
            pair = new BasicNameValuePair("pid", regionCode + "");
            requestUrl = BaseApi.universityByProvinceUrl;
        } else if (type == 2) {
            pair = new BasicNameValuePair("rid", regionCode + "");
            requestUrl = BaseApi.highSchoolByRegionUrl;
        } else if (type == 3) {
            pair = new BasicNameValuePair("rid", regionCode + "");
            requestUrl = BaseApi.collegeSchoolByRegionUrl;
        } else if (type == 4) {
            pair = new BasicNameValuePair("rid", regionCode + "");
            requestUrl = BaseApi.middleSchoolByRegionUrl;
        }

        params.add(pair);

        try {

            entity = new UrlEncodedFormEntity(params);
            HttpPost httppost = new HttpPost(requestUrl);
            httppost.setEntity(entity);

            HttpResponse response = httpClient.execute(httppost);

            if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                String str = EntityUtils.toString(response.getEntity(), "utf-8");

                JSONObject json = new JSONObject(str);

                // A reply without a message key makes getString throw, and the catch sends 6.
                String message = json.getString("message");

                if (json.getBoolean("success")) {
                    List<School> schoolList;
                    // getString returns the value as JSON text even when it is an array, which is
                    // the form Gson parses.
                    String jsonResult = json.getString("schoollist");

                    Gson gson = new Gson();
                    // The TypeToken subclass carries the full List<School> type, so Gson builds
                    // School objects rather than generic maps; the list travels as the message's
                    // obj.
                    schoolList = gson.fromJson(jsonResult, new SchoolListTypeToken(this).getType());
                    handler.sendMessage(handler.obtainMessage(1, schoolList));
                } else {
                    handler.sendMessage(handler.obtainMessage(7));
                }

            } else {
                handler.sendMessage(handler.obtainMessage(6));
            }

        } catch (Exception e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(6));
        }

    }
}
