/*
 * Runnable that, when run, asks the fragment to show its recommendZhimiDialog.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

class SecondRefreshRunnable implements Runnable {
    final StudyHomeFragment fragment;

    SecondRefreshRunnable(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showRecommendZhimiDialog();
    }
}
