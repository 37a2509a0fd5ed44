/*
 * Builds the word book's four outer pages: a unit page holding its own inner ViewPager and tab
 * indicator, then lists of difficult words, search-added words and game-collected words. The three
 * word lists are loaded from WordDatabase in batches of 100 when the adapter is built. They grow
 * by another batch when a scroll listener finds the user at the end, and the reload methods refill
 * them. Helper listeners and the handler in this package reach back into the package-private
 * pagers, list adapters and last-visible counters here. The activity's modes 3, 4 and 5 stand for
 * the three list pages in notifyTabChanged and copyWordsToActivity. List views and hints exist
 * only after instantiateItem has built their page, so each reload method needs its page created
 * first.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.callback2.PagerView;
import cn.edu.garmero.wordsnet_d.callback3.ProgressNotifier;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.WordsBookActivity;
import cn.edu.garmero.wordsnet_d.ui.view.ScrollIndicatorView;
import cn.edu.garmero.wordsnet_d.util.Logger;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词本的viewpager适配器
 */
public class WordsBookPagerAdapter extends PagerAdapter {
	/**
	 * Shared with the listeners and the handler, which call setWordbookMode on it and read its
	 * mode.
	 */
	WordsBookActivity activity;
    
    /**难词列表**/
    private ArrayList<Word> learnedWords;
    /**搜索添加的单词列表**/
    private ArrayList<Word> studyPlanWords;
    /**竞技中的收藏列表**/
    private ArrayList<Word> gameWrongWords;
    
    /**难词listview**/
    private ListView learnedListView;
    /**搜索添加的ListView**/
    private ListView studyPlanListView;
    /**游戏收藏的ListView**/
    private ListView gameListView;
    
    /**难词为空时的提示**/
    private TextView learnedHint;
    /**搜索添加为空时的提示**/
    private TextView studyPlanHint;
    /**不在当前学习计划中的单词数**/
    private TextView outStudyPlanCount;
    /**竞技收藏为空时给出提示**/
    private TextView gameHint;
    
    /**三个ListView各自的适配器**/
    WordNoteAdapter learnedAdapter;
    WordNoteAdapter studyPlanAdapter;
    WordNoteAdapter gameAdapter;
    
    /**
     * Assigned only when createUnitView builds page 0.
     */
    ViewPager unitPager;
    public WordsBookPagerAdapter2 unitPagerAdapter;
    /**
     * The constructor installs TabPageChangeListener on this pager, and handler message 2 moves it
     * to page 1.
     */
    PagerView outerPager;
    
    /**有不在学习计划中的单词时显示的layout**/
    private LinearLayout checkLayout;
    /**点击进入不在学习计划中的单词页面**/
    private LinearLayout searchAddLayout;
    
    ScrollIndicatorView unitIndicator;
    private RelativeLayout indicatorContainer;
    
    /**各列表最后一个可见条目之后的位置**/
    int learnedLastVisible;
    int studyPlanLastVisible;
    int gameLastVisible;
    
    private WordDatabase wordDao;
    /**
     * Created while fields are initialised, before the constructor body runs, so it uses the
     * looper of the thread that constructs this adapter.
     */
    Handler handler = new WordsBookHandler(this);
    
    /**初始化数据，绑定外层的page监听器**/
	public WordsBookPagerAdapter(WordsBookActivity activity, PagerView outerPager){
		this.activity = activity;
		this.outerPager = outerPager;
		// The database must be set before loadWordLists, which queries it.
		wordDao = WordDatabase.getInstance(activity);
		loadWordLists();
		bindOuterPageListener();
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**实例化单词本4个页面,1 2 3页的listview和适配器**/
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Stays null only for positions outside 0 to 3, which a count of 4 never produces.
		View view = null;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		switch(position){
		case 0:
			view = createUnitView(inflater, container);
			break;
		case 1:
			view = createLearnedView(inflater, container);
			break;
		case 2:
			view = createStudyPlanView(inflater, container);
			break;
		case 3:
			view = createGameView(inflater, container);
			break;
		}
		return view;
	}

