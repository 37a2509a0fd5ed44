/*
 * Shows a word for first-time learning. The spelling and phonetic appear first. A tap on the
 * display area reveals the meaning, enables the too-easy and next buttons, and shows the spelling
 * button only for lemma type 1. bindWord fills the views, adds or replaces a WordInnerFragment
 * tagged "mode1", registers this fragment with the shared PlayButtonController and binds the sound
 * player. Answers go to the ExamRunActivity given to the constructor: too easy sends false and
 * next sends true. Activity results are passed on to the inner fragment, and the listener is
 * removed in onDestroy.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.content.Intent;
import android.os.Bundle;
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
import cn.edu.garmero.wordsnet_d.callback2.Refreshable;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamRunActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.WordInnerFragment;
import cn.edu.garmero.wordsnet_d.util.ImageViewHelper;
import cn.edu.garmero.wordsnet_d.util.PlayButtonController;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 词汇的第一种展现方式，显示单词，给出拼写和阅读的按钮。
 *
 */
public class ExamRunMode1Fragment extends ActivityFragment implements View.OnClickListener, Refreshable {

	// UI
	private TextView wordText;
	private TextView phoneticText;
	private ImageView readButton;	
	private TextView writeButton;
	private TextView displayButton;
	private Button easyButton;
	private Button nextButton;
	private ViewFlipper buttonFlipper;
	private ViewFlipper displayFlipper;
	private RelativeLayout playSoundLayout;	
	private ProgressBar loadingView;
	
	
	// 嵌套的Fragment
	private FragmentManager childFragmentManager;
	private FragmentTransaction transaction;
	/**
	 * The WordInnerFragment last committed; onActivityResult forwards to it.
	 */
	private Fragment innerFragment;
	
	// 单词是否已替换为带格式的拼写
	private boolean meaningShown = false;
	
	// 此Fragment的数据模型
	private Word currentWord;
	
	// 父Activity
	private ExamRunActivity activity8;
	
	public ExamRunMode1Fragment(Word currentWord, ExamRunActivity activity) {
		super();
		this.currentWord = currentWord;
		activity8 = activity;
	}
	/**
	 * Leaves currentWord and activity8 null; the view stays empty until setCurrentWord is called.
	 */
	public ExamRunMode1Fragment() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exam_run_mode1, null);

		wordText = (TextView)view.findViewById(R.id.word_detail_word);
		
		phoneticText = (TextView) view
				.findViewById(R.id.word_detail_phonetic);
		readButton = (ImageView)view.findViewById(R.id.read_button);
		ImageViewHelper.initReadButton(readButton);
		writeButton = (TextView)view.findViewById(R.id.write_button);
		displayButton = (TextView)view.findViewById(R.id.test_display_button);
		easyButton = (Button)view.findViewById(R.id.test_easy_button);
		nextButton = (Button)view.findViewById(R.id.test_next_button);
		displayFlipper = (ViewFlipper)view.findViewById(R.id.diplay_flipper);
		buttonFlipper = (ViewFlipper)view.findViewById(R.id.button_flipper);
		playSoundLayout = (RelativeLayout)view.findViewById(R.id.play_sound);
		loadingView = (ProgressBar)view.findViewById(R.id.exam_run_mode1_loading_view);
		if(currentWord!=null)
			bindWord();
		
		return view;
	}
	
	/**
	 * 设置当前词对象
	 * @param cw
	 */
	public void setCurrentWord(Word cw) {
		// Must run after onCreateView, because bindWord writes to the views found there.
		currentWord = cw;
		bindWord();
	}
	

	/**
	 * 让View绑定上当前词
	 */
	private void bindWord() {
		wordText.setText(currentWord.getSpelling());
		TypefaceManager.getInstance(activity8).applyTypeface(
		phoneticText);
		phoneticText.setText(currentWord
				.getPhonetic(activity));
		displayButton.setVisibility(View.VISIBLE);
		// Both flippers go back to child 0, so a reused fragment hides the previous word's meaning
		// and answer buttons.
		buttonFlipper.setDisplayedChild(0);
		displayFlipper.setDisplayedChild(0);
		writeButton.setVisibility(View.GONE);
		writeButton.setOnClickListener(this);	
		displayFlipper.setOnClickListener(this);
		easyButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);		
		// 添加嵌套的Fragment
		childFragmentManager = getChildFragmentManager();
		transaction = childFragmentManager.beginTransaction();
		// 第二次进入的时候替换
		innerFragment = childFragmentManager.findFragmentByTag("mode1");
		// Both branches install a new WordInnerFragment for the current word. The tag lookup only
		// chooses between add for an empty container and replace for one that still holds the old
		// fragment. commit() throws IllegalStateException if it runs after the host state has been
		// saved.
		if (innerFragment == null) {
			innerFragment = new WordInnerFragment();
			innerFragment.setArguments(WordInnerFragment.createArguments(currentWord, true, false));
			transaction.add(R.id.word_inner_fragment, innerFragment, "mode1")
					.commit();
		} else {
			innerFragment = new WordInnerFragment();
			innerFragment.setArguments(WordInnerFragment.createArguments(currentWord, true, false));
			transaction.replace(R.id.word_inner_fragment, innerFragment, "mode1")
					.commit();
		}
		meaningShown = false;
		
		// The listener is registered on every bindWord and removed only in onDestroy.
		PlayButtonController.getInstance().addListener(this);
		PlayButtonController.getInstance().bindPlayer(activity, playSoundLayout, readButton, loadingView, currentWord);
	}

	// 回调：只在第一次时把单词替换为带格式的拼写
	@Override
	public void refresh() {
		// Example: the first refresh after binding a word swaps in its syllable HTML. Later calls
		// do nothing until bindWord resets the flag.
		if(!meaningShown) {
			wordText.setText(currentWord.getSyllableHtml(activity));
			meaningShown = true;
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == writeButton) {
			UmengEventReporter.reportExamRunClick(activity, "单词初学 点击“拼写”");
			activity8.onClick2();
			activity8.onRefresh();
		} else if(v == displayFlipper) {
			UmengEventReporter.reportExamRunClick(activity, "单词初学 点击“显示释义”");
			displayFlipper.setDisplayedChild(1);
			displayButton.setVisibility(View.GONE);
			buttonFlipper.setDisplayedChild(1);
			// 如果单词不可拼写，那么无需展示“了解拼写”按钮
			if(currentWord.getLemmaType()==1)
				writeButton.setVisibility(View.VISIBLE);
			easyButton.setEnabled(true);
			nextButton.setEnabled(true);
		} else if (v==easyButton) {
			UmengEventReporter.reportExamRunClick(activity, "单词初学 点击“太简单”");
			activity8.onWordAnswered(false);
		} else if (v == nextButton) {
			UmengEventReporter.reportExamRunClick(activity, "单词初学 点击“继续学习”");
			activity8.onWordAnswered(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results also go to the current inner fragment; nothing is forwarded before bindWord has
		// created one.
		if(innerFragment != null)
			innerFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		PlayButtonController.getInstance().removeListener(this);
	}

}
