/*
 * Two views of connectivity. A shared instance caches whether the active network was Wi-Fi or
 * mobile when it was created, and it keeps those flags until refresh or the setters change them.
 * The static getNetworkTypeName ignores that cache. On each call, detectNetworkType queries the
 * system, classifyNetworkType turns the raw code into a generation class, and getNetworkTypeName
 * maps that class to a label.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.edu.garmero.wordsnet_d.chat.ZMApplication;

/**
 * 返回当前网络连接状态 单例模式，不能在application里调用，否则获取的是startup时候的网络状态，之后可能会变
 *
 */
public class NetworkState {
    /**
     * Both false means either no usable connection or an active network of some other type.
     */
    private boolean wifi = false, mobile = false;
    private static NetworkState instance;// only one instance

    // constructor
    private NetworkState(Context context) {
        // their initial values
        boolean wifiConnect = false, mobileConnect = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The network must be both connected and available; otherwise both flags end false.
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.isAvailable()) {
            wifiConnect = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            mobileConnect = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        } else {
            wifiConnect = false;
            mobileConnect = false;
        }
        this.wifi = wifiConnect;
        this.mobile = mobileConnect;
    }

    /**
     * The first caller's context fixes the initial flags; later calls get the cached instance
     * unchanged, so callers that need current state must call refresh.
     */
    public static NetworkState getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkState(context);
        }
        return instance;
    }

    /**
     * Repeats the constructor's check against the current active network and overwrites both
     * flags.
     */
    public void refresh(Context context) {
        Logger.debugWithTag("刷新网络","刷新网络连接状态");
        // their initial values
        boolean wifiConnect = false, mobileConnect = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.isAvailable()) {
            wifiConnect = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            mobileConnect = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        } else {
            wifiConnect = false;
            mobileConnect = false;
        }
        this.wifi = wifiConnect;
        this.mobile = mobileConnect;
    }

    public boolean getWifi() {
        return wifi;
    }

    /**
     * The setters overwrite the cached flags directly, and the next refresh replaces them again.
     */
    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean getMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public boolean isConnected() {
        // True when either flag is set; the non-short-circuit OR on two booleans gives the same
        // result as ||.
        return (mobile | wifi);
    }

    /**
     * 获取网络类型名称
     */
    public static String getNetworkTypeName() {
        int networkType = detectNetworkType();
        String netWorkName = "未知";
        // Codes come from detectNetworkType through classifyNetworkType: 1, 2 and 3 are
        // generations, -101 Wi-Fi, -1 no network, 0 unknown; e.g. a mobile LTE connection yields 3
        // and the 4G label. Any other code keeps the unknown default.
        switch (networkType) {
            case 1:
                netWorkName = "2G";
                break;
            case 2:
                netWorkName = "3G";
                break;
            case 3:
                netWorkName = "4G";
                break;
            case 0:
                netWorkName = "未知";
                break;
            case -1:
                netWorkName = "无";
                break;
            case -101:
                netWorkName = "Wi-Fi";
                break;
        }
        return netWorkName;
    }

    /**
     * Classifies a network type as 2G (1), 3G (2) or 4G (3). Wi-Fi (-101) and
     * no network (-1) are returned unchanged, anything else is unknown (0).
     *
     * @param networkType Network type parameter.
     * @return the network type
     */
    private static int classifyNetworkType(int networkType) {

        // The Wi-Fi and no-network markers pass through untouched; being negative, they cannot
        // clash with TelephonyManager's non-negative type codes.
        if (networkType == -101 || networkType == -1) {
            return networkType;
        }
        boolean class2G, class3G, class4G, unknow;
        class2G = (networkType == TelephonyManager.NETWORK_TYPE_EDGE
                || networkType == TelephonyManager.NETWORK_TYPE_GPRS
                || networkType == TelephonyManager.NETWORK_TYPE_CDMA
                || networkType == TelephonyManager.NETWORK_TYPE_1xRTT || networkType == TelephonyManager.NETWORK_TYPE_IDEN);
        class3G = (networkType == TelephonyManager.NETWORK_TYPE_UMTS
                || networkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A
                || networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                || networkType == TelephonyManager.NETWORK_TYPE_HSUPA
                || networkType == TelephonyManager.NETWORK_TYPE_HSPA
                || networkType == TelephonyManager.NETWORK_TYPE_EVDO_B
                || networkType == TelephonyManager.NETWORK_TYPE_EHRPD || networkType == TelephonyManager.NETWORK_TYPE_HSPAP);
        class4G = (networkType == TelephonyManager.NETWORK_TYPE_LTE);
        // NETWORK_TYPE_UNKNOWN is tested first, and any code in none of the lists also ends as 0.
        unknow = (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN);

        if (unknow) {
            return 0;
        } else if (class2G) {
            return 1;
        } else if (class3G) {
            return 2;
        } else if (class4G) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Insure NetWorkType. Two situation: if connectivity happened excetpion,
     * then return UNKONOW. filtering 2G 3G by exact type.
     *
     * @return the int current network type
     * @see classifyNetworkType
     */
    private static int detectNetworkType() {
        int networkType;
        try {
            ConnectivityManager manager = (ConnectivityManager) ZMApplication
                    .appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Availability and connection must both hold; otherwise the result is -1.
            if (networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected()) {
                int netType = networkInfo.getType();
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    networkType = -101;
                } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) ZMApplication
                            .appContext.getSystemService(Context.TELEPHONY_SERVICE);
                    // A raw TelephonyManager code, e.g. NETWORK_TYPE_HSPA, which
                    // classifyNetworkType later maps to 2.
                    networkType = telephonyManager.getNetworkType();
                } else {
                    // Any connection type other than Wi-Fi or mobile counts as unknown.
                    networkType = 0;
                }
            } else {
                networkType = -1;
            }
        } catch (Exception e) {
            // Any exception while querying, such as from a null system service, falls back to
            // unknown (0).
            e.printStackTrace();
            networkType = 0;
        }
        return classifyNetworkType(networkType);

    }


}
