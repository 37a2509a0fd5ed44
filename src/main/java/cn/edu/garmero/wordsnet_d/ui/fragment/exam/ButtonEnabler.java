/*
 * Waits 500 ms off the UI thread, then sends code 3 to the fragment's handler. If the sleep is
 * interrupted, nothing is sent and the buttons stay disabled.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam;

class ButtonEnabler implements Runnable {
	final ExamRunModeFragment fragment;

	ButtonEnabler(ExamRunModeFragment runModeFragment) {
		this.fragment = runModeFragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
			fragment.handler.sendEmptyMessage(3);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
