/*
 * Handles DywordFragment's book-page events on the thread that created it. Message 0 opens the
 * daily study dialog, seeded with the saved per-day count, unless arg1 equals the fragment's
 * bubbleIndex. Message 1, sent by PageChangeListener with the selected page in arg1, records the
 * current book, sets which arrows show and reloads the count and word views.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.word.Book;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;

class DywordPageHandler extends Handler {
    final DywordFragment fragment;

    DywordPageHandler(DywordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (fragment.bubbleIndex != msg.arg1) {
                    fragment.everyDayNumber = AppPreferences.getDybookEveryDayNumber(fragment.activity);
                    // -1 means no count was saved yet, so the dialog starts at 5.
                    if (fragment.everyDayNumber == -1) {
                        fragment.everyDayNumber = 5;
                    }
                    fragment.seekBar.setProgress(fragment.everyDayNumber);
                    fragment.learn_num.setText(fragment.everyDayNumber + "");
                    fragment.dialog_view_study.show();
                }
                break;
            case 1:
                fragment.curIndex = msg.arg1;
                // A page index of -1 stands for no selected book and gives curBookId -1.
                if (fragment.curIndex != -1) {
                    fragment.curBookId = ((Book) fragment.books.get(fragment.curIndex)).getId();
                } else {
                    fragment.curBookId = -1;
                }
                // Both arrows are shown first and then hidden at the ends: page 0 hides the left
                // one, the last page hides the right one, and a single book hides both.
                fragment.leftArrow.setVisibility(View.VISIBLE);
                fragment.rightArrow.setVisibility(View.VISIBLE);
                if (fragment.curIndex == 0) {
                    fragment.leftArrow.setVisibility(View.GONE);
                }
                if (fragment.curIndex == fragment.books.size() - 1) {
                    fragment.rightArrow.setVisibility(View.GONE);
                }
                fragment.reloadLearnWordsCount();
                fragment.reloadWordsView();
                break;
        }
    }
}
