/*
 * Handles the popup's too-easy label. It toggles the host activity's familiarity and the popup's
 * labels, then posts dismissTask through the fragment's handler so the popup closes 700 ms later.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam;

import android.view.View;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.activity.WordFamiliarity;

class TooEasyClickListener implements View.OnClickListener {
	final ExamConsolidateFragment fragment;
	final TextView tooEasyText, familiarText;

	TooEasyClickListener(ExamConsolidateFragment examFragment, TextView tooEasyText, TextView familiarText) {
		this.fragment = examFragment;
		this.tooEasyText = tooEasyText;
		this.familiarText = familiarText;
	}

	@Override
	public void onClick(View v) {
		// Only FAMILIAR moves to TOO_EASY; any other state returns to FAMILIAR. For example, a
		// click here while the word is UN_FAMILIAR gives FAMILIAR, not TOO_EASY.
		if (fragment.consolidateActivity.familiarity == WordFamiliarity.FAMILIAR) {
			fragment.consolidateActivity.setFamiliarity(WordFamiliarity.TOO_EASY);
			// On entering TOO_EASY, this label offers to cancel ("cancel too easy"), and the other
			// label is reset to "set as new word".
			tooEasyText.setText("取消太简单");
			familiarText.setText("设为生词");
		} else {
			fragment.consolidateActivity.setFamiliarity(WordFamiliarity.FAMILIAR);
			tooEasyText.setText("设为太简单");
		}
		fragment.handler.postDelayed(fragment.dismissTask, 700);
	}
}
