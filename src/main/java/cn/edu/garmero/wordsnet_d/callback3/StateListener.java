/*
 * Listener with paired hooks for open, close and finish, each in a plain form and a
 * VipFunction-item form.
 */
package cn.edu.garmero.wordsnet_d.callback3;

import cn.edu.garmero.wordsnet_d.vip.VipFunction;

public interface StateListener {

    void onOpen();

    void onOpenItem(VipFunction item);

    void onClose();

    void onCloseItem(VipFunction item);

    void onFinish();

    void onFinishItem(VipFunction item);
}
