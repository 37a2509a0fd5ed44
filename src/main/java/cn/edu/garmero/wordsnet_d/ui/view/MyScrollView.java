/*
 * Keeps a separate title bar in step with the scroll: every scroll change moves the bar up by the
 * scrolled distance, capped at the bar's height, by changing its translation rather than its
 * layout.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView with a title bar laid over its top. The bar scrolls away with the first
 * getTitileHeight() pixels of the content and comes back as the content returns to the top.
 */
public class MyScrollView extends ScrollView {

    private View titleLayout;
    private int titleHeight;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param titleLayout the bar over the top of this view
     * @param height      its height in pixels
     */
    public void setTitleLayout(View titleLayout, int height) {
        this.titleLayout = titleLayout;
        this.titleHeight = height;
        // Applied at once, so a bar set on a view that is already scrolled starts in the right
        // place.
        moveTitle(getScrollY());
    }

    public int getTitileHeight() {
        return titleHeight;
    }

    private void moveTitle(int scrollY) {
        if (titleLayout != null) {
            // Clamped to 0..titleHeight: with a 120 px bar, scrollY 50 gives -50 and scrollY 300
            // gives -120, while a negative overscroll gives 0.
            titleLayout.setTranslationY(-Math.min(Math.max(scrollY, 0), titleHeight));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        moveTitle(t);
    }
}
