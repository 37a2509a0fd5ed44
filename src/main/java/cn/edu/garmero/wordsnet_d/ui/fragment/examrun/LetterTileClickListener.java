/*
 * Handles a click on a tile in the whole-word spelling layout. It records the tile, disables it
 * and appends its letter to the fragment's typedAnswer, and after wordLength clicks it checks the
 * spelling.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

class LetterTileClickListener implements OnClickListener {
	final SpellFragment spellFragment;
	final TextView tileView;

	LetterTileClickListener(SpellFragment backspace, TextView letterTile) {
		this.spellFragment = backspace;
		tileView = letterTile;
	}

	@Override
	public void onClick(View v) {
		// Storing the tile at its click position lets backspace restore exactly the last tile
		// chosen.
		spellFragment.selectedViews[spellFragment.filledCount] = tileView;
		
		tileView.setBackgroundResource(R.drawable.write_letter_selected);
		tileView.setTextColor(Color.WHITE);
		tileView.setClickable(false);
		
		spellFragment.typedAnswer = spellFragment.typedAnswer + tileView.getText();
		spellFragment.answerView.setText(spellFragment.typedAnswer);
		
		spellFragment.filledCount++;
		spellFragment.updateBackspaceVisibility(spellFragment.filledCount);

		if (spellFragment.filledCount == spellFragment.wordLength) {

			spellFragment.checkTypedAnswer();
		}
	}
}
