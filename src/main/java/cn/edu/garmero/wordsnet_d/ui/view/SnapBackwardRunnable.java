/*
 * Snaps the wheel back to the top of the item it rests on and makes that item the selected one.
 * Example: with lastScrollY 130, offset 30 and itemIndex 2, it scrolls to 100 and selects 2 +
 * wheel.offset.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

class SnapBackwardRunnable implements Runnable {
    final SnapRunnable parent;
    final int offset;
    final int itemIndex;

    SnapBackwardRunnable(SnapRunnable self, int offset, int itemIndex) {
        parent = self;
        this.offset = offset;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        parent.wheel.smoothScrollTo(0, parent.wheel.lastScrollY - offset);
        parent.wheel.selectedIndex = itemIndex + parent.wheel.offset;// 基准项不变
        parent.wheel.notifySelected();
    }
}
