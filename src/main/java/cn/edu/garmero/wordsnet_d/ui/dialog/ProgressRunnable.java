/*
 * Runs off the main thread, sleeping 100 ms before each post, so with four icons the messages go
 * out at about 100, 200, 300 and 400 ms. An interrupt stops it and no further icons are revealed.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

/**
 * Sends one message per share icon, 100 ms apart, so the icons bounce in one after another.
 */
class ProgressRunnable implements Runnable {
    final ShareDialog dialog;

    ProgressRunnable(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        for (int i = 0; i < dialog.shareIcons.length; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            // The loop index is sent as msg.what, but MessageHandler does not read it.
            dialog.handler.sendEmptyMessage(i);
        }
    }
}
