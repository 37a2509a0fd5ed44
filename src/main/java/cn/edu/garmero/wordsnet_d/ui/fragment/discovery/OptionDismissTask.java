/*
 * Closes the essay fragment's filter popup; posted with a 250 ms delay by OptionItemClickListener.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

class OptionDismissTask implements Runnable {
	 final OptionItemClickListener listener;

	 OptionDismissTask(OptionItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.filterPopup.dismiss();
	}

}
