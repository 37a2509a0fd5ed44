/*
 * Pages more search-added words into the study-plan list. onScroll keeps the position just past
 * the last visible row. A scroll-state change while that equals the adapter count calls
 * loadMoreStudyPlan. The list refreshes only when that returns true.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.AbsListView;

class StudyPlanListScrollListener  implements android.widget.AbsListView.OnScrollListener {
	final WordsBookPagerAdapter adapter;
	
	StudyPlanListScrollListener(WordsBookPagerAdapter pagerAdapter) {
		adapter = pagerAdapter;
	}

	public void onScrollStateChanged(AbsListView absListView, int firstVisibleItem){
        if(adapter.studyPlanLastVisible == adapter.studyPlanAdapter.getCount() && adapter.loadMoreStudyPlan())
        	adapter.studyPlanAdapter.notifyDataSetChanged();
	}

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
    	adapter.studyPlanLastVisible = firstVisibleItem + visibleItemCount;
    }
}
