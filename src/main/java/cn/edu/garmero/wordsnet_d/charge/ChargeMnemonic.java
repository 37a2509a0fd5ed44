/*
 * Decides whether the mnemonic VIP feature is open, on trial or timed out, and notifies VIP
 * listeners after each local evaluation. Logged-in users are checked through the inherited server
 * request. Logged-out users, and requests that fail, fall back to start and end times stored in
 * AppPreferences, where an end time of -1 means no range is stored. A stored range of at most five
 * days counts as a trial, and a local trial is created by writing such a range. The singleton
 * refreshes itself when first built, and reinitialize repeats that.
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
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ChargeMnemonic extends VipManager {

    private static ChargeMnemonic instance;

    public ChargeMnemonic(Context context) {
        super(context);
    }

    /**
     * The first call builds the instance and refreshes its status immediately.
     */
    public static ChargeMnemonic getInstance(Context context) {
        Logger.debug("instance=" + instance);

        if (instance == null) {
            instance = new ChargeMnemonic(context);
            instance.refreshVipStatus();
        }
        return instance;
    }

    @Override
    public void refreshVipStatus() {
        if (LoginManager.getInstance(context).isLoggedIn()) {
            requestVipStatus(VipFunction.Mnemonic);
        } else {
            onVipFailed();
        }
    }

    @Override
    protected void onVipFailed() {
        Logger.debug("checkVipFromLocal,AppPreference.getVipMnemonicEndTime(context)="+ AppPreferences.getVipMnemonicEndTime(context));

        // With no stored range, a trial is requested instead of a status being computed. That path
        // notifies listeners itself.
        if (AppPreferences.getVipMnemonicEndTime(context) == -1) {
            applyVipTimeLimit(false,-1);
        } else {
            long currentTime = System.currentTimeMillis();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Logger.debug("调用ChargeMnemonic.checkVipFromLocal(),"
                    + "currentTime:" + df.format(currentTime)
                    + ",startTime:" + df.format(AppPreferences.getVipMnemonicStartTime(context))
                    + ",endTime:" + df.format(AppPreferences.getVipMnemonicEndTime(context)));

            // Inside the stored range the status is trial for ranges of five days or less and open
            // otherwise; outside it, timeout. Left time is end minus now, so an end one day ago
            // gives -86400000.
            if (currentTime >= AppPreferences.getVipMnemonicStartTime(context) &&
                    currentTime <= AppPreferences.getVipMnemonicEndTime(context)) {

                if (isTrialPeriod()) {
                    vipStatus = VipStatus.VIP_TRIAL;
                } else {
                    vipStatus = VipStatus.VIP_OPEN;
                }
            } else {
                vipStatus = VipStatus.VIP_TIMEOUT;
            }
            calculateOpenDays(AppPreferences.getVipMnemonicStartTime(context), AppPreferences.getVipMnemonicEndTime(context));
            setLeftDays(AppPreferences.getVipMnemonicEndTime(context) - currentTime);
            notifyVipListeners(VipFunction.Mnemonic);
        }
    }

    @Override
    protected void onTrialAvailable() {
        Logger.debug("调用vipFreeTryAndUploadTrialLeftTime()," +
                "vipMnemonicEndTime=" + AppPreferences.getVipMnemonicEndTime(context));

        if (AppPreferences.getVipMnemonicEndTime(context) == -1) {
            applyVipTimeLimit(false, -1);
        } else {
            // Remaining trial time in milliseconds, clamped to 0 once the stored end has passed.
            // The -1 above stands for no stored range.
            long timeLimit = AppPreferences.getVipMnemonicEndTime(context) - System.currentTimeMillis();
            if (timeLimit <= 0) timeLimit = 0;

            applyVipTimeLimit(false, timeLimit);
        }
    }

    @Override
    protected void updateOpenDays(long startTime, long endTime) {
        // Each range set through the base class is also persisted, so later local checks read the
        // same start and end.
        super.updateOpenDays(startTime, endTime);
        AppPreferences.setVipMnemonicRange(context, startTime, endTime);
    }

    @Override
    protected void onTrialUnlimited() {
        // A range is written only when none is stored, so an existing local trial keeps its
        // original end. The new range runs five calendar days from now.
        if (AppPreferences.getVipMnemonicEndTime(context) == -1) {
            long startTime = System.currentTimeMillis();
            //计算5天
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(startTime);
            c.add(Calendar.DATE, 5);

            long endTime = c.getTimeInMillis();
            updateOpenDays(startTime, endTime);

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Logger.debug("startTime:" + df.format(startTime) + ",endTime:" + df.format(endTime));
        }
    }

    public static void resetInstance() {
        instance = null;
    }

    public static void reinitialize(Context context) {

        resetInstance();
        getInstance(context);
    }

    public List<Product> products2;

    public void purchaseProduct(int productId) {
        super.checkVipFunction(VipFunction.Mnemonic, productId);
    }

    public List<Product> getVipProducts() {
        // If no products are loaded yet, this only starts loading and returns the last filtered
        // list, which is null if none was built. Otherwise it rebuilds products2 from ids that
        // isVipProduct accepts, sorted in the products' natural order.
        if (products == null || products.size() == 0) {
            super.loadProducts();
        } else {
            products2 = new ArrayList<Product>();
            for (Product p : products) if (isVipProduct(p.getId())) products2.add(p);
            Collections.sort(products2);
        }
        return products2;
    }

    public void applyVipTimeLimit(boolean showError, long timeLimit) {
        // Logged-in users get the inherited server trial with the given limit. Others get a local
        // trial.
        if (LoginManager.getInstance(context).isLoggedIn()) {
            super.tryVipFunction(VipFunction.Mnemonic, showError, timeLimit);
        } else {
            freeTryLocal(showError);
        }
    }

    private void freeTryLocal(boolean showError) {
        Logger.debug("调用ChargeMnemonic.vipFreeTryLocal()");

        // The status becomes trial and listeners are notified whatever range onTrialUnlimited
        // kept. The toast appears only when showError is set.
        onTrialUnlimited();
        vipStatus = VipStatus.VIP_TRIAL;
        notifyVipListeners(VipFunction.Mnemonic);
        if (showError) {
            ToastUtils.showGlobalToast(VipFunction.Mnemonic.label + "功能试用已开通");
        }
    }

    @Override
    protected void onVipRequestFailed(boolean showError) {
        freeTryLocal(showError);
    }

    public static boolean isVipProduct(int id) {
        // Accepts ids 201 to 299 whose last digit is 4, such as 204, 214 or 294; 304 is rejected.
        return id > 200 && id < 300 && id % 10 == 4;
    }

    private boolean isTrialPeriod() {
        // 432000000 ms is 5 × 24 × 3600 × 1000. The test is on the stored range length, not on
        // time left.
        long startTime = AppPreferences.getVipMnemonicStartTime(context);
        // 5天
        return AppPreferences.getVipMnemonicEndTime(context) - startTime <= 432000000L;
    }


    @Override
    public VipStatus getVipStatus() {
        super.getVipStatus();
        // When the base class has no status yet, the last status saved for this feature is decoded
        // and kept.
        if (vipStatus == VipStatus.VIP_UNKNOWN) {
            vipStatus = VipStatus.fromCode(AppPreferences.getLastVipStatus(context, VipFunction.Mnemonic));
        }
        return vipStatus;
    }
}
