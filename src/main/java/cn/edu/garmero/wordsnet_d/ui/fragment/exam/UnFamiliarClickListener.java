/*
 * Handles the popup's new-word label. It toggles the host activity's familiarity between FAMILIAR
 * and UN_FAMILIAR, updates the labels, and closes the popup 700 ms later through the fragment's
 * handler.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam;

import android.view.View;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.activity.WordFamiliarity;

class UnFamiliarClickListener implements View.OnClickListener {
	final ExamConsolidateFragment fragment;

	final TextView unFamiliarText, tooEasyText;

	UnFamiliarClickListener(ExamConsolidateFragment examFragment, TextView unFamiliarText, TextView tooEasyText) {
		this.fragment = examFragment;
		this.unFamiliarText = unFamiliarText;
		this.tooEasyText = tooEasyText;
	}

	@Override
	public void onClick(View v) {
		// Only FAMILIAR moves to UN_FAMILIAR; any other state returns to FAMILIAR. For example, a
		// click here while the word is TOO_EASY gives FAMILIAR, not UN_FAMILIAR.
		if (fragment.consolidateActivity.familiarity == WordFamiliarity.FAMILIAR) {
			fragment.consolidateActivity.setFamiliarity(WordFamiliarity.UN_FAMILIAR);

			// On entering UN_FAMILIAR, this label offers to cancel ("cancel new word"), and the
			// too-easy label is reset to "set as too easy".
			unFamiliarText.setText("取消生词");
			tooEasyText.setText("设为太简单");
		} else {
			fragment.consolidateActivity.setFamiliarity(WordFamiliarity.FAMILIAR);
			unFamiliarText.setText("设为生词");
		}
		fragment.handler.postDelayed(fragment.dismissTask, 700);
	}
}
