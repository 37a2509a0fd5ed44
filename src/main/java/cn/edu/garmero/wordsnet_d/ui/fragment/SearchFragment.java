/*
 * Provides word lookup on a lock-screen search view. Typing runs searchWordsPrefix against the
 * local word database and lists the matches, while the keyboard search action looks up the exact
 * lemma. Either path hands a Word to a child WordDetailFragment and flips to its page, and a miss
 * flips to the empty page. The ViewFlipper shows child 3 for blank input, 0 for results, 1 for the
 * detail and 2 for no match. Closing hides the keyboard, then calls the host's onClick2 and clears
 * the box; onAttach casts the activity, so it must implement StartCallback.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.adapter.SearchResultAdapter;
import cn.edu.garmero.wordsnet_d.bean.review.SearchData;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.callback3.StartCallback;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.Logger;

import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

public class SearchFragment extends ActivityFragment implements
		View.OnClickListener {

	private View rootView;
	private LinearLayout searchLayout;
	EditText searchEdit;
	private ListView resultList;
	private ViewFlipper mainFlipper;
	TextView clearButton;
	private TextView cancelButton;
	
	private RelativeLayout blankLayout;
	
	private SearchResultAdapter resultAdapter; 
	private WordDetailFragment wordDetailFragment;

	/**
	 * Set by performSearch and read by selectResult. It is null until the first non-empty search.
	 */
	private List<SearchData> resultItems;
	private Activity activity4;
	InputMethodManager imm;

	private StartCallback host;
	
	private WordDatabase wordDao;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity4 = activity;
		this.host = (StartCallback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.activity_search_for_lock, null);
		activity4.setTheme(R.style.dayTimeMode);
		// Lets the hardware volume keys adjust the media stream while this activity is in front.
		activity4.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		initViews();
		initListeners();
	
		return rootView;
		
	}

	private void initViews() {
		searchLayout = (LinearLayout) rootView.findViewById(R.id.search_layout);
		searchEdit = (EditText) rootView.findViewById(R.id.title_bar_search_edit);
		resultList = (ListView) rootView.findViewById(R.id.listView_search);
		mainFlipper = (ViewFlipper) rootView.findViewById(R.id.search_main_flipper);
		clearButton = (TextView) rootView.findViewById(R.id.title_bar_search_clear_button);
		cancelButton = (TextView) rootView.findViewById(R.id.search_cancel_btn);
		blankLayout = (RelativeLayout) rootView.findViewById(R.id.search_blank_layout);
	}
	
	private void initListeners(){

		imm = (InputMethodManager)activity4.getSystemService(Context.INPUT_METHOD_SERVICE);  
		wordDao=WordDatabase.getInstance(activity4);
		blankLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnEditorActionListener(editorActionListener);
		// Starts on child 3, the blank page that is also used for empty input and after a reset.
		mainFlipper.setDisplayedChild(3);
		resultList.setOnItemClickListener(itemClickListener);
		
		//搜索结果
		addWordDetailFragment();
		
	}
	
	/**
	 * The detail fragment lives in word_detail_fragment_container under the child fragment
	 * manager, so it follows this fragment's lifecycle. Commit runs asynchronously, so its views
	 * exist only once the transaction has executed.
	 */
	private void addWordDetailFragment(){
		wordDetailFragment = new WordDetailFragment(null);
		wordDetailFragment.setFromLock(true);
		FragmentTransaction fragmentTransaction =
				getChildFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.word_detail_fragment_container,
				wordDetailFragment);
		fragmentTransaction.commit();
	}
	

	/**
	 * Looks up the exact text through getWordByLemma rather than the prefix list. A null result
	 * flips to page 2; otherwise the word goes to the detail fragment and page 1 gets the item
	 * background. The activity must have a focused view, since its window token is read directly.
	 */
	private void searchWord(String word){
		Word wordSearch = wordDao.getWordByLemma(word);
		imm.hideSoftInputFromWindow(activity4.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		Logger.debug("搜索结果word:"+wordSearch);
		if (wordSearch == null) {
			mainFlipper.setDisplayedChild(2);	
		}else{
			//弹出搜索得到的单词
			wordDetailFragment.updateWord(wordSearch);
			wordDetailFragment.updateActionButtons();
			mainFlipper.setDisplayedChild(1);
			mainFlipper.setBackgroundColor(getResources().getColor(
					R.color.unit_item_bg));
		}
	}
	
	/**
	 * Positions at or past the result count go to page 2; with three results, position 3 is that
	 * extra row. Otherwise a Word is built from the SearchData fields, with query going into
	 * syllables and lemma into spelling. It is passed through loadWordBookLevel, whose result must
	 * be non-null because its spelling is read below.
	 */
	private void selectResult(int item) {
		imm.hideSoftInputFromWindow(activity4.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		
		if (item>=resultItems.size()) {
			// The last item, empty
			mainFlipper.setDisplayedChild(2);	
		}else{
			SearchData dataSelect = resultItems.get(item);

			Word word = new Word();
			word.setWordId(dataSelect.getId());
			word.setSyllables(dataSelect.getQuery());
			word.setSpelling(dataSelect.getLemma());
			word.setPhoneticPrimary(dataSelect.getPhonetic());
			word.setSenses(dataSelect.getSenses());
			Word wordSearch = wordDao.loadWordBookLevel(word);

			wordDetailFragment.updateWord(wordSearch);
			wordDetailFragment.updateActionButtons();
			
			mainFlipper.setDisplayedChild(1);
			mainFlipper.setBackgroundColor(getResources().getColor(
					R.color.unit_item_bg));

			// After clicking an item, update the searchEdit as well
			// without triggering a new search.
			searchEdit.removeTextChangedListener(textWatcher);
			searchEdit.setText(wordSearch.getSpelling());
			searchEdit.setSelection(wordSearch.getSpelling().length());
			searchEdit.addTextChangedListener(textWatcher);
		}
	}

	/**
	 * Empty text shows page 3. Any other text shows page 0 with a fresh adapter over
	 * searchWordsPrefix results for the whole current text, so each text change rebuilds the list.
	 */
	final void performSearch() {
		if (searchEdit.getText().toString().length() == 0)
			mainFlipper.setDisplayedChild(3);
		else {
			mainFlipper.setDisplayedChild(0);
			resultItems = wordDao
					.searchWordsPrefix(activity4, searchEdit.getText().toString());
			resultAdapter = new SearchResultAdapter(activity4, resultItems);
			resultList.setAdapter(resultAdapter);
		}
	}


	/**
	 * Set by the keyboard search action, so the next tap on the edit box only clears this flag.
	 * The shown word is then not replaced by the result list.
	 */
	boolean suppressSearchClick = false;

	@Override
	public void onClick(View arg0) {
		if (arg0 == cancelButton) {
			closeSearch();
		} else if (arg0 == clearButton) {
			// Clearing the text brings back page 3 through performSearch, then the keyboard is
			// reopened on the box.
			searchEdit.setText("");
			performSearch();
			imm.showSoftInput(searchEdit, 0);
			mainFlipper.setBackgroundColor(Color.TRANSPARENT);
		} else if (arg0 == searchEdit) {
			mainFlipper.setBackgroundColor(Color.TRANSPARENT);
			if (!suppressSearchClick) {
				performSearch();
				mainFlipper.setDisplayedChild(0);
			} else
				suppressSearchClick = false;
		} else if (arg0 == blankLayout) {
			closeSearch();
		}
	}

	/**
	 * 关闭软键盘然后重置
	 */
	private void closeSearch(){
		// When the keyboard is up for the edit box, it is hidden first and the reset runs 300 ms
		// later on a Handler bound to the calling thread's looper. Otherwise the reset runs at
		// once.
		if (imm.isActive(searchEdit)) {
			Logger.debug("软键盘显示中。。。");
			hideKeyboard();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					resetSearch();
				}
			}, 300);
		} else {
			resetSearch();
		}		
	}
	
	final void resetSearch() {
		// The host callback runs before the text is cleared. Clearing also fires the watcher,
		// which shows page 3 through performSearch.
		host.onClick2();
		searchEdit.setText("");
		mainFlipper.setDisplayedChild(3);
		mainFlipper.setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * 根据可见性弹出或隐藏软键盘
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Logger.debug("SearchFragment.isVisibleToUser="+isVisibleToUser);
		if (isVisibleToUser) {
			showKeyboard();
		} else{
			hideKeyboard();
		}
	}
	
	/**
	 * Focus is requested at once, but the keyboard is shown 350 ms later from a posted runnable.
	 */
	public void showKeyboard(){
		searchEdit.requestFocus();
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				imm.showSoftInput(searchEdit, 0);				
			}
		}, 350);	
	}
	
	public void hideKeyboard(){
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// restartInput makes the input method restart its connection to the edit box after hiding.
		imm.restartInput(searchEdit);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectResult(position);
		}

	};
	TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				searchWord(searchEdit.getText().toString());
				suppressSearchClick = true;
			}
			// Returning false leaves the action unconsumed, so the default editor handling still
			// runs.
			return false;
		}

	};

	TextWatcher textWatcher = new TextWatcher() {
		
		// A text change is skipped only while start is set; afterTextChanged clears the flag.
		// It starts cleared, so the first character typed runs a search.
		boolean start=false;
		
		@Override
		public void onTextChanged(CharSequence s, int arg1,
				int arg2, int arg3) {
			if(start){
				return ;
			}
			performSearch();
		}
		@Override
		public void beforeTextChanged(CharSequence s, int arg1,
				int arg2, int arg3) {}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			if(start){
				start=false;
			}
		}
	};

}
