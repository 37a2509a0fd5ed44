/*
 * Can run off the main thread and hands SmallClassSearchShowKeyboardTask to the activity's UI
 * thread, which shows the keyboard for searchEdit.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

class SmallClassSearchRunnable implements Runnable {

    final SmallClassSearchActivity activity;

    SmallClassSearchRunnable(SmallClassSearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new SmallClassSearchShowKeyboardTask(this));
    }
}
