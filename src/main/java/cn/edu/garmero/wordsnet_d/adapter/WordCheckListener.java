/*
 * Adds the row's Word to the activity's static words collection when checked and removes it when
 * unchecked. The contains checks keep duplicates out and make repeated events no-ops. After each
 * change it asks the activity to refresh, if the adapter has one.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.CompoundButton;

import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.ui.activity.DywordsBookActivity;

/**
 * Keeps DywordsBookActivity.words in step with a row's checkbox.
 */
class WordCheckListener implements CompoundButton.OnCheckedChangeListener {
	final WordNoteAdapter2 adapter;
	final Word item;
	
	WordCheckListener(WordNoteAdapter2 wordNoteAdapter2, Word item2) {
		this.adapter = wordNoteAdapter2;
		this.item = item2;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked && !DywordsBookActivity.words.contains(item)) {
			DywordsBookActivity.words.add(item);
		} else if (!isChecked && DywordsBookActivity.words.contains(item)) {
			DywordsBookActivity.words.remove(item);
		}
		if (adapter.activity != null) {
			adapter.activity.onRefresh();
		}
	}
}
