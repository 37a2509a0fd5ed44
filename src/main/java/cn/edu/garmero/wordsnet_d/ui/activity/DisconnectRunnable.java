/*
 * Carries a chat disconnect error code from MainConnectionListener onto the UI thread, where run
 * examines it.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

class DisconnectRunnable implements Runnable {
    final MainConnectionListener listener;
    final int error;

    DisconnectRunnable(MainConnectionListener listener, int error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        // nothing is done for any disconnect code
        if (error == -1023 || error != -1014) {
        }
    }
}
