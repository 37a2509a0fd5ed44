/*
 * Support ViewPager with an accessibility delegate that reports its paging, plus a vertical
 * variant. VerticalViewPagerParent keeps all of ViewPager's drag logic by feeding it touch points
 * with x and y swapped and scaled. It undoes that swap for the child hit test in canScroll, and
 * VerticalTransformer turns the resulting horizontal page offsets into vertical ones. The nested
 * listener, transformer and adapter types only extend the ViewPager ones and add no members.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Pager of the lock screen, built on the support ViewPager. The word pager, the search pager and
 * the unlock pager are plain LockViewPagers; VerticalViewPagerParent pages up and down.
 */
public class LockViewPager extends ViewPager {

    /** Gravity of a decor child, read by PagerLayoutParams. */
    static final int[] LAYOUT_ATTRS = new int[] {
            android.R.attr.layout_gravity
    };

    public LockViewPager(Context context) {
        super(context);
        init();
    }

    public LockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Set after the super constructor, so it replaces the delegate ViewPager installs for
        // itself.
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
    }

    /**实现page切换的回调方法
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {

        /**
         * This method will be invoked when the current page is scrolled, either as part
         * of a programmatically initiated smooth scroll or a user initiated touch scroll.
         * 当前页面正在滚动
         * @param position Position index of the first page currently being displayed.
         *                 Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset Value from [0, 1) indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * This method will be invoked when a new page becomes selected. Animation is not
         * necessarily complete.
         * 选择页面
         * @param position Position index of the new selected page.
         */
        void onPageSelected(int position);

        /**
         * Called when the scroll state changes. Useful for discovering when the user
         * begins dragging, when the pager is automatically settling to the current page,
         * or when it is fully stopped/idle.
         * 页面状态改变时回调
         * @param state The new scroll state.
         */
        void onPageScrollStateChanged(int state);
    }

    /**若要自定义pageAnimation,实现此接口确定当前位移量和滑动页面View
     */
    public interface PageTransformer extends ViewPager.PageTransformer {
        /**
         * Apply a property transformation to the given page.
         *
         * @param page Apply the transformation to this page
         * @param position Position of page relative to the current front-and-center
         *                 position of the pager. 0 is front and center. 1 is one full
         *                 page position to the right, and -1 is one page position to the left.
         */
        void transformPage(View page, float position);
    }

    /**
     * Adapter of the lock screen pagers: one view per page, supplied by the subclass.
     */
    public abstract static class PagerAdapter extends android.support.v4.view.PagerAdapter {
    }

    /**
     * Vertical pager at the root of the lock screen: a swipe up moves to the next page. Touch
     * events reach the horizontal ViewPager logic with x and y swapped, and the pages are moved
     * from a row into a column as they scroll.
     */
    public static class VerticalViewPagerParent extends LockViewPager {

        public VerticalViewPagerParent(Context context) {
            super(context);
            initVertical();
        }

        public VerticalViewPagerParent(Context context, AttributeSet attrs) {
            super(context, attrs);
            initVertical();
        }

        private void initVertical() {
            // The true argument makes ViewPager draw the pages from last to first.
            setPageTransformer(true, new VerticalTransformer());
            // ViewPager draws its edge glow at the left and right edges, which would not match a
            // vertical swipe.
            setOverScrollMode(OVER_SCROLL_NEVER);
        }

        /**
         * Maps the event into the swapped frame: the finger's y travel becomes the pager's x
         * travel, scaled so a full height counts as a full page width.
         */
        private MotionEvent swapXY(MotionEvent ev) {
            float width = getWidth();
            float height = getHeight();
            // A view not yet laid out has no size to scale by, so the event passes through
            // unchanged instead of dividing by zero.
            if (width == 0 || height == 0) {
                return ev;
            }
            // In a 1080 by 1920 pager, a touch at (108, 1536) becomes (864, 192). A finger moving
            // up lowers the swapped x, which ViewPager reads as a drag toward the next page.
            float swappedX = ev.getY() / height * width;
            float swappedY = ev.getX() / width * height;
            // setLocation changes the caller's event in place, which is why the intercept path
            // swaps it back.
            ev.setLocation(swappedX, swappedY);
            return ev;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
            // Swapping twice restores the event for the children.
            swapXY(ev);
            return intercepted;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // There is no swap back here, so the caller's event stays in the swapped frame after
            // this call.
            return super.onTouchEvent(swapXY(ev));
        }

        /**
         * Called with swapped values: dy is the finger's vertical travel, y its vertical and x its
         * horizontal position. A child that can still scroll vertically keeps the gesture.
         */
        @Override
        protected boolean canScroll(View v, boolean checkV, int dy, int y, int x) {
            // ViewPager calls this first with the pager itself and the swapped point, so only that
            // top-level call is scaled back; the recursive calls below already pass real child
            // coordinates.
            if (v == this && getWidth() != 0 && getHeight() != 0) {
                // Undo the scaling of swapXY so the point matches the real child bounds.
                final int realY = (int) (y / (float) getWidth() * getHeight());
                // Continuing the example, y 864 becomes 1536 and x 192 becomes 108, which is the
                // real touch point.
                x = (int) (x / (float) getHeight() * getWidth());
                y = realY;
            }
            if (v instanceof ViewGroup) {
                final ViewGroup group = (ViewGroup) v;
                final int scrollX = v.getScrollX();
                final int scrollY = v.getScrollY();
                // Children are tried from last to first, so those drawn on top come first. Each
                // gets the point moved into its own frame, with checkV set.
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    final View child = group.getChildAt(i);
                    if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                            && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                            && canScroll(child, true, dy, y + scrollY - child.getTop(),
                            x + scrollX - child.getLeft())) {
                        return true;
                    }
                }
            }
            // A positive dy, a finger moving down, asks whether v can scroll toward its top.
            // ViewPager's top-level call passes checkV false, so the pager itself is never asked.
            return checkV && v.canScrollVertically(-dy);
        }
    }

    /**
     * Cancels the horizontal slide of each page and moves it by the same fraction of the height
     * instead.
     */
    static class VerticalTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // At position 1 the page is laid out one width to the right. A translationX of minus
            // one width puts it back over the pager, and a translationY of one height puts it
            // below, so at 0.5 it sits half a height down.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }

    /**
     * Describes the pager's paging to accessibility services and performs their forward and
     * backward scroll actions by moving one page.
     */
    static class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
        final LockViewPager pager;

        PagerAccessibilityDelegate(LockViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(host, event);
            // The class literal is fixed, so VerticalViewPagerParent reports LockViewPager's name
            // too.
            event.setClassName(LockViewPager.class.getName());
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName(LockViewPager.class.getName());
            // Scrollable only with an adapter of at least two pages. Zero or one page reports not
            // scrollable.
            info.setScrollable(pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
            // Forward needs a next page. With 5 pages it is offered at positions 0 to 3 only.
            if (pager.getAdapter() != null && pager.getCurrentItem() >= 0
                    && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
            }
            // Backward needs a previous page, so position 0 never gets it.
            if (pager.getAdapter() != null && pager.getCurrentItem() > 0 && pager.getCurrentItem() < pager.getAdapter().getCount()) {
                info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
            }
        }

        @Override
        public boolean performAccessibilityAction (View host, int action, Bundle args) {
            // Base handling comes first. Only actions it leaves unhandled reach the page stepping
            // below.
            if (super.performAccessibilityAction(host, action, args)) return true;

            // The checks repeat the bounds advertised in the node info, so an out-of-range action
            // returns false instead of moving.
            switch (action) {
                case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                    if (pager.getAdapter() != null && pager.getCurrentItem() >= 0
                            && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                        // From position 2 of 5 this moves to 3; at position 4, the last, the check
                        // fails and false is returned.
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                        return true;
                    }
                }
                // The return sits after the block, so a failed check returns false rather than
                // falling into the backward case.
                return false;
                case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
                    if (pager.getAdapter() != null && pager.getCurrentItem() > 0 && pager.getCurrentItem() < pager.getAdapter().getCount()) {
                        pager.setCurrentItem(pager.getCurrentItem() - 1);
                        return true;
                    }
                }
                return false;
            }

            // Any other action the base class did not handle ends here as unhandled.
            return false;
        }
    }
}
