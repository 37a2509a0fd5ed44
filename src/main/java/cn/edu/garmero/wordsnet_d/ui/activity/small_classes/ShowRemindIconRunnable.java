/*
 * Logs its stored index and puts the remind drawable on the activity's button 2. The index affects
 * only the log line, not which button changes.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import cn.edu.garmero.wordsnet_d.util.Logger;

import cn.edu.garmero.wordsnet_d.R;

class ShowRemindIconRunnable implements Runnable {
    final int index;
    final MySmallClassActivity activity;

    ShowRemindIconRunnable(MySmallClassActivity mySmallClassActivity, int i) {
        this.activity = mySmallClassActivity;
        this.index = i;
    }

    public void run() {
        Logger.info("" + this.index);
        this.activity.setButtonDrawable(2, this.activity.getResources().getDrawable(R.drawable.remind));
    }
}
