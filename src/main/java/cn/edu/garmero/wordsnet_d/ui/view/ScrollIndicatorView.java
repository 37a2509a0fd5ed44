/*
 * Horizontally scrolling tab strip. addItem appends IndicatorItemView tabs to an inner
 * LinearLayout, and setCurrentItem restyles the tabs and scrolls the chosen one to the center. A
 * click selects its tab and sends the tab's id to the handler given by setHandler. onMeasure
 * computes tabWidth, which each item reads while it is measured.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * <p>滚动式指示器
 */

public class ScrollIndicatorView extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Read by IndicatorItemView to resolve its selected background from the theme.
     */
    Context context;
    private int currentItem;
    private LinearLayout container;
    /**
     * Recomputed on every measure pass; -1 lets tabs keep their own widths.
     */
    int tabWidth;
    private int selectedIndex;
    /**
     * setHandler has to be called before any tab is clicked, because onClick sends to it directly.
     */
    private Handler handler;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        container = new LinearLayout(context);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setHorizontalScrollBarEnabled(false);

        setBackgroundColor(Color.WHITE);// 设置背景色
    }


    public void setHandler(Handler h) {
        this.handler = h;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpandedMode = widthMode == MeasureSpec.EXACTLY;
        // An exact width makes the content fill the viewport instead of wrapping.
        setFillViewport(lockedExpandedMode);

        final int childCount = container.getChildCount();
        // Example: a width of 720 gives 240 per tab with three or more tabs and 360 with two. One
        // tab or an unbounded width gives -1.
        if (childCount > 1
                && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 1f / 3);
            } else {
                tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabWidth = -1;
        }

        int oldWidth = getMeasuredWidth();
        // Children are measured inside this call, after tabWidth is set, so the items see the new
        // value.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = getMeasuredWidth();

    }

    Runnable scrollRunnable;

    /**
     * The scroll is posted so that tab positions are read after layout. A pending scroll is
     * removed first, so only the latest target is used. Example: a tab at left 480 with width 240
     * in a 720-wide view scrolls to 480 − 240 = 240.
     */
    private void scrollToTab(int tabIndex) {
        final View tabView = container.getChildAt(tabIndex);
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new Runnable() {
            public void run() {
                final int scrollPos = tabView.getLeft()
                        - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                scrollRunnable = null;
            }
        };
        post(scrollRunnable);
    }

    /**
     * item is a child position. Every tab is reset to unselected and the match is then restyled. A
     * value with no matching child leaves all tabs unselected and does no scrolling.
     */
    public void setCurrentItem(int item) {
        this.currentItem = item;
        selectedIndex = item;
        final int tabCount = container.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            IndicatorItemView child = (IndicatorItemView) container.getChildAt(i);
            final boolean isSelected = (i == item);
            child.showUnselected();
            if (isSelected) {
                child.showSelected();
                scrollToTab(currentItem);
            }
        }
    }

    public int getIndex() {
        return selectedIndex;
    }

    /**
     * 添加项
     */
    public void addItem(int index, CharSequence title) {
        // index becomes both item.index and the view id, and onClick passes that id to
        // setCurrentItem as a position, so index should equal the tab's place in the strip.
        IndicatorItemView item = new IndicatorItemView(this, getContext());
        item.index = index;
        item.setFocusable(true);
        item.titleView.setText(title);
        item.setId(index);
        item.setOnClickListener(this);
        container.addView(item);
    }

    @Override
    public void onClick(View v) {
        setCurrentItem(v.getId());
        // The message has what 1 and carries the tab id as a boxed Integer in obj.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = v.getId();
        handler.sendMessage(msg);
    }

}
