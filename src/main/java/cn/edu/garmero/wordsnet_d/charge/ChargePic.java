/*
 * Tracks the picture VIP feature like the mnemonic manager, using its own stored start and end
 * times. When no range is stored (end time -1), the status becomes VIP_NOT_OPEN instead of a trial
 * being started. A local trial is started by tryFreeTrial, which for logged-out users needs a
 * network connection. Logged-in users are checked by the inherited server request; otherwise the
 * stored range decides between trial, open and timeout. Every range change is persisted through
 * updateOpenDays.
 */
package cn.edu.garmero.wordsnet_d.charge;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.bean.pay.Product;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.vip.VipFunction;
import cn.edu.garmero.wordsnet_d.vip.VipManager;
import cn.edu.garmero.wordsnet_d.vip.VipStatus;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ChargePic extends VipManager {

    private static ChargePic instance;

    public static ChargePic getInstance(Context context) {

        if (instance == null) {
            instance = new ChargePic(context);
            instance.refreshVipStatus();
        }

        return instance;
    }

    public ChargePic(Context context) {
        super(context);
    }

    @Override
    public void refreshVipStatus() {

        // Logged out with no stored range sets VIP_NOT_OPEN without notifying listeners. With a
        // range, the local check runs and notifies.
        if (LoginManager.getInstance(context).isLoggedIn()) {
            requestVipStatus(VipFunction.PIC);
        } else {
            if (AppPreferences.getVipPicEndTime(context) == -1) {
                vipStatus = VipStatus.VIP_NOT_OPEN;
            } else {
                onVipFailed();
            }
        }
    }

    @Override
    protected void onVipFailed() {
        long currentTime = System.currentTimeMillis();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Logger.debug("currentTime:" + df.format(currentTime)
                + ",startTime:" + df.format(AppPreferences.getVipPicStartTime(context))
                + ",endTime:" + df.format(AppPreferences.getVipPicEndTime(context)));

        // Listeners are notified on every path, including not-open. A range ending three days
        // after its start, checked one day in, gives trial with about two days left.
        if (AppPreferences.getVipPicEndTime(context) == -1) {
            vipStatus = VipStatus.VIP_NOT_OPEN;
        } else {
            if (currentTime >= AppPreferences.getVipPicStartTime(context) &&
                    currentTime <= AppPreferences.getVipPicEndTime(context)) {

                if (isTrialPeriod()) {
                    vipStatus = VipStatus.VIP_TRIAL;
                } else {
                    vipStatus = VipStatus.VIP_OPEN;
                }
            } else {
                vipStatus = VipStatus.VIP_TIMEOUT;
            }
            calculateOpenDays(AppPreferences.getVipPicStartTime(context), AppPreferences.getVipPicEndTime(context));
            setLeftDays(AppPreferences.getVipPicEndTime(context) - currentTime);
        }

        notifyVipListeners(VipFunction.PIC);
    }

    @Override
    protected void updateOpenDays(long startTime, long endTime) {
        super.updateOpenDays(startTime, endTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // stes[1] is the frame of the method that called updateOpenDays, so the log names what
        // changed the range.
        StackTraceElement[] stes = new Throwable().getStackTrace();
        Logger.debug(stes[1].getFileName() + ":" + stes[1].getMethodName() + ",startTime:" + df.format(startTime) + ",endTime:" + df.format(endTime));
        AppPreferences.setVipPicRange(context, startTime, endTime);
    }


    @Override
    protected void onTrialUnlimited() {
        // Always starts a new five-day range from now, replacing any stored one.
        long startTime = System.currentTimeMillis();
        //计算5天
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startTime);
        c.add(Calendar.DATE, 5);

        long endTime = c.getTimeInMillis();
        updateOpenDays(startTime, endTime);
    }

    @Override
    protected void onTrialAvailable() {
        Logger.debug("ChargePic.vipFreeTryAndUploadTrialLeftTime(),vipPicEndTime="
                + AppPreferences.getVipPicEndTime(context));

        if (AppPreferences.getVipPicEndTime(context) == -1) {
            vipStatus = VipStatus.VIP_NOT_OPEN;
            notifyVipListeners(VipFunction.PIC);
        } else {
            // Remaining time is clamped to 0 after expiry. The inherited trial request then runs
            // without an error toast.
            long timeLimit = AppPreferences.getVipPicEndTime(context) - System.currentTimeMillis();
            if (timeLimit <= 0) timeLimit = 0;
            tryVipFunction(VipFunction.PIC, false, timeLimit);
        }
    }

    public List<Product> products3;

    /**
     * Same loading behaviour as the mnemonic list, filtered for picture products into products3.
     */
    public List<Product> getVipProducts() {
        if (products == null || products.size() == 0) {
            super.loadProducts();
        } else {
            products3 = new ArrayList<Product>();
            for (Product p : products) if (isVipProduct(p.getId())) products3.add(p);
            Collections.sort(products3);
        }
        return products3;
    }

    public static void reinitialize(Context context) {
        resetInstance();
        getInstance(context);
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * Logged-in users get a server trial with errors shown and -1 as the limit. Logged-out users
     * get a local five-day trial only while connected, otherwise a retry toast.
     */
    public void tryFreeTrial() {
        if (LoginManager.getInstance(context).isLoggedIn()) {
            super.tryVipFunction(VipFunction.PIC, true, -1);
        } else {
            if (NetworkState.getInstance(context).isConnected()) {
                onTrialUnlimited();
                vipStatus = VipStatus.VIP_TRIAL;
                notifyVipListeners(VipFunction.PIC);
                ToastUtils.showGlobalToast(VipFunction.PIC.label + "功能试用已开通");
            } else {
                ToastUtils.showGlobalToast("网络不好,请稍后重试");
            }
        }
    }

    public void purchaseProduct(int productId) {
        super.checkVipFunction(VipFunction.PIC, productId);
    }

    public static boolean isVipProduct(int id) {
        // Accepts ids 201 to 299 ending in 5, such as 215 or 295.
        return id > 200 && id < 300 && id % 10 == 5;
    }

    private boolean isTrialPeriod() {
        long startTime = AppPreferences.getVipPicStartTime(context);
        // 5天
        return AppPreferences.getVipPicEndTime(context) - startTime <= 432000000L;
    }

    @Override
    public VipStatus getVipStatus() {
        super.getVipStatus();
        // Falls back to the last status saved for the picture feature when the base class has
        // none.
        if (vipStatus == VipStatus.VIP_UNKNOWN) {
            vipStatus = VipStatus.fromCode(AppPreferences.getLastVipStatus(context, VipFunction.PIC));
        }
        return vipStatus;
    }
}
