/*
 * A horizontal strip of text tabs kept in step with a ViewPager. setViewPager must be called
 * first: it makes this view the pager's page-change listener and builds one tab per adapter page.
 * Each tab view sits in a RelativeLayout weighted equally in the tab container. Selecting a page,
 * by swipe through onPageSelected or through setCurrentItem, marks the matching tab selected,
 * recolours every tab's text and posts a scroll task toward that tab. Page events are passed on to
 * an optional outside listener, because the pager's own listener slot is taken by this view.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.callback2.PagerView;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;

import cn.edu.garmero.wordsnet_d.R;

/**
 * Horizontal tab strip bound to a ViewPager.
 */
public class TabPageIndicator extends HorizontalScrollView implements
		PagerView {

	/** Title text used when no title is provided by the adapter. */
    private static final CharSequence EMPTY_TITLE = "";

    /**
     * Null until setViewPager; setCurrentItem and notifyDataSetChanged both use it.
     */
    ViewPager viewPager;

	/**
	 * Holds one RelativeLayout per tab; setCurrentItem and setBgImg cast children to that type and
	 * take child 0 as the tab's text view.
	 */
	private final TabContainer tabContainer;


	/** accord with scroll of ViewPager. */
	private ViewPager.OnPageChangeListener pageChangeListener;

	/** listener click on tabs. */
	private final OnClickListener tabClickListener;

	/**
	 * While false, the measure overrides force the container to the strip's exact width.
	 */
	private boolean tabScrollable = false;

	/** width of one tab. */
	int tabWidth;

	/** position of the current tab. */
	private int currentIndex;

	/** for scroll tabs. */
	Runnable scrollTask;

	/** listener click on tabs for reselected. */
	OnTabClickListener tabReselectedListener;

	public TabPageIndicator(Context context) {
        this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.tabClickListener = new TabClickListener(this);
		setHorizontalScrollBarEnabled(false);
		this.tabContainer = new TabContainer(context,
                R.attr.iwordTabIndicatorStyle);
		addView(tabContainer, new ViewGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
    }

	/**
	 * Add one tab.
	 *  @param index
	 *            position.
	 *
	 *  @param text
	 *            Text of the tab.
	 *  @param resId
	 *            Resource id of icon.
	 */
	@SuppressLint({"ResourceAsColor", "NewApi"})
    private void addTab(int index, CharSequence text, int resId) {

		TabItemView view = new TabItemView(this, getContext());
		// The index ties each tab view to its page.
		view.index = index;
		view.setFocusable(true);
		view.setOnClickListener(tabClickListener);
		view.setText(text);

		if (resId != 0) {
			view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		}
		view.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		RelativeLayout lay = new RelativeLayout(getContext());
		// Zero width with weight 1 gives every tab an equal share of the container width.
		lay.setLayoutParams(new LinearLayout.LayoutParams(0,
                LayoutParams.FILL_PARENT, 1.0F));
		lay.addView(view);
		tabContainer.addView(lay);
	}

	/**
	 * Scrolls to the selected tab.
	 * 
	 *  @param position
	 *            Position of the selected tab.
	 */
	private void scrollToTab(int position) {
		// Any pending scroll is cancelled so only the newest selection scrolls. The task is kept
		// so that attach and detach can repost or cancel it.
		final View tabView = tabContainer.getChildAt(position);
		if (scrollTask != null) {
			removeCallbacks(scrollTask);
		}
		scrollTask = new TabScrollTask(this, tabView);
		post(scrollTask);
	}

	/**
	 * Rebuilds the tabs from the adapter and selects the current tab.
	 */
	@SuppressLint("ResourceAsColor")
    public void notifyDataSetChanged() {
		// Rebuilds every tab from scratch, dropping backgrounds set by setBgImg; null titles
		// become empty text.
		tabContainer.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}
			addTab(i, title, 0);
		}
		// An index above count is pulled back to the last tab before reselecting.
		if (currentIndex > count) {
			currentIndex = count - 1;
		}
		setCurrentItem(currentIndex);
		requestLayout();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reposts the pending scroll on reattach, because onDetachedFromWindow removed it.
		if (scrollTask != null) {
			post(scrollTask);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollTask != null) {
			removeCallbacks(scrollTask);
		}
	}

	/**
	 * Unless tabs are scrollable, the child is measured at the full width.
	 */
	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec,
			int parentHeightMeasureSpec) {
		// Container width is forced to the strip's full width, so weighted tabs share it instead
		// of wrapping their content.
		if (!tabScrollable) {
			int measureSpec = MeasureSpec.makeMeasureSpec(
					MeasureSpec.getSize(parentWidthMeasureSpec),
					MeasureSpec.EXACTLY);
			child.measure(measureSpec, parentHeightMeasureSpec);
		} else {
			super.measureChild(child, parentWidthMeasureSpec,
					parentHeightMeasureSpec);
		}
	}

	@Override
	protected void measureChildWithMargins(View child,
			int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		// Same width rule for the margin-aware measure path.
		if (!tabScrollable) {
			int measureSpec = MeasureSpec.makeMeasureSpec(
					MeasureSpec.getSize(parentWidthMeasureSpec),
					MeasureSpec.EXACTLY);
			child.measure(measureSpec, parentHeightMeasureSpec);
		} else {
			super.measureChildWithMargins(child, parentWidthMeasureSpec,
					widthUsed, parentHeightMeasureSpec, heightUsed);
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an exact width, fillViewport stretches the container to the viewport.
		boolean lockExpanded = widthMode == MeasureSpec.EXACTLY;
        // Measure Mode Viewport locked if true.
		setFillViewport(lockExpanded);
		final int childCount = tabContainer.getChildCount();
		// tabWidth becomes 40% of the width with more than two tabs (1000 px gives 400), half with
		// exactly two, and -1 otherwise.
		if (childCount > 1
				&& (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4F);
			} else {
				tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			tabWidth = -1;
		}
		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();
		// Only when an exact width has changed is the current tab reselected, which reposts its
		// scroll for the new width.
		if (lockExpanded && oldWidth != newWidth) {
            // Recenter scroll tab positions. Only if our width changes
            setCurrentItem(currentIndex);
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Tabs are updated before the outside listener hears of the selection.
		setCurrentItem(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		currentIndex = item;
		viewPager.setCurrentItem(item);

		final int tabCount = tabContainer.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = tabContainer.getChildAt(i);
			// Only the matching tab is selected and scrolled to and gets the highlighted text
			// colour; the others get the normal colour.
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToTab(item);
			}
			RelativeLayout rl = (RelativeLayout) tabContainer.getChildAt(i);
			TextView tv = (TextView) rl.getChildAt(0);
			if (isSelected) {
				tv.setTextColor(getResources().getColor(
                        R.color.tab_indicator_text_bg_down));
			} else {
				tv.setTextColor(getResources().getColor(
                        R.color.tab_indicator_text_bg));
			}
        }
    }

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setOnTabReselectedListener(OnTabClickListener listener) {
		tabReselectedListener = listener;
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing; a previously bound pager loses its listener
		// first.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		final PagerAdapter adapter = view.getAdapter();
		// An adapter is required because the tabs are built from it right away.
		if (adapter == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}
		viewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setTabScrollable(boolean scrollEnabled) {
		tabScrollable = scrollEnabled;
	}

	public void setBgImg(int resId) {
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			RelativeLayout rl = (RelativeLayout) tabContainer.getChildAt(i);
			rl.getChildAt(0).setBackgroundDrawable(
					getResources().getDrawable(resId));
			// Background and 10dp top and bottom padding go on each existing tab's text view; tabs
			// built later do not get them.
			int padding = DensityUtil.dpToPx(getContext(), 10f);
			rl.getChildAt(0).setPadding(0, padding, 0, padding);
		}
	}

}
