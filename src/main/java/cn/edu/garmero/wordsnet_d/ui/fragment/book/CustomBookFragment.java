/*
 * Shows either the list of book categories with their book counts or the phrase-book grid,
 * depending on the bookType argument. In category mode it builds the labels from int-array
 * resources and starts loading the user's uploaded books through CustomBookManager. When
 * CustomBookHandler gets the result, refreshCustomBookList fills in the last label and
 * customBookCount. BookItemClickListener reads customBookCount, needReload and waitingForDownload
 * to decide whether a tap on that row must wait for the load. Selections reach the static
 * SelectBookFragment listeners with code 1.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.os.Handler;
import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

import cn.edu.garmero.wordsnet_d.adapter.AddSchoolAdapter;
import cn.edu.garmero.wordsnet_d.adapter.BookGridAdapter;
import cn.edu.garmero.wordsnet_d.callback3.ValuesCallback;
import cn.edu.garmero.wordsnet_d.config.CustomBookManager;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.Logger;

public class CustomBookFragment extends SelectBookFragment {

	/**
	 * 1: 单词书列表<br>
	 * 其他: 词组书列表
	 */
	int bookType;
	private boolean shouldHidePaid;
	private AddSchoolAdapter bookAdapter;
	BookGridAdapter phraseAdapter;

	/** 标记下次点击时是否需要重新加载自定义词书列表 */
	boolean needReload;
	/** 标记是否自定义词书在重加载完毕后要继续下载 */
	boolean waitingForDownload = false;
	/** 自定义单词书的数量 */
	int customBookCount = -1;
	
	@Override
	protected void setupViews() {
		super.setupViews();
		// Defaults to 1, the category list, when the argument is missing.
		bookType = getArguments().getInt("bookType", 1);
		shouldHidePaid = getArguments().getBoolean("shouldHiddenPaid");
		initViews();
		initLongClick();
	}

	private void initViews() {
		adImageView.setVisibility(View.GONE);
		if(bookType == 1) {
			// 单词库
			initBookList();
		}else {
			// 词组本
			initPhraseBookList();
		}
	}

	/**
	 * 初始化单词书列表选项
	 */
	private void initBookList() {
		titleView.setVisibility(View.GONE);
		ArrayList<String> books = new ArrayList<String>();
		fillBookList(books);
		bookAdapter = new AddSchoolAdapter(activity, books , true);
		bookListView.setAdapter(bookAdapter);
		// The first load passes useLocalData false, and its result arrives at handler2.
		loadCustomBooks(false);
		// The listener gets the same list object that was given to the adapter. Its last-row test
		// relies on fillBookList adding the uploaded-books entry last.
		bookListView.setOnItemClickListener(new BookItemClickListener(this, books));
	}
	
	private void fillBookList(List books) {
		// 初中
		books.add("初中(" + getBookCount(R.array.book_0) + ")");
		// 初中教材配套(2级目录)
		int book9Count = 0;
		// The junior textbook total sums the resources book_100 through book_108, nine arrays in
		// all. getIntArray throws Resources.NotFoundException for id 0, so each of these names
		// must exist.
		for (int i = 0; i <= 8; i++) {
			int id = activity.getResources().getIdentifier("book_" + (100 + i), "array", activity.getPackageName());
			book9Count += getBookCount(id);
		}
		books.add("初中教材配套(" + book9Count + ")");
		// 高中
		books.add("高中(" + getBookCount(R.array.book_2) + ")");
		// 高中教材配套(2级目录)
		int book6Count = 0;
		// Senior textbooks use book_300 through book_305. With shouldHidePaid the _hidden_paid
		// variant is looked up first, and the plain name is used when that lookup returns 0.
		for (int i = 0; i <= 5; i++) {
			int id = 0;
			if (shouldHidePaid) {
				// 需要判断“隐藏付费”
				id = activity.getResources().getIdentifier("book_" + (300 + i) + "_hidden_paid", "array", activity.getPackageName());
			}
			if (id <= 0) {
				id = activity.getResources().getIdentifier("book_" + (300 + i), "array", activity.getPackageName());
			}
			book6Count += getBookCount(id);
		}
		books.add("高中教材配套(" + book6Count + ")");
		
		// 大学、专业英语、出国考试
		if (shouldHidePaid) {
			// 需要判断“隐藏付费”
			books.add("大学(" + getBookCount(R.array.book_4_hidden_paid) + ")");
			books.add("专业英语(" + getBookCount(R.array.book_5_hidden_paid) + ")");
			books.add("出国考试(" + getBookCount(R.array.book_6_hidden_paid) + ")");
		} else {
			books.add("大学(" + getBookCount(R.array.book_4) + ")");
			books.add("专业英语(" + getBookCount(R.array.book_5) + ")");
			books.add("出国考试(" + getBookCount(R.array.book_6) + ")");
		}
		// 新概念英语
		books.add("新概念英语(" + getBookCount(R.array.book_7) + ")");
		
		// 我的上传(数量在列表加载后更新)
		books.add("我的上传(...)");
	}
	
	/**
	 * Returns the number of entries in an int-array resource, which is how many books that
	 * category holds.
	 */
	private int getBookCount(int i) {
		return getResources().getIntArray(i).length;
	}
	
	/**
	 * 初始化词组列表
	 */
	private void initPhraseBookList() {
		// Phrase-book ids come from a single array resource, and the title shows their count.
		List<Integer> ids = new ArrayList<Integer>();
		int[] array = getResources().getIntArray(R.array.phrase_book);
		for(int id : array) {
			ids.add(id);
		}
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("词组书(" + ids.size() + ")");
		phraseAdapter = new BookGridAdapter(ids, activity, false,
				false, false, false);
		bookListView.setAdapter(phraseAdapter);
		bookListView.setOnItemClickListener(new PhraseBookItemClickListener(this, ids));
	}

	/**
	 * 词组本中显示菜单，用户可清除对应单词书记录
	 */
	private void initLongClick() {
		bookListView.setOnItemLongClickListener(new BookItemLongClickListener(this));
	}

	/**
	 * 加载自定义单词书列表
	 */
	void loadCustomBooks(boolean useLocalData) {
		// Calls deleteOtherWordBooks before asking CustomBookManager to refresh. The outcome goes
		// to handler2: what 1 leads to refreshCustomBookList, and both what 0 and what 1 set
		// needReload.
		Logger.debug("调用getCustomBookList()");
		WordDatabase.getInstance(activity).deleteOtherWordBooks(activity);
		CustomBookManager.getInstance(activity).refreshBooks(handler2, useLocalData);
	}
	
	/**
	 * 更新自定义单词书列表
	 */
	final void refreshCustomBookList() {
		// Rewrites the last label with the stored count. For example, three stored ids put (3)
		// into the uploaded-books label and set customBookCount to 3, after which taps on that row
		// are forwarded at once.
		List items = bookAdapter.getItems();
		int position = items.size() - 1;  // 自定义词书放在最后
		List<Integer> ids = WordDatabase.getInstance(activity).getWordBookIds();
		items.set(items.size()-1, "我的上传(" + ids.size() + ")");
		customBookCount = ids.size();
		bookAdapter.setItems(items);
		// waitingForDownload was set by a tap that came before the load finished. That tap is
		// answered here with the last row's position and the new label.
		if(waitingForDownload) {
			for(ValuesCallback listener : listeners) {
				listener.onValues(1, position, "我的上传(" + ids.size() + ")");
			}
		}
	}
	
	//结果处理
	Handler handler2 = new Handler(new CustomBookHandler(this));
	
	@Override
	public void refreshData() {
		super.refreshData();
		// phraseAdapter is null in category mode, so the check skips it there.
		if(phraseAdapter != null) {
			phraseAdapter.notifyDataSetChanged();
		}
	}
}
