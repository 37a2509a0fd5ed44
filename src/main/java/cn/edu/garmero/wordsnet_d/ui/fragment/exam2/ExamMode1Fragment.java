/*
 * Shows one exam item in the first mode on top of ExamDyBaseFragment. loadContent hands the stored
 * WordProgress to showItem, which puts the explanation in the title, highlights the lemma in the
 * word view, resets both flippers and appends the examples, logging the time this took.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam2;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.bean.word.WordProgress;
import cn.edu.garmero.wordsnet_d.ui.activity.base.BaseActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.examdy.ExamDyBaseFragment;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;

public class ExamMode1Fragment extends ExamDyBaseFragment {

    public ExamMode1Fragment() {
    }

    @SuppressLint("ValidFragment")
    public ExamMode1Fragment(WordProgress item, Context context) {
        super(item, context);
    }

    @Override
    protected void loadContent() {
        showItem(wordProgress);
    }

    public void showItem(WordProgress item) {
       long t=System.currentTimeMillis();
        Logger.debug("调用模式1的resetData");
        this.wordProgress = item;
        Word word = item.getWord();
        titleView.setText(word.getExplain());
        // The text colour follows the night-mode flag, and the second colour is the pressed-state
        // highlight.
        ViewUtils.highlightWords((BaseActivity)activity, dyWordView, word.getLemma(), getResources().getColor(DisplayModeHolder.isNightMode() ? R.color.word_color_night : R.color.study_view_text_color), getResources().getColor(R.color.get_screen_pressed_color));

        // Child 0 of both flippers is shown again so that a reused fragment starts each new item
        // on its first page.
        flipper.setDisplayedChild(0);
        btnFlipper.setDisplayedChild(0);
        addExamples(item.getExample().getExampleAll());
        Logger.debug("花费时间:" + (System.currentTimeMillis() - t));
    }
}
