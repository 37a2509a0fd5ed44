/*
 * Builds one TextView row per item inside a vertical LinearLayout and measures the first row to
 * fix a common row height. It then sizes itself to 2 * offset + 1 rows. Every scroll change
 * recolours the row nearest the middle. Lifting the finger records lastScrollY and posts
 * scrollerTask 50 ms later. setOffset must come before setItems, and setSeletion moves to an item
 * without telling the listener.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.callback3.IndexedStringCallback;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. offset empty rows pad the list above and below, so 2 * offset + 1
 * rows are visible and the middle one is the selection, marked by two divider lines. After a
 * fling the wheel snaps to the nearest item and reports it.
 */
public class MyWheelView extends ScrollView {

    private LinearLayout itemsLayout;
    /** Items with the empty padding rows included. */
    private final List<String> items = new ArrayList<String>();

    /** Number of empty rows above the first and below the last item. */
    int offset = 1;
    /** Index of the selected row in items, padding rows included. */
    int selectedIndex = 1;
    /**
     * Height of one row in pixels, 0 until setItems measures its first row; onMeasure,
     * refreshItemColors and onTouchEvent skip their work while it is 0.
     */
    int itemHeight = 0;

    /** Scroll position at the previous check; an unchanged value means the fling ended. */
    int lastScrollY;
    Runnable scrollerTask;
    /**
     * Milliseconds between lifting the finger and the first run of scrollerTask.
     */
    int checkDelay = 50;

    Paint paint;
    int viewWidth;
    private int[] selectedArea;

    private IndexedStringCallback wheelListener;

    public MyWheelView(Context context) {
        super(context);
        init(context);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
        scrollerTask = new SnapRunnable(this);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.progress_bar));
        paint.setStrokeWidth(DensityUtil.dip2px(context, 1));
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Replaces the items; call setOffset first, as the padding rows are added here.
     */
    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Each pass puts one empty row at each end, so offset 1 turns [a, b, c] into ["", a, b, c,
        // ""].
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        itemsLayout.removeAllViews();
        // Cleared so the first new row is measured again and the divider band, which depends on
        // the row height, is rebuilt.
        itemHeight = 0;
        selectedArea = null;
        for (String item : items) {
            itemsLayout.addView(createItemView(item));
        }
        // Colours the rows for the current scroll position right away instead of waiting for the
        // next scroll event.
        refreshItemColors(getScrollY());
        // Asks for a new measure so onMeasure can size the view from the new row height.
        requestLayout();
    }

    private TextView createItemView(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(getContext(), 12);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(text);
        // Only the first row is measured, with no size limit; every row has the same text size,
        // single line and padding, so its height stands for all of them.
        if (itemHeight == 0) {
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            tv.measure(spec, spec);
            itemHeight = tv.getMeasuredHeight();
        }
        return tv;
    }

    /**
     * Selects the item at position (padding rows not counted) and scrolls it into the middle
     * without reporting it.
     */
    public void setSeletion(int position) {
        // Stored with the padding rows counted: position 0 with offset 1 is index 1, the first
        // real item.
        selectedIndex = position + offset;
        // Posted, so the scroll happens on a later pass of the message queue rather than during
        // this call.
        post(new ScrollToItemRunnable(this, position));
    }

    public void setOnWheelViewListener(IndexedStringCallback listener) {
        wheelListener = listener;
    }

    /**
     * Reports the selection with its position among the real items.
     */
    void notifySelected() {
        // Out-of-range indices are ignored; with offset 1 and selectedIndex 3 the listener gets
        // position 2 and the text at index 3.
        if (wheelListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            wheelListener.onIndexedString(selectedIndex - offset, items.get(selectedIndex));
        }
    }

    /**
     * Top and bottom of the middle row, where the divider lines are drawn.
     */
    int[] selectedAreaBorder() {
        if (selectedArea == null) {
            // Cached until setItems clears it; with itemHeight 60 and offset 1 the band is
            // 60..120, the second visible row.
            selectedArea = new int[] {itemHeight * offset, itemHeight * (offset + 1)};
        }
        return selectedArea;
    }

    private void refreshItemColors(int scrollY) {
        if (itemHeight == 0) {
            return;
        }
        // Row in the middle slot, padding rows counted: with itemHeight 100 and offset 1, scrollY
        // 160 gives 1 + 1 = 2, and the remainder 60 > 50 moves it on to row 3.
        int position = scrollY / itemHeight + offset;
        // Past half an item the next row is the one in the middle.
        if (scrollY % itemHeight > itemHeight / 2) {
            position++;
        }
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            TextView item = (TextView) itemsLayout.getChildAt(i);
            // Exactly one row takes the accent colour, and every other row is set back to gray on
            // each call.
            item.setTextColor(getResources().getColor(i == position ? R.color.progress_bar : R.color.gray));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            // Forces the height to whole rows: itemHeight 60 and offset 1 give 180 px, three rows
            // with the middle one selected.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stored width and a fresh background drawable follow every size change, because the
        // drawable is built from this view.
        viewWidth = w;
        setBackgroundDrawable(new DividerDrawable(this));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemColors(t);
    }

    @Override
    public void fling(int velocityY) {
        // A third of the speed, so a flick moves a few rows rather than the whole list.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && itemHeight > 0) {
            // Only a lifted finger starts the settling check, and only once rows exist;
            // lastScrollY is the position the first check compares against.
            lastScrollY = getScrollY();
            postDelayed(scrollerTask, checkDelay);
        }
        return super.onTouchEvent(ev);
    }
}
