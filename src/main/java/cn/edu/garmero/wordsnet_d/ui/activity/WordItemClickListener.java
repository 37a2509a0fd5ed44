/*
 * Plays the downloaded audio for its captured word when the view is tapped. It uses the
 * SoundPlayer instance obtained from the article handler's activity context.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.util.SoundPlayer;

class WordItemClickListener implements View.OnClickListener {
	
	final ArticleDetailsHandler owner;	
	final Word word;

	WordItemClickListener(ArticleDetailsHandler owner, Word word) {
		this.owner = owner;
		this.word = word;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.getInstance(owner.activity.context).playDownloaded(word);
	}
}
