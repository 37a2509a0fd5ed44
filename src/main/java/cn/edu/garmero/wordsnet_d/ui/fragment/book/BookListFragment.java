/*
 * Second-level book grid. It reads the category, the hide-paid flag and the title from its
 * arguments, fills a list of book ids for that category and shows them through a BookGridAdapter.
 * Taps go to BookListItemClickListener. That listener either calls notifySelection, which reports
 * to the static SelectBookFragment listeners with code 2, or starts a custom-book download whose
 * results go to handler3. super.setupViews() runs first because the base class adds the footer and
 * the ad click handling.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.edu.garmero.wordsnet_d.adapter.BookGridAdapter;
import cn.edu.garmero.wordsnet_d.db.BookConstants;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.callback3.ValuesCallback;

public class BookListFragment extends SelectBookFragment {
	
	private List<Integer> wordIds;

	/** 
	 * 一级页面中点击的位置
	 */
	int bookCategory;
	private String title;
	private boolean shouldHidePaid;
	BookGridAdapter bookAdapter;

	@Override
	protected void setupViews() {
		super.setupViews();
		bookCategory = getArguments().getInt("firstFloorClickPosition");
		shouldHidePaid = getArguments().getBoolean("shouldHiddenPaid");
		title = getArguments().getString("title", "");
		initViews();
		initListeners();
	}

	private void initViews() {
		titleView.setText(title);
		// The ad image is visible only for category values up to 3.
		adImageView.setVisibility(bookCategory <= 3 ? View.VISIBLE : View.GONE);
		wordIds = new ArrayList<Integer>();
		// Categories 1 and 3 copy fixed id tables from BookConstants, and their adapters are built
		// with different flags.
		if (bookCategory == 1) {  // 初中教材配套
			for (int i = 0; i < BookConstants.indexes9.length; i++) {
				wordIds.add(BookConstants.indexes9[i]);
			}
			bookAdapter = new BookGridAdapter(wordIds, activity, true, false, true, true);
		} else if (bookCategory == 3) {  // 高中教材配套
			for (int i = 0; i < BookConstants.indexes6.length; i++) {
				wordIds.add(BookConstants.indexes6[i]);
			}
			bookAdapter = new BookGridAdapter(wordIds, activity, true, false, false, true);
		} else if(bookCategory == 8) {  // 我的上传
			// Category 8 replaces the list with the ids stored in WordDatabase. If there are none,
			// the grid layout is hidden, the hint is shown and bookAdapter stays null, so
			// setAdapter receives null.
			wordIds = WordDatabase
					.getInstance(activity).getWordBookIds();
			if(wordIds.size() == 0) {
				selectBookLayout.setVisibility(View.GONE);
				noBookHintView.setVisibility(View.VISIBLE);
			}else {
				bookAdapter = new BookGridAdapter(wordIds, activity,
						false, false, false, true);
			}
		} else {  // 其他单词书
			// The resource name is built from the category. For example, category 5 with
			// shouldHidePaid gives book_5_hidden_paid, and category 7 gives book_7. If
			// getIdentifier returns 0 the list stays empty, but an adapter is still created.
			String name = "book_" + bookCategory;
			if (bookCategory >= 4 && bookCategory <= 6 && shouldHidePaid) {
				// 需要判断“隐藏付费”
				name += "_hidden_paid";
			} 
			int id = activity.getResources().getIdentifier(name, "array", activity.getPackageName());
			if (id != 0) {
				int[] indexes = activity.getResources().getIntArray(id);
				for (int i : indexes) {
					wordIds.add(i);
				}
			}
			bookAdapter = new BookGridAdapter(wordIds, activity,
					false, false, false, true);
		}
		bookListView.setAdapter(bookAdapter); 
	}
	
	private void initListeners() {
		bookListView.setOnItemClickListener(new BookListItemClickListener(this));
		bookListView.setOnItemLongClickListener(new BookLongClickListener(this));
	}

	/**
	 * Sends code 2 with the given value to each registered listener. Most callers pass a book id,
	 * but categories 1 and 3 pass the list position.
	 */
	void notifySelection(int bookId) {
		for(ValuesCallback listener : listeners) {
			listener.onValues(2, bookId, "");
		}
	}
	
	@Override
	public void refreshData() {
		super.refreshData();
		// bookAdapter is null when category 8 has no stored books.
		if(bookAdapter != null) {
			bookAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 下载自定义单词书
	 */
	Handler handler3 = new Handler(new BookDownloadHandler(this));

}
