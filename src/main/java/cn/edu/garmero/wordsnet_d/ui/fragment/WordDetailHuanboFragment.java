/*
 * Shows one word's spelling, phonetic, senses, relations, affix note and level text in a detail
 * layout. The word comes from the constructor or from setWord. initViews renders it right after
 * inflation if it is already set, and setWord renders again at once. A null word is reported as an
 * error instead of being rendered. The write button is hidden and loses its background, and two
 * button backgrounds are picked by night mode.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.WordNoteViews;

import cn.edu.garmero.wordsnet_d.R;

public class WordDetailHuanboFragment extends ActivityFragment {

	private View rootView;

	private Word word;
	
	private TextView wordText; 
	private TextView phoneticText; 
	private TextView cnText; 
	private TextView affText; 
	private TextView cetTestText; 
	private LinearLayout relationContainer;
	private TextView writeButton;
	private ViewFlipper flipper;
	private LinearLayout fakeScrollView;
	
	
	/**
	 * Index 0 holds the green background and index 1 the gray one, with separate drawables for
	 * night mode and day mode.
	 */
	private int[] buttonBackgrounds ;

	/**
	 * When the system recreates a fragment it uses the no-argument constructor, which leaves word
	 * null until setWord.
	 */
	public WordDetailHuanboFragment(Word word) {
		this.word = word;
	}
	public WordDetailHuanboFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_word_detail_for_huanbo, null);
		
		initViews();
		
		return rootView;
	}

	private void initViews() {

		flipper = (ViewFlipper) rootView.findViewById(R.id.write_flipper);
		fakeScrollView = (LinearLayout) rootView.findViewById(R.id.fake_scroll_view);
		wordText = (TextView) rootView.findViewById(R.id.word_detail_word);
		phoneticText = (TextView) rootView.findViewById(R.id.word_detail_phonetic);
		TypefaceManager.getInstance(activity).applyTypeface(phoneticText);
		cnText = (TextView) rootView.findViewById(R.id.word_detail_cn);
		relationContainer=(LinearLayout) rootView.findViewById(R.id.word_detail_relation_ship_item_container);
		writeButton= (TextView) rootView.findViewById(R.id.write_button);
		cetTestText = (TextView) rootView.findViewById(R.id.cet_test);
		affText = (TextView) rootView.findViewById(R.id.word_aff);
		
		// The write button gets no background and stays gone in this layout.
		writeButton.setBackgroundDrawable(null);
		writeButton.setVisibility(View.GONE);
		
		if(word!=null)
			refreshView();
		
		buttonBackgrounds = new int[2];
		if (DisplayModeHolder.isNightMode()) {
			buttonBackgrounds[0] = R.drawable.rectangle_green_button;
			buttonBackgrounds[1] = R.drawable.rectangle_gray_button;
		} else {
			buttonBackgrounds[0] = R.drawable.green_button_unclicked;
			buttonBackgrounds[1] = R.drawable.gray_button_unclicked;
		}
	}

	/**
	 * refreshView writes to the views right away, so this must follow onCreateView.
	 */
	public void setWord(Word mOneWord){
		this.word = mOneWord;
		refreshView();
	}
	
	private void refreshView() {
		if (word == null) {
			UmengEventReporter
					.reportError(activity,
							"in WordDetailForHuanboFragment initView(): mOneWord is null");
		} else {
			wordText.setText(word.getSpelling());
			phoneticText.setText(word.getPhonetic(activity));
			cnText.setText(word.getSenses());
			refreshRelations();
			// Non-empty affix content is shown with a "[记]" prefix, so "ab" becomes "[记]ab". Null
			// or empty content hides the text.
			if (word.getAffContent() != null && word.getAffContent().length() > 0) {
				affText.setText("[记]"+word.getAffContent());
				affText.setVisibility(View.VISIBLE);
			} else {
				affText.setVisibility(View.GONE);
			}

			cetTestText.setText(word.getLevelDescription(activity));
		}
	}

	/**
	 * Public, so the relation rows can be rebuilt from the current word without rendering the rest
	 * again.
	 */
	public void refreshRelations() {
		WordNoteViews.addRelationships(relationContainer, word, activity);
	}
}
