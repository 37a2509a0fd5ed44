package cn.edu.garmero.wordsnet_d.ui.fragment.exam;

import android.app.Service;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.bean.review.WordRelation;
import cn.edu.garmero.wordsnet_d.bean.review.hint.SenseHint;
import cn.edu.garmero.wordsnet_d.callback2.AnswerResult;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamConsolidateActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.WordNoteViews;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ExamConsolidateFragment extends ActivityFragment implements
		View.OnClickListener {
	private LinearLayout[] optionLayouts = new LinearLayout[4];
	private TextView[] optionTexts = new TextView[4];
	/**
	 * Holds the option text the user reads. ShowAnswerTask disables these views once the answer is
	 * revealed.
	 */
	TextView[] optionNumbers = new TextView[4];// word
	private ImageView[] optionImages = new ImageView[4];// answer~~

	/**
	 * Holds a color resource id, not a color value; it is resolved through getResources().getColor
	 * each time it is applied.
	 */
	private int textColor;// color
	private boolean needRepeat;
	private LayoutInflater inflater;

	private SenseHint questionFactory;
	private WordDatabase wordRepository;

	int correctIndex;// right answer
	private Animation slideIn;
	/**
	 * Index [0] is the normal option background, [1] the right choice and [2] the wrong choice;
	 * onCreateView fills them according to night mode.
	 */
	private int[] backgroundDrawables;// background
	private LinearLayout rightContainer;
	private LinearLayout collocContainer;
	private RelativeLayout expandLayout;
	private LinearLayout wrongContainer;
	private LinearLayout errorContainer;
	private ImageView expandImage;
	TextView meaningText, exampleText;

	private TextView degreeButton;
	Button hintButton, nextButton;
	ViewFlipper displayFlipper;
	PopupWindow degreePopup;

	WordRelation item;
	/**
	 * Words shown in slots 0 to 2, with correctWord at correctIndex. The array must be filled
	 * before showCollocations reads it.
	 */
	private Word[] optionWordsArray = new Word[3];
	Word correctWord;
	ExamConsolidateActivity consolidateActivity;

	public ExamConsolidateFragment(WordRelation item,
			ExamConsolidateActivity consolidateActivity) {
		super();
		this.item = item;
		this.consolidateActivity = consolidateActivity;
	}

	/**
	 * Used when the framework recreates the fragment. item and consolidateActivity stay null, so
	 * onCreateView shows nothing until setItem is called.
	 */
	public ExamConsolidateFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_exam_run_mode34_for_consolidate, null);
		meaningText = (TextView) view.findViewById(R.id.relationship_text1);
		exampleText = (TextView) view.findViewById(R.id.relationship_text2);
		rightContainer = (LinearLayout) view
				.findViewById(R.id.word_right_container);
		wrongContainer = (LinearLayout) view
				.findViewById(R.id.word_wrong_container);
		errorContainer = (LinearLayout) view
				.findViewById(R.id.word_error_container);
		expandLayout = (RelativeLayout) view.findViewById(R.id.expand_layout);
		collocContainer = (LinearLayout) view
				.findViewById(R.id.word_colloc_container);
		expandImage = (ImageView) view.findViewById(R.id.expandImg);
		hintButton = (Button) view.findViewById(R.id.test_hint_button);
		nextButton = (Button) view.findViewById(R.id.test_next_button);
		displayFlipper = (ViewFlipper) view.findViewById(R.id.diplay_flipper);
		optionLayouts[0] = (LinearLayout) view
				.findViewById(R.id.test_answer_a);
		optionLayouts[1] = (LinearLayout) view
				.findViewById(R.id.test_answer_b);
		optionLayouts[2] = (LinearLayout) view
				.findViewById(R.id.test_answer_c);
		optionLayouts[3] = (LinearLayout) view
				.findViewById(R.id.test_answer_d);

		optionTexts[0] = (TextView) view.findViewById(R.id.radio_text_num1);
		optionTexts[1] = (TextView) view.findViewById(R.id.radio_text_num2);
		optionTexts[2] = (TextView) view.findViewById(R.id.radio_text_num3);
		optionTexts[3] = (TextView) view.findViewById(R.id.radio_text_num4);
		optionNumbers[0] = (TextView) view.findViewById(R.id.radio_button_num1);
		optionNumbers[1] = (TextView) view.findViewById(R.id.radio_button_num2);
		optionNumbers[2] = (TextView) view.findViewById(R.id.radio_button_num3);
		optionNumbers[3] = (TextView) view.findViewById(R.id.radio_button_num4);
		optionImages[0] = (ImageView) view.findViewById(R.id.answer_image_a);
		optionImages[1] = (ImageView) view.findViewById(R.id.answer_image_b);
		optionImages[2] = (ImageView) view.findViewById(R.id.answer_image_c);
		optionImages[3] = (ImageView) view.findViewById(R.id.answer_image_d);

		degreeButton = (TextView) view.findViewById(R.id.change_degree_fm_btn);
		// wordRepository, inflater and questionFactory all depend on activity, which onAttach in
		// ActivityFragment sets before the view is created.
		wordRepository = WordDatabase
				.getInstance(activity);
		this.inflater = (LayoutInflater) activity
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		this.questionFactory = new SenseHint(activity);
		backgroundDrawables = new int[3];

		// Only the normal option background and the text color change with night mode; the right
		// and wrong backgrounds are the same in both modes.
		if (DisplayModeHolder.isNightMode()) {
			backgroundDrawables[0] = R.drawable.rectangle_test_bg1;// option
			backgroundDrawables[1] = R.drawable.choice_item_bg1;// option right
			backgroundDrawables[2] = R.drawable.choice_item_bg2;// option wrong
			textColor = R.color.word_color_night;
		} else {
			backgroundDrawables[0] = R.drawable.test_bg1;
			backgroundDrawables[1] = R.drawable.choice_item_bg1;
			backgroundDrawables[2] = R.drawable.choice_item_bg2;
			textColor = R.color.black;
		}
		if (item != null) {
			showItem();
		}
		return view;
	}

	/**
	 * Must be called after onCreateView, because showItem writes directly to the views found
	 * there.
	 */
	public void setItem(WordRelation item) {
		this.item = item;
		showItem();
	}

	// 对词意的选字行为初始化
	private void showItem() {
		// Reloaded for each item and reused for every wrong choice in the round, with a fixed 400
		// ms duration.
		slideIn = AnimationUtils.loadAnimation(activity,
				R.anim.push_bottom_in);
		slideIn.setDuration(400);

		// correctWord must be loaded first, because the option loop and showCollocations both use
		// it.
		correctWord = wordRepository.getWordById(item
				.getWordId());

		exampleText.setVisibility(View.INVISIBLE);
		hintButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.GONE);

		// Each round starts on the question page. ShowAnswerTask later flips to child 1.
		displayFlipper.setDisplayedChild(0);

		errorContainer.setVisibility(View.GONE);

		nextButton.setOnClickListener(this);
		hintButton.setOnClickListener(this);
		degreeButton.setOnClickListener(this);
		expandLayout.setOnClickListener(this);
		for (int i = 0; i < optionNumbers.length; i++) {
			optionLayouts[i].setBackgroundResource(backgroundDrawables[0]);
			optionLayouts[i].setOnClickListener(this);
			optionNumbers[i].setTextColor(getResources().getColor(textColor));
			optionTexts[i].setTextColor(getResources().getColor(textColor));
		}
		// Clearing needRepeat here makes each item start as if no wrong choice had been made.
		needRepeat = false;

		String sense = questionFactory.buildHint(item);
		meaningText.setText(sense);
		// The example text is set now but stays invisible until the hint button or the answer
		// reveal shows it.
		exampleText.setText(item.getExample());

		// Math.random() is below 1, so randomIndex(3) yields 0, 1 or 2. For example, 0.7 × 3 =
		// 2.1, which gives slot 2.
		correctIndex = randomIndex(3);// 0-2
		for (int i = 0; i < 3; i++) {
			String itemText = null;
			if (i == correctIndex) {
				optionWordsArray[i] = correctWord;
				// The correct slot shows text taken from the relation, while each wrong slot shows
				// the spelling of a word returned by its own pickItem call.
				itemText = questionFactory.getItemText(item);
			} else {
				Word word = questionFactory.pickItem(item);
				optionWordsArray[i] = word;
				itemText = word.getSpelling();
			}
			optionNumbers[i].setText(itemText);
			optionNumbers[i].setEnabled(true);
			optionImages[i].setBackgroundDrawable(null);
		}

		optionNumbers[3].setText("我不知道");
		optionNumbers[3].setEnabled(true);
		optionImages[3].setBackgroundDrawable(null);

		// The related words start folded; expandLayout toggles them in onClick.
		collocContainer.setVisibility(View.GONE);
		expandImage.setImageResource(R.drawable.arrow_expand);
		showCollocations();
		// A new popup is built for every item, so the familiarity listeners are bound to that
		// popup's own label views.
		initPopup();
	}

	/**
	* 初始化PopupWindow(显示菜单的窗口)
	*/
	private void initPopup() {
		View contentView = ((LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_change_degree_fm_popwindow, null);
		degreePopup = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		degreePopup.setFocusable(true);
		degreePopup.setTouchable(true);
		degreePopup.setOutsideTouchable(true);
		// A transparent background, which together with setOutsideTouchable lets a touch outside
		// the popup close it.
		ColorDrawable dw = new ColorDrawable(0);
		degreePopup.setBackgroundDrawable(dw);
		degreePopup.update();
		contentView.setFocusableInTouchMode(true);
		degreePopup.setAnimationStyle(R.style.popup_window_change_degress_fm);
		final TextView btn1 = (TextView) contentView
				.findViewById(R.id.change_degree_fm_btn1);
		final TextView btn2 = (TextView) contentView
				.findViewById(R.id.change_degree_fm_btn2);
		
		// Each listener gets its own label plus the other label, so one choice can update both
		// texts.
		btn1.setOnClickListener(new TooEasyClickListener(this, btn1, btn2));
		btn2.setOnClickListener(new UnFamiliarClickListener(this, btn2, btn1));
	}

	private void showCollocations() {
		// removeAllViews also detaches collocContainer, so it is added back after the correct
		// word's note to keep it below that note.
		rightContainer.removeAllViews();
		rightContainer.addView(WordNoteViews.createWordNoteItem(inflater,
				correctWord, activity));
		rightContainer.addView(collocContainer);

		collocContainer.removeAllViews();
		collocContainer.setVisibility(View.GONE);

		// relatedIds is a ';'-separated list whose entries begin with a word id followed by a
		// comma. For "12,x;34,y" with a correctWord id of 12, only word 34 is listed. An entry
		// with no comma, or with a non-integer before the comma, makes substring or parseInt
		// throw.
		String[] pairs = StringUtils.split(
				item.getRelatedIds(), ';');
		List<Word> words = new ArrayList<Word>();
		for (int i = 0; i < pairs.length; i++) {
			String pair = pairs[i];
			int index = pair.indexOf(',');
			int wordId = Integer.parseInt(pair.substring(0, index));
			if (wordId != correctWord.getWordId()) {
				Word relatedWord = WordDatabase
						.getInstance(activity).getWordById(wordId);
				words.add(relatedWord);
				collocContainer.addView(WordNoteViews.createWordNoteItem(
						inflater, relatedWord, activity));
			}
		}
		// Must run after the option loop in showItem, since it reads optionWordsArray and
		// correctIndex from there.
		WordNoteViews.addAffixItemsExcept(inflater, activity,
				wrongContainer, optionWordsArray, correctIndex);
	}

	@Override
	public void onClick(View v) {
		if (v == nextButton) {
			if (needRepeat) {
				consolidateActivity.onAnswer(AnswerResult.AGAIN);
			} else {
				consolidateActivity.onAnswer(AnswerResult.RIGHT);
			}
		} else if (v == hintButton) {
			// The hint reveals only the example; the options stay open.
			exampleText.setVisibility(View.VISIBLE);
			hintButton.setVisibility(View.INVISIBLE);
		} else if (v == optionLayouts[0] || v == optionLayouts[1]
				|| v == optionLayouts[2] || v == optionLayouts[3]) {
			// Finds the clicked slot and styles it. The right slot gets the right background and
			// white text. Slot 3 only marks needRepeat and hides the error panel. Any other slot
			// gets the wrong background, red text, and a note for the chosen word that slides into
			// the error panel.
			for (int i = 0; i < optionNumbers.length; i++) {
				if (v == optionLayouts[i]) {
					boolean right = i == correctIndex;
					if (right) {
						errorContainer.setVisibility(View.GONE);
						optionImages[i]
								.setBackgroundResource(R.drawable.choice_right);
						optionLayouts[i].setBackgroundResource(backgroundDrawables[1]);
						optionNumbers[i].setTextColor(getResources().getColor(
								R.color.white));
						optionTexts[i].setTextColor(getResources().getColor(
								R.color.white));
					} else if (i == (optionLayouts.length - 1)) {
						needRepeat = true;
						errorContainer.setVisibility(View.GONE);
					} else {
						optionImages[i]
								.setBackgroundResource(R.drawable.choice_wrong);
						optionLayouts[i].setBackgroundResource(backgroundDrawables[2]);
						optionNumbers[i].setTextColor(Color.parseColor("#ff3737"));
						optionTexts[i].setTextColor(Color.parseColor("#ff3737"));
						errorContainer.removeAllViews();
						errorContainer.addView(WordNoteViews.createWordNoteItem(
								inflater, optionWordsArray[i], activity));
						// Converts 10 dp to pixels for this screen's density.
						int padding = DensityUtil.dpToPx(activity, 10.0F);
						errorContainer.setPadding(padding, 0, padding, padding);
						errorContainer.startAnimation(slideIn);

						errorContainer.setVisibility(View.VISIBLE);
					}
					break;
				}
			}

			if (v != optionLayouts[correctIndex]
					&& v != optionLayouts[3]) {
				needRepeat = true;
			} else {
				new Handler().postDelayed(new ShowAnswerTask(this), 0);
			}

		}  else if (v == degreeButton) {
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so the content has a measured
			// size before the popup is shown.
			View contentView = degreePopup.getContentView();
			contentView.measure(0, 0);
			// The x offset of minus the popup width puts the popup's right edge at the button's
			// left edge. The y offset centers it on the button: with a 40 px button and a 60 px
			// popup, y = -20 - 30 = -50, so the popup spans from 10 px above the button's top to
			// 10 px below its bottom.
			degreePopup
					.showAsDropDown(
							degreeButton,
							-contentView.getMeasuredWidth(),
							-degreeButton.getHeight() / 2
									- contentView.getMeasuredHeight() / 2);
		} else if (v == expandLayout) {
			// Toggles the related-word list and its arrow icon together; showItem always resets
			// both to folded.
			if (collocContainer.getVisibility() == View.GONE) {
				collocContainer.setVisibility(View.VISIBLE);
				expandImage.setImageResource(R.drawable.arrow_fold);
			} else {
				collocContainer.setVisibility(View.GONE);
				expandImage.setImageResource(R.drawable.arrow_expand);
			}
		}
	}

	/**
	 * For a positive len, returns an int from 0 to len - 1; for a len of 0, it returns 0.
	 */
	private static int randomIndex(int len) {
		int index = (int) (Math.random() * len);
		return index;
	}

	/**
	 * Field initializers run when the fragment is constructed, so this Handler binds to the Looper
	 * of the constructing thread. The popup listeners post dismissTask through it.
	 */
	Handler handler = new ConsolidateHandler(this);

	Runnable dismissTask = new DismissPopupTask(this);

}
