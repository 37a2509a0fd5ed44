/*
 * Handles a click on the extra distractor tile of the fill-in-the-blank layout. It fills the next
 * blank the same way the other blank tiles do, but only while a blank is still open.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

class SafeBlankFillClickListener implements OnClickListener {
	final SpellFragment spellFragment;
	final TextView tileView;

	SafeBlankFillClickListener(SpellFragment write, TextView letterTile) {
		this.spellFragment = write;
		
		tileView = letterTile;
	}

	@Override
	public void onClick(View v) {
		// Style the view.
		tileView.setBackgroundResource(R.drawable.write_letter_selected);
		tileView.setTextColor(Color.WHITE);
		tileView.setClickable(false);

		// Once every blank is filled, the click still styles and disables this tile, but it writes
		// nothing and does not run the check again.
		if(spellFragment.filledCount != spellFragment.hiddenPositions.length){
			spellFragment.letterViews[spellFragment.hiddenPositions[spellFragment.filledCount]]
					.setTextColor(spellFragment.getResources().getColor(R.color.write_right_color));
			spellFragment.letterViews[spellFragment.hiddenPositions[spellFragment.filledCount]]
					.setText(tileView.getText());
			spellFragment.filledCount++;
	
			if (spellFragment.filledCount == spellFragment.hiddenPositions.length) {
				spellFragment.checkWriteAnswer();
			}
		}
	}
}
