/*
 * Each timer run posts a message with code 8 to the activity's handler, so the timer thread hands
 * the work to that handler's thread.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import java.util.TimerTask;

class ConfirmCodeTimerTask extends TimerTask {

	final ConfirmCodeActivity activity;

	ConfirmCodeTimerTask(ConfirmCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendMessage(activity.handler.obtainMessage(8));
	}
}
