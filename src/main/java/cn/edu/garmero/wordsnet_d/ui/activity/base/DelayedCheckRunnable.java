/*
 * When posted, retries the page-resume report once through BaseActivity.saveLastPage, ignoring its
 * result.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.base;

class DelayedCheckRunnable implements Runnable {

    final BaseActivity activity;

    DelayedCheckRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveLastPage();
    }

}
