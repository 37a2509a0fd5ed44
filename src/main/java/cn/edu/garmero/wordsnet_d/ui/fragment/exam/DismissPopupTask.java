/*
 * Closes the fragment's familiarity popup. Both popup listeners post it 700 ms after a choice.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam;

class DismissPopupTask implements Runnable {
	final ExamConsolidateFragment fragment;

	DismissPopupTask(ExamConsolidateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.degreePopup.dismiss();
	}
}
