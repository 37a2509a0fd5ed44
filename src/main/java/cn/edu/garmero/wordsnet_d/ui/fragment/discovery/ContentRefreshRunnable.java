/*
 * Runnable that, when posted and run, asks the fragment to show its login prompt dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

class ContentRefreshRunnable implements Runnable {
    final StudyHomeFragment fragment;

    ContentRefreshRunnable(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showAskLoginDialog();
    }
}
