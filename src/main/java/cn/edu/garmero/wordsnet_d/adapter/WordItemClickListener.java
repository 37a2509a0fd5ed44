/*
 * Handles a tap on one word row. When the activity shows explanations, it opens the detail screen
 * for the word's id. Otherwise it flips the row's view, except in editing mode, where the tap does
 * nothing.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.ItemViewHolder;
import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.ui.activity.DywordDetailActivity;

class WordItemClickListener implements View.OnClickListener {
	final WordNoteAdapter2 adapter;
	final Word item;
	final ItemViewHolder holder;
	
	WordItemClickListener(WordNoteAdapter2 wordNoteAdapter2, Word item2,
			ItemViewHolder itemHolder) {
		this.adapter = wordNoteAdapter2;
		this.item = item2;
		this.holder = itemHolder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.activity.explainVisible) {
			DywordDetailActivity.start(adapter.activity, item.getWordId());
		} else {
			if (!adapter.activity.editing) {
				holder.flipView.flip();
			}
		}

	}
}