    /** 实例化页面1**/
	private View createUnitView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.view_wordsbook_viewpager, null);
		unitPager = (ViewPager)view.findViewById(R.id.word_unit_pager);
		indicatorContainer = (RelativeLayout)view.findViewById(R.id.word_unit_pager_indicator);
		// A new indicator and inner adapter are made on each instantiation, and the new adapter is
		// the one ProgressNotifier registers below.
		unitIndicator = new ScrollIndicatorView(activity,null);
		unitPagerAdapter = new WordsBookPagerAdapter2(activity,null);
		
		// Removes whatever the layout placed in the container before the indicator goes in.
		indicatorContainer.removeAllViews();
		// One indicator item per inner page, titled with that page's title.
		for(int i = 0; i < unitPagerAdapter.getCount(); i++)
			unitIndicator.addItem(i, unitPagerAdapter.getPageTitle(i));
		unitIndicator.setCurrentItem(0);
		// The indicator gets the shared handler, whose message 1 moves the unit pager and sets the
		// mode.
		unitIndicator.setHandler(handler);
		indicatorContainer.addView(unitIndicator);

		unitPager.setAdapter(unitPagerAdapter);
    	// Keeps up to three inner pages on each side of the current one alive instead of
    	// destroying them.
    	unitPager.setOffscreenPageLimit(3);
		unitPager.setOnPageChangeListener(new UnitPageChangeListener(this));

        ProgressNotifier.getInstance().register(unitPagerAdapter);
        
        container.addView(view);
        
		return view;
	}

    /** 实例化页面2**/
	private View createLearnedView(LayoutInflater inflater, ViewGroup container){
        View view = inflater.inflate(R.layout.view_date_unit_list, null);
        learnedListView = (ListView)view.findViewById(R.id.word_list1);
        learnedHint = (TextView)view.findViewById(R.id.words_hint);
        
        // The hint replaces the list when no difficult words were loaded.
        if(learnedWords.size() == 0){
        	learnedHint.setVisibility(view.VISIBLE);
        	learnedListView.setVisibility(view.GONE);
        } else {
        	learnedHint.setVisibility(view.GONE);
        	learnedListView.setVisibility(view.VISIBLE);
        }
        // The argument 3 matches the mode that notifyTabChanged and copyWordsToActivity use for
        // this list.
        learnedAdapter = new WordNoteAdapter(activity, learnedWords, 3);
        learnedListView.setOnScrollListener(new LearnedListScrollListener(this));
        learnedListView.setAdapter(learnedAdapter);
        
        container.addView(view);
        
        //需要时让外层切换到第二页
        if(activity.difficulty == 1){
        	// Going through the handler means the outer switch runs from the message queue after
        	// this page is added. Resetting difficulty makes it happen only once.
        	Message msg = new Message();
        	msg.what = 2;
        	handler.sendMessage(msg);
        	activity.difficulty = 0;
        }
        
        return view;
	}
	
    /** 实例化页面3**/
	private View createStudyPlanView(LayoutInflater inflater, ViewGroup container){
		// The not-in-plan count is the size of a list fetched from offset 0 with a limit of 100.
		int size = wordDao.getSearchWordsNotLogged(0, 100).size();
        View view = inflater.inflate(R.layout.view_words_list_by_search, null);
        checkLayout = (LinearLayout)view.findViewById(R.id.check_layout);
        searchAddLayout = (LinearLayout)view.findViewById(R.id.check_layout1);
        
        Logger.debug("搜索添加，在学习队列中个数:"+ studyPlanWords.size()+",不在学习队列中个数:"+size);
        
        outStudyPlanCount = (TextView)view.findViewById(R.id.count_of_out_studyplan);
        outStudyPlanCount.setText("有" + size + "个单词不在当前学习计划中");
        
        searchAddLayout.setOnClickListener(new UnlearnEntryClickListener(this));
        
        studyPlanListView = (ListView)view.findViewById(R.id.word_list1);
        studyPlanHint = (TextView)view.findViewById(R.id.words_hint);
        
        // The empty hint shows only when both the in-plan list and the not-in-plan count are zero;
        // otherwise the list shows, and the check layout appears only if the count is above zero.
        // Example: 0 in plan and 5 outside gives a visible empty list with the check layout shown.
        if(studyPlanWords.size() == 0 && size == 0){
        	studyPlanHint.setText("你现在还没有任何相关单词哦");
        	studyPlanHint.setVisibility(View.VISIBLE);
        	checkLayout.setVisibility(View.GONE);
        	studyPlanListView.setVisibility(View.GONE);
        } else {
        	if(size == 0)
        		checkLayout.setVisibility(View.GONE);
        	else 
        		checkLayout.setVisibility(View.VISIBLE);
        	studyPlanHint.setVisibility(View.GONE);
        	studyPlanListView.setVisibility(View.VISIBLE);
        }
        // Mode 4 is this list's number in notifyTabChanged and copyWordsToActivity.
        studyPlanAdapter = new WordNoteAdapter(activity, studyPlanWords, 4);
        studyPlanListView.setAdapter(studyPlanAdapter);
        studyPlanListView.setOnScrollListener(new StudyPlanListScrollListener(this));
        
        container.addView(view);
        return view;
	}
	
    /** 实例化页面4**/
	private View createGameView(LayoutInflater inflater, ViewGroup container){
        View view = inflater.inflate(R.layout.view_date_unit_list, null);
        gameListView = (ListView)view.findViewById(R.id.word_list1);
        gameHint = (TextView)view.findViewById(R.id.words_hint);
        gameHint.setText("在竞技场游戏中答错的单词，可以收藏在这里哦");
        
        if(gameWrongWords.size() == 0){
        	gameHint.setVisibility(view.VISIBLE);
        	gameListView.setVisibility(view.GONE);
        } else {
        	gameHint.setVisibility(view.GONE);
        	gameListView.setVisibility(view.VISIBLE);
        }
        // Mode 5 is this list's number in notifyTabChanged and copyWordsToActivity.
        gameAdapter = new WordNoteAdapter(activity, gameWrongWords, 5);
        gameListView.setOnScrollListener(new GameListScrollListener(this));
        gameListView.setAdapter(gameAdapter);
        
        container.addView(view);
        
        return view;
	}
	
	/** 监听外层页面的切换**/
	private void bindOuterPageListener(){
		outerPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}
	
    /**
     * Asks for the next batch of 100 starting at the current list size, so with 100 words loaded
     * the next call uses offset 100. Returns true for any non-null result, even an empty list, and
     * the scroll listener then refreshes the adapter.
     */
    final boolean loadMoreStudyPlan() {
        int offset = studyPlanWords.size();
        List<Word> newWords = wordDao.getSearchWords(offset, 100, false);
        if (newWords != null) {
        	studyPlanWords.addAll(newWords);
            return true;
        }
        return false;
    }
    
    /**
     * Same offset paging as loadMoreStudyPlan, applied to difficult words.
     */
    final boolean loadMoreLearned() {
        int offset = learnedWords.size();
        List<Word> newWords = wordDao.getDifficultWords(offset, 100, false);
        if (newWords != null) {
            learnedWords.addAll(newWords);
            return true;
        }
        return false;
    }
    
    /**
     * Same offset paging as loadMoreStudyPlan, applied to game-collected words.
     */
    final boolean loadMoreGame() {
        int offset = gameWrongWords.size();
        List<Word> newWords = wordDao.getGameWords(offset,100,false);
        if (newWords!=null){
        	gameWrongWords.addAll(newWords);
            return true;
        }
        return false;
    }
    
	/**给适配器重新赋值后，使用本方法刷新listview**/
	public void notifyTabChanged(int position){
		// The argument is an activity mode, not a page index: 3, 4 and 5 are list pages 1, 2 and 3
		// as TabPageChangeListener maps them, and any other mode refreshes nothing.
		if(position == 3){
			learnedAdapter.notifyDataSetChanged();
		} else if(position == 4){
			studyPlanAdapter.notifyDataSetChanged();
		} else if(position == 5){
			gameAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		CharSequence title = null;
		// Titles for pages 0 and 1 come from string resources, and those for pages 2 and 3 are
		// literals.
		switch(position){
		case 0:
			title = activity.getString(R.string.learned_words_list);
			break;
		case 1:
			title = activity.getString(R.string.diffcult_words_list);
			break;
		case 2:
			title = "搜索添加";
			break;
		case 3:
			title = "竞技收藏";
			break;
		default:
			title = super.getPageTitle(position);
		}
		return title;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Makes notifyDataSetChanged rebuild all four pages, which creates new inner pagers,
		// indicators and list adapters.
		return POSITION_NONE;
	}
	
	@Override
	public int getCount() {
		return 4;
	}
	
	/** 重载难词列表**/
	public void reloadLearned(){
		// Refills only the first batch of 100, so words paged in by scrolling are dropped until
		// the user scrolls to the end again.
		learnedWords.clear();
		learnedWords.addAll(wordDao.getDifficultWords(0, 100, false));
		if(learnedWords.size() == 0){
			learnedHint.setVisibility(View.VISIBLE);
			learnedListView.setVisibility(View.GONE);
		} else {
			learnedHint.setVisibility(View.GONE);
			learnedListView.setVisibility(View.VISIBLE);
		}
		// Only the adapter for the activity's current mode is notified, so this list refreshes
		// here only when the mode is 3.
		notifyTabChanged(activity.mode);
	}

	/** 重载搜索列表**/
	public void reloadStudyPlan(){
		studyPlanWords.clear();
		studyPlanWords.addAll(wordDao.getSearchWords(0, 100, false));
		
		// Recomputes the not-in-plan count the same way createStudyPlanView does, so the hint, the
		// check layout and the count text agree.
		int size = wordDao.getSearchWordsNotLogged(0, 100).size();
		if(studyPlanWords.size() == 0 && size == 0){
			studyPlanHint.setText("你现在还没有任何相关单词哦");
			studyPlanHint.setVisibility(View.VISIBLE);
			checkLayout.setVisibility(View.GONE);
			studyPlanListView.setVisibility(View.GONE);
		} else {
			if(size == 0)
	    		checkLayout.setVisibility(View.GONE);
	    	else 
	    		checkLayout.setVisibility(View.VISIBLE);
			studyPlanHint.setVisibility(View.GONE);
			studyPlanListView.setVisibility(View.VISIBLE);
		}

		outStudyPlanCount.setText("有" + size + "个单词不在当前学习计划中");
		
		// Refreshes this list only when the activity's mode is 4.
		notifyTabChanged(activity.mode);
	}

	/** 重载竞技收藏列表**/
	public void reloadGame(){
		gameWrongWords.clear();
		gameWrongWords.addAll(wordDao.getGameWords(0, 100, false));
		if(gameWrongWords.size() == 0){
			gameHint.setVisibility(View.VISIBLE);
			gameListView.setVisibility(View.GONE);
		} else {
			gameHint.setVisibility(View.GONE);
			gameListView.setVisibility(View.VISIBLE);
		}
		// Refreshes this list only when the activity's mode is 5.
		notifyTabChanged(activity.mode);
	}
	
	/** 把单词传递给WordsBookActivity中的selectedWords**/
	public void copyWordsToActivity(int position){
		// Cleared first, so for any mode other than 3, 4 or 5 the activity ends up with no
		// selected words.
		activity.selectedWords.clear();
		if(position == 3){
			activity.selectedWords.addAll(learnedWords);
		} else if(position == 4){
			activity.selectedWords.addAll(studyPlanWords);
		} else if(position == 5){
			activity.selectedWords.addAll(gameWrongWords);
		}
	}
	
	/** 加载WordsBookActivity中显示的3个listview的单词列表**/
	public void loadWordLists() {
        // Each list is a new object filled with the first batch of 100. The constructor runs this
        // before any page creates its list adapter, and the reload and load-more methods then
        // change these same lists in place.
        learnedWords = new ArrayList<Word>();
        learnedWords.addAll(wordDao.getDifficultWords(0, 100, false));
        studyPlanWords = new ArrayList<Word>();
        studyPlanWords.addAll(wordDao.getSearchWords(0, 100, false));
        gameWrongWords = new ArrayList<Word>();
        gameWrongWords.addAll(wordDao.getGameWords(0, 100, false));
    }
}
