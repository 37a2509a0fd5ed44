/*
 * Singleton entry point for school lists. loadSchoolList checks that Wi-Fi or mobile data is
 * connected and starts a SchoolListTask; if neither is connected, it sends message 2 to the
 * handler at once.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.util.NetworkState;

public class SchoolApi extends BaseApi {
    private static SchoolApi instance;

    public static SchoolApi getInstance(Context context) {
        // Not synchronized; the context from the first call is kept and used for all later calls.
        if (instance == null) {
            instance = new SchoolApi(context);
        }
        return instance;
    }

    private SchoolApi(Context context) {
        super(context);
    }

    public void loadSchoolList(int action, int pid, Handler handler) {
        boolean canConnect = NetworkState.getInstance(context).getWifi()
                || NetworkState.getInstance(context).getMobile();
        if (canConnect) {
            new SchoolListTask(this, action, pid, handler).start();
        } else {
            handler.sendMessage(handler.obtainMessage(2));
        }
    }

}
