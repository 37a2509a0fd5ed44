/*
 * Scrolls the wheel smoothly so that y equals position × itemHeight, for example 3 × 50 = 150.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

class ScrollToItemRunnable implements Runnable {
    final MyWheelView wheel;
    final int position;

    ScrollToItemRunnable(MyWheelView view, int position) {
        this.wheel = view;
        this.position = position;
    }

    @Override
    public void run() {
        wheel.smoothScrollTo(0, position * wheel.itemHeight);
    }
}
