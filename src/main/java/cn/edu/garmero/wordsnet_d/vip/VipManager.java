/*
 * Base class for checking, trying and buying paid functions. Validation goes through
 * requestVipStatus, whose listeners turn the encrypted reply into vipStatus, leftDays and
 * openDays. Trials go through tryVipFunction, and purchases go through sendVipRequest, whose
 * Handler callback reacts to purchase messages. A static copy-on-write list of StateListeners is
 * shared by every manager and by ProductLoader, and it is told about opens, closes and finishes.
 * Subclasses supply refreshVipStatus, onVipFailed and onTrialUnlimited.
 */
package cn.edu.garmero.wordsnet_d.vip;

import android.content.Context;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.bean.pay.Product;
import cn.edu.garmero.wordsnet_d.callback3.StateListener;
import cn.edu.garmero.wordsnet_d.vip.cache.ProductLoader;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.CommodityManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VipManager {
    public static int baseDays = 240;
    /**
     * With baseDays at 240, maxDays is 7440; it is computed once at class load, so later changes
     * to baseDays leave it as it is.
     */
    public static int maxDays = 31 * baseDays;
    /**
     * Assigned by ProductLoadCallback from the commodity list JSON.
     */
    public static List<Product> products;

    //默认为VIP未知
    protected VipStatus vipStatus = VipStatus.VIP_UNKNOWN;
    //开通天数
    protected int openDays;
    //剩余天数
    protected int leftDays;
    //开通剩余时间记录时间监听器集合
    public static List<StateListener> vipListeners = new CopyOnWriteArrayList<StateListener>();
    protected Context context;
    /**
     * Replaced on each sendVipRequest, so only the latest purchase's callback is held here.
     */
    private Handler handler;
    private ProductLoader productLoader;

    protected VipManager(Context context) {
        this.context = context;
        productLoader = new ProductLoader(context);
    }

    //判断功能是否开通
    public VipStatus getVipStatus() {
        Logger.debug("开通状态:" + vipStatus);
        // An unknown status triggers refreshVipStatus, and the value returned is whatever
        // vipStatus holds once that call returns.
        if (vipStatus == VipStatus.VIP_UNKNOWN) {
            refreshVipStatus();
        }

        return vipStatus;
    }

    protected void requestVipStatus(VipFunction vipFunction) {
        Map<String, String> params = new HashMap<>();
        params.put("t", AppPreferences.getToken(context));
        params.put("type", vipFunction.code + "");
        // Only the Mnemonic check sends isOldUser.
        if (vipFunction == VipFunction.Mnemonic) {
            params.put("isOldUser", AppPreferences.isMnemonicOld(context) + "");
        }
        Logger.debug(params.toString());
        // VipCheckListener handles the reply and VipCheckErrorListener handles transport errors;
        // both call back into this manager.
        RequestManager.getInstance(context).newRequest(BaseApi.vipValidateUrl, new VipCheckListener(this, vipFunction),
                new VipCheckErrorListener(this), params);
    }

    /**
     * Empty hook that VipCheckListener calls when the server offers a trial; subclasses may
     * override it.
     */
    protected void onTrialAvailable() {

    }

    protected void setLeftDays(long leftMillSec) {
        leftDays = DateUtil.ceilDaysFromMillis(leftMillSec);
        Logger.debug("leftDays=" + leftDays);
    }

    protected void checkVipFunction(VipFunction vipFunction, int productId) {
        sendVipRequest(vipFunction, productId);
    }

    //购买指定产品,结果交由Handler回调处理
    public void sendVipRequest(VipFunction vipFunction, int productId) {
        // The handler is built before buyProduct so that the purchase result reaches a callback
        // bound to this vipFunction.
        createHandler(vipFunction);
        CommodityManager.getInstance(context).buyProduct("" + productId, handler);
    }

    private void createHandler(final VipFunction vipFunction) {
        handler = new Handler(new VipMessageCallback(this, vipFunction));
    }

    public static void addVipListener(StateListener listener) {
        // Duplicates are ignored, so a listener is called once per event.
        if (!vipListeners.contains(listener)) {
            vipListeners.add(listener);
        }

    }

    public static void removeVipListener(StateListener listener) {
        if (vipListeners.contains(listener)) {
            vipListeners.remove(listener);
        }
    }

    public void notifyVipChanged(VipFunction vipFunction) {
        //确保拿到最新的后端结果
        refreshVipStatus();
        for (StateListener listener : vipListeners) {
            listener.onCloseItem(vipFunction);
        }
    }

    protected void notifyVipListeners(VipFunction vipFunction) {
        Logger.debug("vipListenerList.size=" + vipListeners.size());
        // The current status code is stored for this function before any listener is told.
        saveVipFunction(vipFunction);
        for (StateListener listener : vipListeners) {
            listener.onOpenItem(vipFunction);
        }
    }

    private void saveVipFunction(VipFunction vipFunction) {
        AppPreferences.setLastVipStatus(context, vipFunction, vipStatus.code);
    }

    public abstract void refreshVipStatus();

    protected void tryVipFunction(final VipFunction vipFunction, final boolean tip, final long tryMillis) {
        // Without a connection, no request is sent, and the failure goes through
        // onVipRequestFailed with the same tip flag.
        if (!NetworkState.getInstance(context).isConnected()) {
            showMessage(tip, "网络不好,请稍后重试");
            onVipRequestFailed(tip);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("t", AppPreferences.getToken(context));
            params.put("type", vipFunction.code + "");
            // A negative tryMillis leaves out vipMillisec; VipTrialListener treats 0 as timeout
            // and -1 as unlimited.
            if (tryMillis >= 0) {//具体的尝试时间
                params.put("vipMillisec", tryMillis + "");
            }
            Logger.debug("functionEnum:" + vipFunction + ",vipFreeTry:" + params.toString());
            // Cancelling the requests tagged vipFreeTry first leaves only the newest trial request
            // pending.
            RequestManager.getInstance(context).cancelRequests("vipFreeTry");
            RequestManager.getInstance(context).newRequestWithTag(BaseApi.vipFreeTryUrl, new VipTrialListener(this, tryMillis, vipFunction, tip)
                    , new VipTrialErrorListener(this, tip), params, "vipFreeTry");
        }
    }

    void showMessage(boolean tip, String msg) {
        if (tip) {
            ToastUtils.showGlobalToast(msg);
        }
    }

    protected void updateOpenDays(long vipStart, long vipEnd) {

        calculateOpenDays(vipStart, vipEnd);

    }

    protected void calculateOpenDays(long vipStart, long vipEnd) {
        // Whole days by integer division: a span of 129600000 ms (one and a half days) gives 1.
        openDays = (int) ((vipEnd - vipStart) / 86400000L);
        Logger.debug("openDays:" + openDays);
    }

    protected abstract void onVipFailed();

    protected abstract void onTrialUnlimited();

    //加载并保存产品列表
    protected void loadProducts() {
        productLoader.load();
    }

    /**
     * Empty hook called on trial failures and on a missing connection; subclasses may override it.
     */
    protected void onVipRequestFailed(boolean tip) {
    }

    public int getLeftDays() {
        return leftDays;
    }

    public int getOpenDays() {
        return openDays;
    }
}
