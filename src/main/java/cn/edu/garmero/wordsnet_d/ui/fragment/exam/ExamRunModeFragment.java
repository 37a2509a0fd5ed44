/*
 * Shows one word as a self-rating card: spelling, phonetic, a play control, and a flipper that
 * reveals the details. The remember, forget and vague buttons report RIGHT, WRONG or AGAIN to the
 * AnswerCallback. showWord fills the views, registers with the shared PlayButtonController, and
 * disables the rating buttons until ButtonEnabler and ButtonEnableHandler turn them back on after
 * 500 ms; it also installs a WordInnerFragment child under the tag "mode2". refresh, called
 * through Refreshable, swaps the spelling for its syllable form once per word, and onDestroy
 * unregisters from the controller.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.callback2.AnswerCallback;
import cn.edu.garmero.wordsnet_d.callback2.AnswerResult;
import cn.edu.garmero.wordsnet_d.callback2.Refreshable;
import cn.edu.garmero.wordsnet_d.ui.fragment.WordInnerFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.PlayButtonController;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;

import cn.edu.garmero.wordsnet_d.R;

// 测试进度界面
public class ExamRunModeFragment extends ActivityFragment implements View.OnClickListener,
		Refreshable {
	private TextView wordText, phoneticText;
	private ImageView readImage;
	private TextView writeButton, displayButton;
	/**
	 * Package-private so that ButtonEnableHandler can enable these buttons after the delay.
	 */
	Button rememberButton, forgetButton, vagueButton;
	private ViewFlipper buttonFlipper, displayFlipper;
	private RelativeLayout soundLayout;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private ProgressBar loadingView;

	private Fragment mode2Fragment;
	private Word word;
	/**
	 * Guards refresh so the syllable form is applied only once per word; showWord resets it.
	 */
	private boolean answered = false;
	private AnswerCallback listener;

	/**
	 * The listener receives every answer and the write-button calls.
	 */
	public ExamRunModeFragment(Word word, AnswerCallback listener) {
		super();
		this.word = word;
		this.listener = listener;
	}

	/**
	 * Used when the framework recreates the fragment. word and listener stay null, so onCreateView
	 * leaves the card empty until setWord is called.
	 */
	public ExamRunModeFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_exam_run_mode2, null);

		wordText = (TextView) view.findViewById(R.id.word_detail_word);
		phoneticText = (TextView) view.findViewById(R.id.word_detail_phonetic);
		readImage = (ImageView) view.findViewById(R.id.read_button);
		writeButton = (TextView) view.findViewById(R.id.write_button);
		displayButton = (TextView) view.findViewById(R.id.test_display_button);
		rememberButton = (Button) view.findViewById(R.id.test_remember_button);
		forgetButton = (Button) view.findViewById(R.id.test_forget_button);
		vagueButton = (Button) view.findViewById(R.id.test_vague_button);
		displayFlipper = (ViewFlipper) view.findViewById(R.id.diplay_flipper);
		buttonFlipper = (ViewFlipper) view.findViewById(R.id.button_flipper);
		loadingView = (ProgressBar) view
				.findViewById(R.id.exam_run_mode2_loading_view);
		soundLayout = (RelativeLayout) view.findViewById(R.id.play_sound);
		// Shows the button flipper's second child as soon as the view is created; showWord does
		// not change it.
		buttonFlipper.setDisplayedChild(1);
		if (word != null) {
			showWord();
		}
		

		return view;
	}

	/**
	 * Needs the views from onCreateView, because showWord writes to them directly.
	 */
	public void setWord(Word word) {
		this.word = word;
		showWord();
	}

	// 设置页面各个控件的信息
	private void showWord() {
		// Registers with the singleton controller each time a word is shown. onDestroy removes
		// this fragment so the controller stops calling refresh on it.
		PlayButtonController.getInstance().addListener(this);
		PlayButtonController.getInstance().bindPlayer(activity,
				soundLayout, readImage, loadingView, word);

		vagueButton.setVisibility(View.VISIBLE);
		rememberButton.setText("记得");
		forgetButton.setText("忘记了");
		wordText.setText(word.getSpelling());
		TypefaceManager.getInstance(activity).applyTypeface(phoneticText);
		phoneticText.setText(word.getPhonetic(activity));
		displayButton.setVisibility(View.VISIBLE);
		displayFlipper.setDisplayedChild(0);
		writeButton.setVisibility(View.GONE);
		writeButton.setOnClickListener(this);
		displayFlipper.setOnClickListener(this);
		rememberButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);
		vagueButton.setOnClickListener(this);

		// The rating buttons stay blocked until the background ButtonEnabler sends code 3, so no
		// rating can be given in the first 500 ms after the word appears.
		rememberButton.setEnabled(false);
		forgetButton.setEnabled(false);
		vagueButton.setEnabled(false);
		new Thread(new ButtonEnabler(this)).start();
		
		// An existing "mode2" child is replaced rather than added again, so the container holds a
		// single inner fragment. Both branches build a fresh WordInnerFragment for the current
		// word. commit schedules the change rather than running it at once.
		fragmentManager = this.getChildFragmentManager();
		transaction = fragmentManager.beginTransaction();
		mode2Fragment = fragmentManager.findFragmentByTag("mode2");
		if (mode2Fragment == null) {
			mode2Fragment = new WordInnerFragment();
			mode2Fragment.setArguments(WordInnerFragment.createArguments(
					word, true, true));
			transaction.add(R.id.word_inner_fragment, mode2Fragment, "mode2")
					.commit();
		} else {
			mode2Fragment = new WordInnerFragment();
			mode2Fragment.setArguments(WordInnerFragment.createArguments(
					word, true, true));
			transaction.replace(R.id.word_inner_fragment, mode2Fragment, "mode2")
					.commit();
		}
		// Cleared last, so the next refresh applies the syllable form to the new word.
		answered = false;
	}

	@Override
	public void onClick(View v) {
		// Calls onClick2 and then onRefresh on the listener, in that order.
		if (v == writeButton) {
			listener.onClick2();
			listener.onRefresh();
		} else if (v == displayFlipper) {
			// Revealing the card shows the details and hides the display button. The write button
			// appears only for words whose lemma type is 1.
			displayFlipper.setDisplayedChild(1);
			displayButton.setVisibility(View.GONE);
			if (word.getLemmaType() == 1) {
				writeButton.setVisibility(View.VISIBLE);
			}
		} else if (v == forgetButton) {
			listener.onAnswer(AnswerResult.WRONG);
		} else if (v == rememberButton) {
			listener.onAnswer(AnswerResult.RIGHT);
		} else if (v == vagueButton) {
			listener.onAnswer(AnswerResult.AGAIN);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PlayButtonController.getInstance().removeListener(this);
	}

	@Override
	public void refresh() {
		if (!answered) {
			// getSyllableHtml replaces the plain spelling. Later refresh calls for the same word
			// are ignored until showWord resets answered.
			wordText.setText(word.getSyllableHtml(activity));
			answered = true;
		}
	}

	/**
	 * Created during construction, so it delivers messages on the constructing thread's Looper.
	 * ButtonEnabler sends to it from its worker thread.
	 */
	Handler handler = new ButtonEnableHandler(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result on to the current inner fragment, once one has been
		// created.
		if (mode2Fragment != null) {
			mode2Fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

}
