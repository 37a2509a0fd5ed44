/*
 * Parses the decrypted reply to a trial request and sets the manager's status from the requested
 * trial length. On success, it notifies listeners and shows a toast saying the trial opened. On
 * refusal, it only shows a toast. On a decrypt, cast or JSON error, it calls onVipRequestFailed.
 */
package cn.edu.garmero.wordsnet_d.vip;

import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;

import com.android.volley.Response;

import org.json.JSONObject;

class VipTrialListener implements Response.Listener {
    final VipManager manager;
    final long tryMillis;
    final VipFunction function;
    final boolean showToast;

    VipTrialListener(VipManager manager, long tryMillis, VipFunction function, boolean showToast) {
        this.manager = manager;
        this.tryMillis = tryMillis;
        this.function = function;
        this.showToast = showToast;
    }

    @Override
    public void onResponse(Object response) {
        String s = (String) response;

        parseTrialResponse(s);
    }

    public void parseTrialResponse(String s) {
        try {
            s = CryptoHelper.getInstance().decrypt(s);
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getBoolean("success")) {
                // A tryMillis of 0 marks the function as timed out. Any other value marks a trial,
                // and -1 also calls onTrialUnlimited.
                if (tryMillis == 0) {
                    manager.vipStatus = VipStatus.VIP_TIMEOUT;
                } else {
                    //试用
                    manager.vipStatus = VipStatus.VIP_TRIAL;
                    if (tryMillis == -1) {
                        //无限期试用
                        manager.onTrialUnlimited();
                    }
                }
                manager.notifyVipListeners(function);
                manager.showMessage(showToast, function.label + "功能试用已开通");
            } else {
                manager.showMessage(showToast, "你已经试用过或者已经开通该功能");
            }
        } catch (Exception e) {
            e.printStackTrace();
            manager.onVipRequestFailed(showToast);
        }
        // Logs the decrypted text, or the raw reply if decryption threw.
        Logger.debug(s);
    }
}
