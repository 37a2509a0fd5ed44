/*
 * Snaps the wheel forward to the start of the next item. Example: with lastScrollY 140, offset 40
 * and itemHeight 50, it scrolls to 150 and selects itemIndex + wheel.offset + 1.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

class SnapForwardRunnable implements Runnable {
    final SnapRunnable parent;
    final int offset;
    final int itemIndex;

    SnapForwardRunnable(SnapRunnable self, int offset, int itemIndex) {
        parent = self;
        this.offset = offset;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        parent.wheel.smoothScrollTo(0, parent.wheel.lastScrollY - offset + parent.wheel.itemHeight);
        parent.wheel.selectedIndex = itemIndex + parent.wheel.offset + 1;// 基准项向后滚一个
        parent.wheel.notifySelected();
    }
}
