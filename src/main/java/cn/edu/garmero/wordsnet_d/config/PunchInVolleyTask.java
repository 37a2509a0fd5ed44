/*
 * Thread that sends one punch-in, for today or for yesterday, through Volley. The URL is chosen
 * from punchType in the constructor, and the reply goes to PunchInResponseListener or
 * PunchInErrorListener, which read handler, punchType and owner.context from this task.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.view.DayType;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.VolleyRequestBuilder;

public class PunchInVolleyTask extends Thread {
    final PunchManager owner;

    Handler handler;
    String t;
    DayType punchType;
    String url;

    PunchInVolleyTask(final PunchManager owner, Handler handler, DayType punchType) {
        super();
        this.owner = owner;

        this.t = AppPreferences.getToken(owner.context);
        this.handler = handler;
        this.punchType = punchType;
        // Any value other than TODAY, including null, selects the yesterday endpoint.
        url = punchType == DayType.TODAY ? BaseApi.punchInUrl : BaseApi.punchInYesterdayUrl;

        if (punchType == DayType.TODAY){
            Logger.logPunch("打今天的卡");
        }else{
            Logger.logPunch("打昨天的卡");
        }
    }

    @Override
    public void run() {
        new VolleyRequestBuilder().setUrl(url)
                .addParam("t", t)
                .setListener(new PunchInResponseListener(this))
                .setErrorListener(new PunchInErrorListener(this))
                .send(owner.context);
    }
}
