/*
 * A singleton VipManager for the game feature whose refresh and trial hooks do nothing. Its one
 * action, openVip2, passes VipFunction.GAME and product id 217 to the inherited check.
 */
package cn.edu.garmero.wordsnet_d.charge;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.vip.VipFunction;
import cn.edu.garmero.wordsnet_d.vip.VipManager;
import cn.edu.garmero.wordsnet_d.util.Logger;

public class ChargeGame extends VipManager {

    private static ChargeGame instance;

    /**
     * Built with the context of the first call. Later calls return the same instance.
     */
    public static ChargeGame getInstance( Context context) {

        if (instance == null) {
            instance = new ChargeGame(context);
        }
        return instance;
    }

    protected ChargeGame(Context context) {
        super(context);
    }

    @Override
    public void refreshVipStatus() {

    }

    public void openVip2() {
        Logger.debug("openVip()");
        super.checkVipFunction(VipFunction.GAME, 217);
    }

    @Override
    protected void onVipFailed() {

    }

    @Override
    protected void onTrialUnlimited() {

    }
}
