/*
 * Relays VIP changes to ChargePicController. Only onOpenItem acts, and only for the picture item;
 * every other callback is empty.
 */
package cn.edu.garmero.wordsnet_d.util;

import cn.edu.garmero.wordsnet_d.charge.ChargePic;
import cn.edu.garmero.wordsnet_d.callback3.StateListener;
import cn.edu.garmero.wordsnet_d.vip.VipFunction;
import cn.edu.garmero.wordsnet_d.vip.VipStatus;

class VipStatusListener implements StateListener {
    final ChargePicController controller;

    VipStatusListener(ChargePicController controller) {
        this.controller = controller;
    }

    @Override
    public void onFinishItem(VipFunction function) {
    }

    @Override
    public void onCloseItem(VipFunction item) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onOpenItem(VipFunction item) {
        if (item == VipFunction.PIC) {
            Logger.debug("notifyVipStatusChange()");
            // Offers the pack download only when the status is trial and this controller asked for
            // it, then clears the flag so the offer is not repeated.
            if (ChargePic.getInstance(controller.context).getVipStatus() == VipStatus.VIP_TRIAL && controller.trialRequested) {
                controller.showPackDownload();
                controller.trialRequested = false;
            }
            // The view is refreshed on every picture open, requested or not.
            controller.updateView();
        }
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onFinish() {
    }
}
