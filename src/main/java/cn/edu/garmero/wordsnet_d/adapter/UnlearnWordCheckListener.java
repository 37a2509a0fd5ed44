/*
 * Bound to one row by WordListAdapter2. When the checkbox flips, it adds the row's word to the
 * shared static selection or removes it, then messages the adapter's handler.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.CompoundButton;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.ui.activity.UnlearnWordsActivity;

/**
 * Keeps UnlearnWordsActivity.selectedWords in step with a row's checkbox.
 */
class UnlearnWordCheckListener implements CompoundButton.OnCheckedChangeListener {
	final WordListAdapter2 adapter;
	final Word item;

	UnlearnWordCheckListener(WordListAdapter2 adapter, Word item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The contains checks stop a word from being added twice or removed when it is absent.
		if (isChecked && !UnlearnWordsActivity.selectedWords.contains(item)) {
			UnlearnWordsActivity.selectedWords.add(item);
		} else if (!isChecked && UnlearnWordsActivity.selectedWords.contains(item)) {
			UnlearnWordsActivity.selectedWords.remove(item);
		}
		// Sent on every change, even when the selection already matched.
		adapter.handler.sendEmptyMessage(1);
	}
}
