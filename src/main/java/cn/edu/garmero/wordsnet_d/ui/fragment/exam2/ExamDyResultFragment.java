/*
 * Shows the result of one phrase using views from ExamDyBaseFragment. It switches both flippers to
 * child 1, shows the explanation and all examples, and highlights the lemma in the title. showHint
 * picks the highlight colour and is passed on to ExamDYActivity.onNextAnswer when the detail
 * action fires.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam2;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.bean.word.WordProgress;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamDYActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.base.BaseActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.examdy.ExamDyBaseFragment;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;

public class ExamDyResultFragment extends ExamDyBaseFragment {
	/**
	 * Defaults to true, so a fragment built with the no-arg constructor highlights in the hint
	 * colour.
	 */
	private boolean showHint = true;

	public ExamDyResultFragment() {

	}

	@SuppressLint("ValidFragment")
	public ExamDyResultFragment(WordProgress question, Context context,
			boolean showHint) {
		super(question, context);
		this.showHint = showHint;
	}

	@Override
	protected void loadContent() {
		// Reuses the question and showHint stored by the constructor.
		showQuestion(wordProgress, showHint);
	}

	/*
	 * 显示自测结果界面 @param question 正在自测的短语 @param showHint
	 * 决定短语高亮所用的颜色
	 */
	public void showQuestion(WordProgress question, boolean showHint) {
		this.wordProgress = question;
		this.showHint = showHint;
		// Child 1 of both flippers is the result layout this method fills.
		flipper.setDisplayedChild(1);
		Word w = question.getWord();
		dyWordView.setText(w.getExplain());
		btnFlipper.setDisplayedChild(1);
		addExamples(question.getExample().getExampleAll());
		// 高亮短语，showHint为false时改用红色
		ViewUtils.highlightWords((BaseActivity) activity, titleView,
				w.getLemma(),
				getResources().getColor(
						showHint ? R.color.tab_indicator_text_bg_down
								: R.color.red),
				getResources().getColor(R.color.get_screen_pressed_color));
	}

	@Override
	protected void onShowDetail() {
		((ExamDYActivity) activity).onNextAnswer(showHint);
	}
}
