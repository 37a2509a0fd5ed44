/*
 * Runs the ranks fragment's loadNextPage, so a posted task can fetch the following page.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

class RefreshRunnable implements Runnable {
    final RanksFragment fragment;

    RefreshRunnable(RanksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadNextPage();
    }
}
