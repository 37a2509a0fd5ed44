/*
 * Keeps the affix strip and dot indicator in step with the pager. Selecting a page toggles the
 * strip and lazily loads that page, and scroll callbacks animate the indicator from the fragment's
 * currentPage toward the targetPage that WordInnerTouchListener sets during a drag.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

class WordInnerPageListener implements ViewPager.OnPageChangeListener {
    final WordInnerFragment fragment;

    WordInnerPageListener(WordInnerFragment wordInnerFragment) {
        fragment = wordInnerFragment;
    }

    @Override
    public void onPageSelected(int page) {
        // The strip belongs to page 0 only, and it reappears there only when the word has affix
        // content.
        if (page != 0) {
            fragment.affixExchangeLayout.setVisibility(View.GONE);
        } else {
            // 有词根词缀内容时显示入口
            if (fragment.word.hasAffContent()) {
                fragment.affixExchangeLayout.setVisibility(View.VISIBLE);
            }
        }
        fragment.loadPage(page);
    }

    @Override
    public void onPageScrolled(int i, float percent, int offset) {
        // Only a drag flagged by the touch listener animates the indicator by percent; the
        // settling phase is animated separately by startSlide.
        if(fragment.isScrolling){
            fragment.pageIndicator.slide(fragment.currentPage, fragment.targetPage, percent, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.currentPage = fragment.pager.getCurrentItem();
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
			/* touchstart_x==-1: make sure the pageIndicator will not trigger slide again! */
            fragment.isScrolling = false; fragment.touchStartX = -1;
            // On settling, the drag state is cleared and the indicator animates from the old page
            // to the page the pager is heading for. currentPage is updated at once and again when
            // the pager goes idle.
            fragment.pageIndicator.startSlide(fragment.currentPage, fragment.pager.getCurrentItem());
            fragment.currentPage = fragment.pager.getCurrentItem();
        }
    }
}
