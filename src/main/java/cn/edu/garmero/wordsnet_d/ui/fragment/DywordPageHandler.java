package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.word.Book;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;

/**
 * Message 0 opens the study plan dialog when the chosen page is not the book already studied; 1
 * moves to a new page.
 */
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
                if (fragment.studyingPosition != msg.arg1) {
                    fragment.dailyWordCount = AppPreferences.getDybookEveryDayNumber(fragment.activity);
                    // -1 means no daily count was saved yet; 5 is used instead.
                    if (fragment.dailyWordCount == -1) {
                        fragment.dailyWordCount = 5;
                    }
                    fragment.dailyNumSeekBar.setProgress(fragment.dailyWordCount);
                    fragment.learnNumTv.setText(fragment.dailyWordCount + "");
                    fragment.studyPlanDialog.show();
                }
                break;
            case 1:
                fragment.currentPosition = msg.arg1;
                // Position -1 means no book, giving book id -1.
                if (fragment.currentPosition != -1) {
                    fragment.currentBookId = ((Book) fragment.bookList.get(fragment.currentPosition)).getId();
                } else {
                    fragment.currentBookId = -1;
                }
                fragment.leftArrow.setVisibility(View.VISIBLE);
                fragment.rightArrow.setVisibility(View.VISIBLE);
                // The arrows hide at the first and last page; with one book both are hidden.
                if (fragment.currentPosition == 0) {
                    fragment.leftArrow.setVisibility(View.GONE);
                }
                if (fragment.currentPosition == fragment.bookList.size() - 1) {
                    fragment.rightArrow.setVisibility(View.GONE);
                }
                fragment.loadWordCounts();
                fragment.updateViews();
                break;
        }
    }
}
