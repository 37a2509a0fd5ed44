/*
 * Click handler that plays the downloaded pronunciation of the word it was built with, through the
 * SoundPlayer instance obtained from the captured context.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.review.Word;

final class WordNoteItemClickListener implements View.OnClickListener {
	
	final Context context;
	final Word word;

	WordNoteItemClickListener(Context context, Word word) {
		this.context = context;
		this.word = word;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.getInstance(context).playDownloaded(word);		
	}

}
