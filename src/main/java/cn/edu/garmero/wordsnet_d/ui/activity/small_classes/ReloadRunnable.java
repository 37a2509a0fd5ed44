/*
 * Runnable whose only action is to refresh the activity's chat preview when it runs.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

class ReloadRunnable implements Runnable {
    final MySmallClassActivity activity;

    ReloadRunnable(MySmallClassActivity mySmallClassActivity) {
        this.activity = mySmallClassActivity;
    }

    @Override
    public void run() {
        this.activity.refreshChatPreview();
    }
}
