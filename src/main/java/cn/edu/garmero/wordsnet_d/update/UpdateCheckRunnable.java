/*
 * Posted by UpdateHandler when a newer version exists; runs handleUpdateResult on the handler's
 * thread.
 */
package cn.edu.garmero.wordsnet_d.update;

class UpdateCheckRunnable implements Runnable {
	final UpdateManager owner;
	UpdateCheckRunnable(UpdateManager manager) {
		owner = manager;
	}
	
	@Override
	public void run() {
		owner.handleUpdateResult();
	}
}
