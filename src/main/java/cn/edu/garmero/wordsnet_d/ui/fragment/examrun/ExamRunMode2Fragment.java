/*
 * Shows a word for a know / don't-know recall check. Each bindWord fills the spelling and
 * phonetic, resets the display flipper, binds the sound player through PlayButtonController, and
 * adds or replaces a WordInnerFragment tagged "mode2". It also disables the remember and forget
 * buttons, while a DelayedMessageRunnable thread sends message 3 to this fragment's handler half a
 * second later. Tapping the display area reveals the meaning, plus the spelling button for lemma
 * type 1. The answer buttons send RIGHT or WRONG to the AnswerCallback given at construction, and
 * the spelling button calls its onClick2 and then onRefresh.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.callback2.AnswerCallback;
import cn.edu.garmero.wordsnet_d.callback2.AnswerResult;
import cn.edu.garmero.wordsnet_d.callback2.Refreshable;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.WordInnerFragment;
import cn.edu.garmero.wordsnet_d.util.PlayButtonController;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 词汇的第二展现方式，标准的显示词汇，认识/不认识的回忆方式。
 */
public class ExamRunMode2Fragment extends ActivityFragment implements View.OnClickListener, Refreshable {

	// UI
	private TextView wordText;
	private TextView phoneticText;
	private TextView affText;
	private LinearLayout relationContainer;
	private ImageView readButton;	
	private TextView writeButton;
	private TextView displayButton;
	/**
	 * Unlike the other views, the answer buttons are package-visible, so other classes in this
	 * package can reach them.
	 */
	Button rememberButton;
	Button forgetButton;
	private ViewFlipper buttonFlipper;
	private ViewFlipper displayFlipper;
	private RelativeLayout playSoundLayout;
	private LinearLayout mainDisplay;
	
	// 嵌套的Fragment
	private FragmentManager childFragmentManager;
	private FragmentTransaction transaction;
	private Fragment innerFragment;

	
	/**
	 * Reset by bindWord; refresh sets the syllable spelling at most once per bound word.
	 */
	private boolean meaningShown = false;

	// Handler
	Handler handler = new Mode34EnableHandler(ExamRunMode2Fragment.this);
	
	// 此Fragment的数据模型
	private Word currentWord;
	
