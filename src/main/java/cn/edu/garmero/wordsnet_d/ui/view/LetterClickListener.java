/*
 * Handles taps on WriteView's option views, advancing its currentIndex and clearing its
 * selectedView on a right answer.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.view.View;
import android.widget.TextView;

/**
 * A tapped syllable option: the right one fills the next slot and leaves the options, a wrong one
 * is marked red until the next tap.
 */
class LetterClickListener implements View.OnClickListener {
    final WriteView view;

    LetterClickListener(WriteView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TextView option = (TextView) v;
        view.resetSelection();
        if (view.matchesAnswer(option)) {
            ((TextView) view.wordContainer.getChildAt(view.currentIndex)).setText(option.getText());
            view.currentIndex++;
            // INVISIBLE, not GONE, keeps the option's space so the other options stay where they
            // are.
            option.setVisibility(View.INVISIBLE);
            option.setClickable(false);
            view.selectedView = null;
            view.checkCompleted();
        } else {
            view.setBtnRed(option);
        }
    }
}
