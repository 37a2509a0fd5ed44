/*
 * Parses the server's reply to a punch-in request. When success is true, it stores the day taken
 * from the time field in the local word database, sends message 1 carrying the punch type and that
 * day to the task's handler, and reports the event. A false success flag or unparsable JSON sends
 * message 7 instead.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Message;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class PunchInResponseListener implements Response.Listener<String> {
    final PunchInVolleyTask owner;

    PunchInResponseListener(PunchInVolleyTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String responseString) {
        handleResponse(responseString);
    }

    public void handleResponse(String responseString) {
        try {
            JSONObject json = new JSONObject(responseString);

            if (json.getBoolean("success")) {
                String dateString = json.getString("time");
                String[] splits = dateString.split("T");
                // Keeps only the text before the first T (the whole string if there is none),
                // which must be all digits because it becomes the int stored in the database and
                // sent as arg1.
                int dateInt = Integer.parseInt(splits[0]);
                //handler通知主页做相应UI更新
                WordDatabase.getInstance(owner.owner.context).insertPunchOut(dateInt);
                // The punch is stored before the handler is told, so a UI update triggered by
                // message 1 already finds the new record in the database.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = owner.punchType;
                msg.arg1 = dateInt;

                owner.handler.sendMessage(msg);
                UmengEventReporter.reportPunch(owner.owner.context, "打卡成功");
                Logger.logPunch("打卡成功");
            } else {
                owner.handler.sendMessage(owner.handler.obtainMessage(7));
                Logger.logPunch("打卡失败,s:" + responseString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.handler.sendMessage(owner.handler.obtainMessage(7));
            Logger.logPunch("打卡失败,s:" + responseString + ",JSONException e:" + e.toString());
        }
    }
}
