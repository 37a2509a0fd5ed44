/*
 * Plays the word's downloaded pronunciation through SoundPlayer when the popup's voice button is
 * tapped; that button is shown only when VoiceCache reports the voice ready.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.base;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.util.SoundPlayer;

class WordActionClickListener implements View.OnClickListener {

	final BaseActivity activity;
	final Word word;

	WordActionClickListener(BaseActivity activity, Word word) {
		this.activity = activity;
		this.word = word;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.getInstance(activity).playDownloaded(word);
	}
}
