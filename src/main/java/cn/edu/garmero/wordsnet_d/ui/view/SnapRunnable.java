/*
 * Detects when the wheel stops. It compares scrollY with the lastScrollY of the previous check; if
 * they are equal, the wheel is aligned to the nearest item, otherwise it records the position and
 * checks again after checkDelay.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

class SnapRunnable implements Runnable {
    final MyWheelView wheel;

    SnapRunnable(MyWheelView outer) {
        this.wheel = outer;
    }

    public void run() {
        int initialY = wheel.getScrollY();

        if (wheel.lastScrollY - initialY == 0) {// 表示已经停止了。接下来要执行对齐

            // 计算对齐需要滚动的值
            // 滚过去的部分
            int scrollOver = wheel.lastScrollY % wheel.itemHeight;
            // 滚过去的条目
            int itemOver = wheel.lastScrollY / wheel.itemHeight;

            if (scrollOver == 0){
                wheel.selectedIndex = itemOver + wheel.offset;
                wheel.notifySelected();
            }
            else if (scrollOver > (wheel.itemHeight / 2)) // 超过半个项高，就要往前滚一格
            {
                wheel.post(new SnapForwardRunnable(this, scrollOver, itemOver));

            } else {// 不到半个项高，则把它拉回去；基准项变为本项
                wheel.post(new SnapBackwardRunnable(this, scrollOver, itemOver));
            }
        } else {
            wheel.lastScrollY = wheel.getScrollY();
            wheel.postDelayed(wheel.scrollerTask, wheel.checkDelay);// 稍后再次比较滚动位置，以判断是否还在滚动
        }
    }

}
