/*
 * Keeps the shared NetworkState in step with connectivity broadcasts. Whenever a connection is
 * present afterwards, it has the mnemonic and picture VIP managers refresh their status.
 */
package cn.edu.garmero.wordsnet_d.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.edu.garmero.wordsnet_d.charge.ChargeMnemonic;
import cn.edu.garmero.wordsnet_d.charge.ChargePic;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;

/**
 * 网络状态改变广播接收器
 */
public class NetWorkStateBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            boolean noConnectivity = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

            // A broadcast flagged as having no connectivity clears both the wifi and mobile flags
            // directly. Otherwise NetworkState re-reads the current connection.
            if (noConnectivity) {
                Logger.errorWithTag("网络状态改变", "没有网络");
                NetworkState.getInstance(context).setWifi(false);
                NetworkState.getInstance(context).setMobile(false);
            } else {
                Logger.errorWithTag("网络状态改变", "有网络");
                NetworkState.getInstance(context).refresh(context);
            }

            //重新检查VIP
            if(NetworkState.getInstance(context).isConnected()) {
                // This runs only after the update above reports a connection.
                ChargeMnemonic.getInstance(context).refreshVipStatus();

                ChargePic.getInstance(context).refreshVipStatus();
            }
        }

    }

}
