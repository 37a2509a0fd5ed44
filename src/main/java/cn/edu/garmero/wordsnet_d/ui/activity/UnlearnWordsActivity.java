/*
 * Lists up to 100 words that the word database reports as not logged and lets the user select some
 * and add them to the study queue. selectedWords is a static list shared with the adapter, the
 * select-all checkbox listener and the add button listener, and it is emptied each time the
 * activity is created. onCreate must set the content view and look up the views before onRefresh
 * and saveLastPage use them. On back, RESULT_OK is returned only when modified is true, so the
 * caller started through start can decide whether to reload.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.adapter.WordListAdapter2;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;

import java.util.ArrayList;

public class UnlearnWordsActivity extends TitleBarActivity {
	private TextView selectCountText;
	private TextView hintText;
	private Button addToStudyButton;
	private CheckBox selectAllCheckBox;
	private ListView wordListView;
	boolean modified = false;
	/**
	 * Static, so its contents outlive any single activity instance; onCreate clears it to drop
	 * selections left over from an earlier visit.
	 */
	public static ArrayList<Word> selectedWords = new ArrayList<Word>();
	private ArrayList<Word> unlearnWords;
	private WordDatabase wordDao;
	private Handler adapterHandler = new UnlearnHandler(this);
	WordListAdapter2 wordAdapter;
	Context context;
	public static void start(Context context) {
		// The context must be an Activity, because it is cast for startActivityForResult with
		// request code 0x101.
		Intent intent = new Intent(context, UnlearnWordsActivity.class);
		((Activity) context).startActivityForResult(intent, 0x101);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		wordDao = WordDatabase.getInstance(this);
		unlearnWords = new ArrayList<Word>();
		unlearnWords.addAll(wordDao.getSearchWordsNotLogged(0, 100));
		
		/**清除选中单词*/
		selectedWords.clear();
		/**TitleBarHelper增加左边返回事件*/
		setBackClickListener(rightClickListener);
		/**TitleBarHelper增加中间text*/
		setTitle2("未学单词");

		setContentView(R.layout.activity_unlearnwords);
		// Only looks up the views; it has to run after setContentView or every lookup returns
		// null.
		onClick2();
		onRefresh();
		saveLastPage();
	}
	
	private void onClick2(){
		wordListView = (ListView) findViewById(R.id.word_list1);
		selectAllCheckBox = (CheckBox) findViewById(R.id.word_all_select_checkbox);
		selectCountText = (TextView) findViewById(R.id.select_count);
		hintText = (TextView) findViewById(R.id.words_hint);
		addToStudyButton = (Button) findViewById(R.id.add_study_button);
	}
	private void onRefresh(){
		wordAdapter = new WordListAdapter2(this, unlearnWords,adapterHandler);
		wordListView.setAdapter(wordAdapter);
		updateButtons();
	}
	private void saveLastPage() {
		updateHint();
		
		selectAllCheckBox.setOnCheckedChangeListener(new UnlearnCheckedListener(this));
		
		addToStudyButton.setOnClickListener(new UnlearnAddClickListener(this));
		
		
	}
	
	
	
	
	/**TitleBarHelper传入的返回点击事件*/
	private View.OnClickListener rightClickListener = new UnlearnCloseClickListener(this);
	
	/**
	 * Reloads the same first 100 entries in place, so the adapter keeps the same list object and
	 * only needs notifyDataSetChanged.
	 */
	final void reloadWords(){
		unlearnWords.clear();
		unlearnWords.addAll(wordDao.getSearchWordsNotLogged(0, 100));
		wordAdapter.notifyDataSetChanged();
	}
	final void updateHint(){
		hintText.setText("你现在还没有任何相关单词哦");
		// An empty list hides the ListView and shows the hint; otherwise the list is shown and the
		// hint hidden.
		if (unlearnWords.size() == 0) {
			hintText.setVisibility(View.VISIBLE);
			wordListView.setVisibility(View.GONE);
		} else {
			hintText.setVisibility(View.GONE);
			wordListView.setVisibility(View.VISIBLE);
		}
	}
	final void updateButtons(){
		addToStudyButton.setText("添加到学习队列");
		selectCountText.setText("共" + selectedWords.size() + "个单词");
		// With nothing selected the add button is disabled and select-all is unchecked, so the two
		// controls stay consistent with the count shown.
		if (selectedWords.size() == 0) {
			addToStudyButton.setEnabled(false);
			selectAllCheckBox.setChecked(false);
		} else {
			addToStudyButton.setEnabled(true);
		}
	}
	
	final void selectAllWords(){
		// Clearing first keeps words from being added twice when select-all is applied repeatedly.
		selectedWords.clear();
		selectedWords.addAll(unlearnWords);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (modified) {
				setResult(RESULT_OK);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
