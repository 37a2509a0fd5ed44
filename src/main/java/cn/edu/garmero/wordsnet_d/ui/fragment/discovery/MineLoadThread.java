/*
 * Runs MineFragment.registerMessageHandler, the purchased-list request, on a new thread each time
 * it starts.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

/**
 *  在后台线程中注册消息处理器
 *
 */
class MineLoadThread extends Thread {
    final MineFragment owner;

    MineLoadThread(MineFragment owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        super.run();
        owner.registerMessageHandler();
    }
}
