/*
 * Posted by scrollToTop; it takes touch focus for the list and then selects row 0, which is the
 * header view.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

class ScrollToTopRunnable implements Runnable {
    final EssayFragment fragment;

    ScrollToTopRunnable(EssayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.essayListView.requestFocusFromTouch();
        fragment.essayListView.setSelection(0);

    }
}
