/*
 * Only message code 1 is handled: it reads the current wealth from WordDatabase and writes it
 * after a fixed prefix into the owner's beanTv. Any other code is ignored. It runs on the looper
 * of the thread that built it.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.db.WordDatabase;

/**
 * Refreshes the bean balance label of the owning fragment.
 */
class PointsHandler extends Handler {

    private static final int REFRESH_BEAN = 1;
    final MineFragment owner;

    PointsHandler(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_BEAN: {
                owner.beanTv.setText("学习豆 " + WordDatabase.getInstance(owner.activity).getWealth());
                break;
            }
        }
    }
}
