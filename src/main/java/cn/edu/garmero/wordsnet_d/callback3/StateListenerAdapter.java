/*
 * Abstract base with empty bodies for onOpen, onClose and onOpenItem, so subclasses still
 * implement onCloseItem, onFinish and onFinishItem.
 */
package cn.edu.garmero.wordsnet_d.callback3;

import cn.edu.garmero.wordsnet_d.vip.VipFunction;

public abstract class StateListenerAdapter implements StateListener {

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onOpenItem(VipFunction item) {

    }

}
