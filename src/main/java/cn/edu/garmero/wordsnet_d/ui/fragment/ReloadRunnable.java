/*
 * Runs the ranks fragment's loadPreviousPage, so a posted task can fetch the earlier page.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

class ReloadRunnable implements Runnable {
    final RanksFragment fragment;

    ReloadRunnable(RanksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadPreviousPage();
    }
}
