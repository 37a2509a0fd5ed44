/*
 * Posted to the UI thread after class info is stored, it asks the small-class screen to refresh
 * when an instance of that screen exists.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;

class ClassInfoRefreshRunnable implements Runnable {
    final ClassInfoResponseListener responseListener;

    ClassInfoRefreshRunnable(ClassInfoResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void run() {
        // getInstance can be null here, in which case no refresh happens.
        if (MySmallClassActivity.getInstance() != null ) {
            MySmallClassActivity.getInstance().onRefresh();
        }
    }
}