	// 观察者
	private AnswerCallback listener;
	private ProgressBar loadingView;
	
	
	public ExamRunMode2Fragment(Word currentWord, AnswerCallback listener) {
		super();
		this.currentWord = currentWord;
		this.listener = listener;
	}
	/**
	 * Leaves currentWord and listener null. The view stays empty until setCurrentWord, and the
	 * answer and spelling buttons call listener, so it must be set before they are tapped.
	 */
	public ExamRunMode2Fragment() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exam_run_mode2, null);
		
		wordText = (TextView)view.findViewById(R.id.word_detail_word);

		phoneticText = (TextView) view
				.findViewById(R.id.word_detail_phonetic);
		affText = (TextView) view
				.findViewById(R.id.word_aff);
		relationContainer = (LinearLayout)view.findViewById(R.id.word_detail_relation_ship_item_container);
		readButton = (ImageView)view.findViewById(R.id.read_button);
		writeButton = (TextView)view.findViewById(R.id.write_button);
		displayButton = (TextView)view.findViewById(R.id.test_display_button);
		rememberButton = (Button)view.findViewById(R.id.test_remember_button);
		forgetButton = (Button)view.findViewById(R.id.test_forget_button);
		displayFlipper = (ViewFlipper)view.findViewById(R.id.diplay_flipper);
		buttonFlipper = (ViewFlipper)view.findViewById(R.id.button_flipper);
		playSoundLayout = (RelativeLayout)view.findViewById(R.id.play_sound);
		mainDisplay = (LinearLayout)view.findViewById(R.id.main_display);
		loadingView = (ProgressBar)view.findViewById(R.id.exam_run_mode2_loading_view);		
        // 开始状态显示的图标
		buttonFlipper.setDisplayedChild(1);
		// 如果有词，那么绑定词
		if(currentWord!=null)
			bindWord();

		return view;
	}

	/**
	 * 设置当前词对象
	 * @param cw
	 */
	public void setCurrentWord(Word cw) {
		// Must run after onCreateView, because bindWord uses its views; each call starts a fresh
		// half-second delay.
		currentWord = cw;
		bindWord();
	}
	
	
	/**
	 * 让View绑定上当前词
	 */
	private void bindWord() {
		wordText.setText(currentWord.getSpelling());
		TypefaceManager.getInstance(activity).applyTypeface(
				phoneticText);
		phoneticText.setText(currentWord.getPhonetic(activity));

		// Only the display flipper is reset here. buttonFlipper keeps child 1, which onCreateView
		// chose, across every word.
		displayButton.setVisibility(View.VISIBLE);
		displayFlipper.setDisplayedChild(0);
		writeButton.setVisibility(View.GONE);
		writeButton.setOnClickListener(this);
		
		
		PlayButtonController.getInstance().addListener(this);
		PlayButtonController.getInstance().bindPlayer(activity,
				playSoundLayout, readButton, loadingView, currentWord);
		
		displayFlipper.setOnClickListener(this);
		rememberButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);
		// Both answer buttons start disabled for every word; message 3 reaches handler 500 ms
		// later.
		forgetButton.setEnabled(false);
		rememberButton.setEnabled(false);
		// A separate thread is started per bind, so quickly binding several words leaves one
		// pending message for each.
		new Thread(new DelayedMessageRunnable(this)).start();
		
		
		
		// 添加嵌套的Fragment
		childFragmentManager = getChildFragmentManager();
		transaction = childFragmentManager.beginTransaction();
		// 第二次进入的时候替换
		innerFragment = childFragmentManager.findFragmentByTag("mode2");
		// Uses add when the container has no "mode2" fragment yet, and replace otherwise.
		// commitAllowingStateLoss goes through even after the host state is saved, where commit
		// would throw.
		if (innerFragment == null) {
			innerFragment = new WordInnerFragment();
			innerFragment.setArguments(WordInnerFragment.createArguments(currentWord, true, true));
			transaction.add(R.id.word_inner_fragment, innerFragment, "mode2")
					.commitAllowingStateLoss();
		} else {
			innerFragment = new WordInnerFragment();
			innerFragment.setArguments(WordInnerFragment.createArguments(currentWord, true, true));
			transaction.replace(R.id.word_inner_fragment, innerFragment, "mode2")
					.commitAllowingStateLoss();
		}
		meaningShown = false;
	}
	
	
	@Override
	public void onClick(View v) {
		if (v == writeButton) {
			listener.onClick2();
			listener.onRefresh();
			UmengEventReporter.reportExamRunClick(activity, "单词认知 点击“拼写”");

		} else if(v == displayFlipper) {
			UmengEventReporter.reportExamRunClick(activity, "单词认知 点击“显示释义”");
			// Reveals the meaning without changing the enabled state of the answer buttons.
			displayFlipper.setDisplayedChild(1);
			displayButton.setVisibility(View.GONE);
			// 如果单词不可拼写，那么无需展示“了解拼写”按钮
			if(currentWord.getLemmaType()==1)
				writeButton.setVisibility(View.VISIBLE);
		} else if (v == forgetButton) {
			UmengEventReporter.reportExamRunClick(activity, "单词认知 点击“不认识”");
			listener.onAnswer(AnswerResult.WRONG);
		} else if (v == rememberButton) {
			UmengEventReporter.reportExamRunClick(activity, "单词认知 点击“认识”");
			listener.onAnswer(AnswerResult.RIGHT);
		}
	}

	// 回调：只在第一次时把单词替换为带格式的拼写
	@Override
	public void refresh() {
		// Example: the first refresh after bindWord shows the syllable HTML; repeated calls keep
		// it unchanged.
		if(!meaningShown) {
			wordText.setText(currentWord.getSyllableHtml(activity));
			meaningShown = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the addListener call made in bindWord.
		PlayButtonController.getInstance().removeListener(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the inner fragment once bindWord has created one.
		if(innerFragment != null)
			innerFragment.onActivityResult(requestCode, resultCode, data);
	}
}
