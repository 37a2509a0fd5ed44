/*
 * Scrolls the fragment's scrollView to the measured height of dyword_main_layout, so it must run
 * after layout, once that height is known.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import cn.edu.garmero.wordsnet_d.R;

class ScrollToMainRunnable implements Runnable {
    final DywordFragment fragment;

    ScrollToMainRunnable(DywordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.scrollTo(0, fragment.getView().findViewById(R.id.dyword_main_layout).getMeasuredHeight());
    }
}
