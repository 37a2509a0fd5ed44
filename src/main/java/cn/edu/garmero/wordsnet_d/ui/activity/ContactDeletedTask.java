/*
 * Runnable that MainContactListener posts to the UI thread after removing deleted contacts; it
 * keeps that listener.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

/**
 * 联系人删除任务
 */
class ContactDeletedTask implements Runnable {
    final MainContactListener listener;

    ContactDeletedTask(MainContactListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
