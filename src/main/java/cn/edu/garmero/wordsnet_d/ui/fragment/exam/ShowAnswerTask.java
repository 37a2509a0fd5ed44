package cn.edu.garmero.wordsnet_d.ui.fragment.exam;

import android.view.View;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.SoundPlayer;

/**
 * Reveals the answer after a right pick or "don't know".
 */
class ShowAnswerTask implements Runnable {
	final ExamConsolidateFragment fragment;

	ShowAnswerTask(ExamConsolidateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Plays the word only when auto pronunciation is on and its sound is already cached.
		if (AppPreferences.isAutoPronunciation(fragment.activity)) {
			SoundPlayer.getInstance(fragment.activity).playIfCached(
					fragment.correctWord);
		}
		fragment.displayFlipper.setDisplayedChild(1);
		fragment.nextButton.setVisibility(View.VISIBLE);
		fragment.hintButton.setVisibility(View.GONE);
		fragment.meaningText.setText(fragment.item.getMeaning());
		fragment.exampleText.setVisibility(View.VISIBLE);
		// Option texts are disabled so the answer view stays fixed until the next item resets
		// them.
		for (int i = 0; i < fragment.optionNumbers.length; i++) {
			fragment.optionNumbers[i].setEnabled(false);
		}
		fragment.nextButton.setEnabled(true);
	}
}
