/*
 * Word lookup screen. Typing in the search bar lists prefix matches, and picking a match or
 * submitting a lemma shows the word in a WordDetailFragment. searchFlipper has three pages here: 0
 * for the result list, 1 for the word detail and 2 when nothing is found. refreshSearch fills
 * searchResults, and showSearchResult and searchByLemma set currentWord and push it into the
 * fragment. The watcher, editor-action and item-click listeners are fields built with this
 * activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.review.SearchData;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.WordDetailFragment;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 单词搜索界面
 */
public class SearchActivity extends TitleBarActivity implements View.OnClickListener
{

    private WordDetailFragment detailFragment;
    private Word currentWord = null;
    List<SearchData> searchResults;
    boolean ignoreClick = false;
    private ListView searchListView;
	private ViewFlipper searchFlipper;
    /**
     * 数据库
     */
    private WordDatabase wordDatabase;
	private InputMethodManager inputMethodManager;
	/**
	 * The watcher is kept in a field so showSearchResult can detach and reattach this exact
	 * instance.
	 */
	TextWatcher textWatcher = new SearchTextWatcher(this);


	public static void start(Context context)
	{
		context.startActivity(new Intent(context, SearchActivity.class));
	}

	@Override public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		wordDatabase = WordDatabase.getInstance(this);
		// inputMethodManager must be set before initSearchBar, which asks it to show the keyboard.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The search bar is set up before setContentView, while the list and flipper are bound
		// only after it.
		initSearchBar();
		setContentView(R.layout.activity_search);
		bindViews();
		setupListView();
		// The detail fragment is added once and reused; each word shown is pushed in with
		// updateWord and then updateActionButtons.
		detailFragment = new WordDetailFragment(null);
		detailFragment.setCetMode(true);
		android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.word_detail_fragment_container, detailFragment);
		transaction.commit();
		UmengEventReporter.reportEvent(this, "搜索单词");
	}

    void initSearchBar(){
        setupSearch(textWatcher, this, editorActionListener);
	    inputMethodManager.showSoftInput(searchEdit, 0);
    }

	@Override
	protected String getPageKey()
	{
		return "搜索单词";
	}

	private void bindViews()
	{
		searchFlipper = (ViewFlipper) findViewById(R.id.search_main_flipper);
		searchListView = (ListView) findViewById(R.id.listView_search);
	}
	TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
	AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

    public void setupListView() {
        searchListView.setOnItemClickListener(itemClickListener);

    }

	final void refreshSearch()
	{
		searchFlipper.setDisplayedChild(0);
		// Empty text clears the list. Otherwise the prefix query replaces searchResults before a
		// new adapter is built from this activity.
		if (searchEdit.getText().toString().length() == 0) {
			searchListView.setAdapter(null);
		} else {
			searchResults = wordDatabase.searchWordsPrefix(this, searchEdit.getText().toString());
			SearchResultAdapter adapter = new SearchResultAdapter(this);
			searchListView.setAdapter(adapter);
		}
	}


	/**
	 * 按单词搜索
	 */
	void searchByLemma(String search)
	{
		currentWord = wordDatabase.getWordByLemma(search);
		// The focused view's window token is used to hide the keyboard before the result page is
		// shown.
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		if (null == currentWord) {
			searchFlipper.setDisplayedChild(2);
		} else {
			detailFragment.updateWord(currentWord);
			detailFragment.updateActionButtons();
			searchFlipper.setDisplayedChild(1);
		}
	}

	void showSearchResult(int index)
	{
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// An index past the end of searchResults shows the not-found page instead of reading the
		// list.
		if (index >= searchResults.size()) {
			searchFlipper.setDisplayedChild(2);
			return;
		}
		SearchData word = searchResults.get(index);
		// The word is loaded by the row's id and then passed through loadWordBookLevel; the object
		// that call returns is the one displayed.
		currentWord = WordDatabase.getInstance(context).getWordById(word.getId());
		currentWord = wordDatabase.loadWordBookLevel(currentWord);
		Logger.debug("修改后的搜索,word:" + currentWord.toString());
		detailFragment.updateWord(currentWord);
		detailFragment.updateActionButtons();
		searchFlipper.setDisplayedChild(1);
		// setText fires TextWatcher callbacks, so writing the chosen spelling would start a new
		// prefix search. Detaching the watcher around it prevents that, and the cursor is then
		// placed at the end.
		searchEdit.removeTextChangedListener(textWatcher);
		searchEdit.setText(currentWord.getSpelling());
		searchEdit.setSelection(currentWord.getSpelling().length());
		searchEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v)
	{
		// The clear button empties the box, drops the list adapter and reopens the keyboard.
		if (v == searchClearButton) {
			searchEdit.setText("");
			refreshSearch();
			inputMethodManager.showSoftInput(searchEdit, 0);
		} else if (v == searchEdit) {
          //ignoreClick为true时跳过本次点击，只重置标记
             if(!ignoreClick)
             {
                 refreshSearch();
                 searchFlipper.setDisplayedChild(0);
             }else{
                 ignoreClick = false;
             }
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

    @Override
    protected void onPause()
    {
        super.onPause();
	    MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
