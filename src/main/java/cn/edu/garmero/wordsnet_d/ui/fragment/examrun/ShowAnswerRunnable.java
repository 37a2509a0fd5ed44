/*
 * Puts a mode 3/4 question into its answered state after a correct pick, posted by
 * ExamRunMode34Fragment through its handler. It may pronounce the word, flips to the answer page,
 * shows next and hides hint.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.view.View;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.BaseActivity;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.SoundPlayer;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 显示词义
 *
 */
class ShowAnswerRunnable implements Runnable {

    final ExamRunMode34Fragment fragment;

    ShowAnswerRunnable(ExamRunMode34Fragment owner) {
        fragment = owner;
    }

    @Override
    public void run() {
        if (AppPreferences.isAutoPronunciation(fragment.hostActivity)) { // 自动发音
            SoundPlayer.getInstance(fragment.hostActivity).playIfCached(fragment.correctWord);
        }
        fragment.displayFlipper.setDisplayedChild(1);
        fragment.nextButton.setVisibility(View.VISIBLE); // 下一个
        fragment.hintButton.setVisibility(View.GONE); // 给点提示

        // Replaces the question text with the spelling and reveals the meaning, even in mode 4
        // when the hint was never pressed.
        ViewUtils.highlightWords((BaseActivity) fragment.hostActivity, fragment.relationText1, fragment.question.getSpelling(),
                fragment.getResources().getColor(DisplayModeHolder.isNightMode() ? R.color.word_color_night : R.color.study_view_text_color),
                fragment.getResources().getColor(R.color.get_screen_pressed_color));
        fragment.relationText2.setVisibility(View.VISIBLE);
        // Disables the four option texts; showQuestion re-enables them for the next question.
        for (int i = 0; i < fragment.answerTexts.length; i++) {
            fragment.answerTexts[i].setEnabled(false);
        }
        fragment.nextButton.setEnabled(true);
    }
}
