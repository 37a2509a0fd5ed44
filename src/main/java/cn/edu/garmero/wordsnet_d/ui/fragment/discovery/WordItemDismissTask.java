/*
 * Closes the essay fragment's filter popup; posted with a 250 ms delay by WordItemClickListener.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

class WordItemDismissTask implements Runnable {
	 final WordItemClickListener listener;

	 WordItemDismissTask(WordItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.filterPopup.dismiss();
	}

}
