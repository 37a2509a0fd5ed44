/*
 * Waits half a second and then asks the input method manager to show the keyboard for the
 * description edit box.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

class ShowKeyboardRunnable implements Runnable {

    final ChangeDescriptionActivity activity;

    ShowKeyboardRunnable(ChangeDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            activity.inputMethodManager.showSoftInput(activity.descEdit, 0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
