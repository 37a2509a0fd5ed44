/*
 * Timer task that dismisses managed dialog 1. When scheduled on a java.util.Timer, it runs on the
 * timer's thread.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import java.util.TimerTask;

class DismissDialogTask extends TimerTask {
    final MySmallClassActivity activity;

    DismissDialogTask(MySmallClassActivity mySmallClassActivity) {
        this.activity = mySmallClassActivity;
    }

    public void run() {
        this.activity.dismissDialog(1);
    }
}
