/*
 * Backs a three-page pager whose pages list words from the word database by stage: in learning,
 * midway and mastered. Each list starts with a first batch fetched with a page size of 100.
 * instantiateItem builds each page's list, hint and WordNoteAdapter2 over one of the three lists
 * and attaches a scroll listener, which grows that list through the matching append method.
 * reloadData refetches all three lists and uses every page's views and adapter, so all three pages
 * must have been instantiated first.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.DywordsBookActivity;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

public class WordBookPagerAdapter extends PagerAdapter {
	private DywordsBookActivity activity;
	private WordDatabase wordDb;

	private ArrayList<Word> learningWords;
	private ArrayList<Word> familiarWords;
	private ArrayList<Word> masteredWords;

	private ListView[] listViews = new ListView[3];
	private TextView[] hintViews = new TextView[3];

	/**
	 * Package-private so the scroll listeners can read counts and refresh. Each adapter wraps the
	 * same ArrayList this class appends to, so an append followed by notifyDataSetChanged shows
	 * the new rows.
	 */
	WordNoteAdapter2[] adapters = new WordNoteAdapter2[3];
	/**
	 * Each value is the index just past a page's last visible row. It is written by that page's
	 * scroll listener and compared with the adapter count to decide when to load more.
	 */
	int learningScrollPos;
	int familiarScrollPos;
	int masteredScrollPos;

	public WordBookPagerAdapter(DywordsBookActivity activity) {
		this.activity = activity;
		wordDb = WordDatabase.getInstance(activity);

		learningWords = new ArrayList<Word>();
		familiarWords = new ArrayList<Word>();
		masteredWords = new ArrayList<Word>();

		learningWords.addAll(wordDb.getDyWordsInLearning(0, 100));
		familiarWords.addAll(wordDb.getDyWordsMidway(0, 100));
		masteredWords.addAll(wordDb.getDyWordsMastered(0, 100));
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * All three pages inflate the same layout. An empty list shows the hint and hides the list;
	 * otherwise the reverse. A new adapter and scroll listener replace any earlier ones at that
	 * index. The inflated view is returned as the page key, which isViewFromObject matches by
	 * identity.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;

		switch (position) {
		// case 0 表示对第0页与learningWords绑定
		case 0:
			view = inflater.inflate(R.layout.view_date_unit_list, null);
			listViews[0] = ((ListView) view.findViewById(R.id.word_list1));
			hintViews[0] = (TextView) view.findViewById(R.id.words_hint);

			if (learningWords.size() == 0) {
				hintViews[0].setVisibility(View.VISIBLE);
				hintViews[0].setText("你现在还没有任何相关短语哦");
				listViews[0].setVisibility(View.GONE);
			} else {
				hintViews[0].setVisibility(View.GONE);
				listViews[0].setVisibility(View.VISIBLE);
			}
			adapters[0] = new WordNoteAdapter2(activity, learningWords);

			listViews[0].setOnScrollListener(new LearningScrollListener(this));
			listViews[0].setAdapter(adapters[0]);
			container.addView(view);

			break;
		// case 1 表示对第1页与familiarWords绑定
		case 1:
			view = inflater.inflate(R.layout.view_date_unit_list, null);
			listViews[1] = ((ListView) view.findViewById(R.id.word_list1));
			hintViews[1] = (TextView) view.findViewById(R.id.words_hint);

			if (familiarWords.size() == 0) {
				hintViews[1].setVisibility(View.VISIBLE);
				hintViews[1].setText("你现在还没有任何相关短语哦");
				listViews[1].setVisibility(View.GONE);
			} else {
				hintViews[1].setVisibility(View.GONE);
				listViews[1].setVisibility(View.VISIBLE);
			}
			adapters[1] = new WordNoteAdapter2(activity, familiarWords);

			listViews[1].setOnScrollListener(new FamiliarScrollListener(this));
			listViews[1].setAdapter(adapters[1]);
			container.addView(view);
			break;
		// case 2 表示对第2页与masteredWords绑定
		case 2:
			view = inflater.inflate(R.layout.view_date_unit_list, null);
			listViews[2] = ((ListView) view.findViewById(R.id.word_list1));
			hintViews[2] = (TextView) view.findViewById(R.id.words_hint);

			if (masteredWords.size() == 0) {
				hintViews[2].setVisibility(View.VISIBLE);
				hintViews[2].setText("你现在还没有任何相关短语哦");
				listViews[2].setVisibility(View.GONE);
			} else {
				hintViews[2].setVisibility(View.GONE);
				listViews[2].setVisibility(View.VISIBLE);
			}
			adapters[2] = new WordNoteAdapter2(activity, masteredWords);

			listViews[2].setOnScrollListener(new MasteredScrollListener(this));
			listViews[2].setAdapter(adapters[2]);
			container.addView(view);
			break;
		}
		// For a position outside 0 to 2, no case matches and null is returned without adding any
		// view.
		return view;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		CharSequence ret = null;
		switch (position) {
		case 0:
			ret = "学习中";
			break;
		case 1:
			ret = "熟练";
			break;
		case 2:
			ret = "已掌握";
			break;
		default:
			ret = super.getPageTitle(position);
			break;
		}
		return ret;
	}

	/**
	 * POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so pages are
	 * destroyed and rebuilt with new views and adapters.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Requires the page at position to have been instantiated; otherwise adapters[position] is
	 * null.
	 */
	public void refreshAdapter(int position) {
		adapters[position].notifyDataSetChanged();
	}

	/**
	 * Uses the current list size as the offset: with 100 rows loaded, it asks for rows from offset
	 * 100. A null result leaves the list unchanged and returns false, so the listener skips the
	 * refresh. An empty non-null result still returns true.
	 */
	final boolean appendLearning() {
		int currentCount = learningWords.size();
		List<Word> words = wordDb.getDyWordsInLearning(currentCount, 100);
		if (words == null) {
			return false;
		}
		learningWords.addAll(words);
		return true;
	}

	final boolean appendFamiliar() {
		int currentCount = familiarWords.size();
		List<Word> words = wordDb.getDyWordsMidway(currentCount, 100);
		if (words == null) {
			return false;
		}
		familiarWords.addAll(words);
		return true;
	}

	final boolean appendMastered() {
		int currentCount = masteredWords.size();
		List<Word> words = wordDb.getDyWordsMastered(currentCount, 100);
		if (words == null) {
			return false;
		}
		masteredWords.addAll(words);
		return true;
	}

	/**
	 * Discards everything appended by scrolling and refills each list from offset 0. The
	 * empty-list checks from instantiateItem are repeated because any list may now have become
	 * empty or non-empty.
	 */
	public void reloadData() {
		learningWords.clear();
		familiarWords.clear();
		masteredWords.clear();

		learningWords.addAll(wordDb.getDyWordsInLearning(0, 100));
		familiarWords.addAll(wordDb.getDyWordsMidway(0, 100));
		masteredWords.addAll(wordDb.getDyWordsMastered(0, 100));

		if (learningWords.size() == 0) {
			hintViews[0].setVisibility(View.VISIBLE);
			hintViews[0].setText("你现在还没有任何相关短语哦");
			listViews[0].setVisibility(View.GONE);
		} else {
			hintViews[0].setVisibility(View.GONE);
			listViews[0].setVisibility(View.VISIBLE);
		}

		if (familiarWords.size() == 0) {
			hintViews[1].setVisibility(View.VISIBLE);
			hintViews[1].setText("你现在还没有任何相关短语哦");
			listViews[1].setVisibility(View.GONE);
		} else {
			hintViews[1].setVisibility(View.GONE);
			listViews[1].setVisibility(View.VISIBLE);
		}

		if (masteredWords.size() == 0) {
			hintViews[2].setVisibility(View.VISIBLE);
			hintViews[2].setText("你现在还没有任何相关短语哦");
			listViews[2].setVisibility(View.GONE);
		} else {
			hintViews[2].setVisibility(View.GONE);
			listViews[2].setVisibility(View.VISIBLE);
		}

		// The adapters share the cleared and refilled lists, so notifying them is enough to redraw
		// without building new adapters.
		for (int i = 0; i < adapters.length; i++) {
			adapters[i].notifyDataSetChanged();
		}
	}
}
