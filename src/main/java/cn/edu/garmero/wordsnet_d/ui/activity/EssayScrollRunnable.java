/*
 * Smoothly scrolls the article view to the title height, reaching the activity through the
 * listener that posted it.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

class EssayScrollRunnable implements Runnable {

    final EssayResponseListener listener;

    EssayScrollRunnable(EssayResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.scrollView.smoothScrollTo(0, listener.activity.scrollView.getTitileHeight());
    }
}
