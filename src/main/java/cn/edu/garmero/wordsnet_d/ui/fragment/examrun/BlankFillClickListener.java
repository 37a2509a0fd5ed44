/*
 * Handles a click on a tile in the fill-in-the-blank layout. It styles the tile as used and writes
 * its letter into the word's next blank, and the click that fills the last blank runs the
 * fragment's check.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

class BlankFillClickListener implements OnClickListener {
	final SpellFragment spellFragment;
	final TextView tileView;

	BlankFillClickListener(SpellFragment write, TextView letterTile) {
		this.spellFragment = write;
		tileView = letterTile;
	}

	@Override
	public void onClick(View v) {
		// 所选字母框的颜色
		tileView.setBackgroundResource(R.drawable.write_letter_selected);
		tileView.setTextColor(Color.WHITE);
		// 一个字母框只能使用一次
		tileView.setClickable(false);

		// 将选择的字母框中的字母值填入该位置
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
