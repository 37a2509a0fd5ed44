/*
 * Keeps the hidden view laid out at the open side and moves the surface only through translationX,
 * so the surface's own layout never changes. open, close and setFlag only record state and request
 * a layout, and onLayout then applies restingTranslation once. A drag sets the translation
 * directly; on release it picks the new state and animates the surface to its rest. Touches go to
 * the children until a horizontal move passes the touch slop, after which this view takes the
 * gesture.
 */
package cn.edu.garmero.wordsnet_d.ui.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row with a surface (the last child) over a hidden view (the first child). Opening slides the
 * surface aside and shows the hidden view at that side. The open state shows only while the flag
 * is set; with swiping enabled a horizontal drag opens or closes the row as well.
 */
public class SwipeLayout extends FrameLayout {

    private SwipeDirection openDirection;
    /**
     * When false, an open row keeps openDirection but rests closed, with the surface at 0.
     */
    private boolean flag = true;
    private boolean swipeEnabled = true;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    /**
     * True while a horizontal drag is in progress; onLayout then leaves the surface alone so a
     * layout pass does not snap it back.
     */
    private boolean dragging;
    /** Set by open, close and setFlag: the next layout puts the surface in place at once. */
    private boolean placeSurface = true;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getSurfaceView() {
        // FrameLayout draws later children on top, so the last child serves as the surface.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getBottomView() {
        // A single child counts as a surface with no hidden view, which turns swiping off.
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int getBottomWidth() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    public void open(SwipeDirection direction) {
        openDirection = direction;
        placeSurface = true;
        requestLayout();
    }

    public void close() {
        openDirection = null;
        placeSurface = true;
        requestLayout();
    }

    /**
     * Whether an open row shows its hidden view.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
        placeSurface = true;
        requestLayout();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /** Surface offset for the current state: a right-side view needs the surface moved left. */
    private float restingTranslation() {
        if (openDirection == null || !flag) {
            return 0;
        }
        // With a 120 px hidden view, Right gives -120 and Left gives 120.
        return openDirection == SwipeDirection.Right ? -getBottomWidth() : getBottomWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places all children first; the hidden view is then moved to the chosen edge
        // and keeps its top.
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            int width = bottomView.getMeasuredWidth();
            int height = bottomView.getMeasuredHeight();
            int bottomTop = bottomView.getTop();
            // The hidden view goes to the side the row opens to; closed rows keep it right.
            if (openDirection == SwipeDirection.Left) {
                bottomView.layout(getPaddingLeft(), bottomTop, getPaddingLeft() + width, bottomTop + height);
            } else {
                int rightEdge = right - left - getPaddingRight();
                bottomView.layout(rightEdge - width, bottomTop, rightEdge, bottomTop + height);
            }
        }
        View surface = getSurfaceView();
        // The surface snaps only after open, close, setFlag or a size change, and never mid-drag,
        // so the layout requested on release does not cut short the animation.
        if (surface != null && (placeSurface || changed) && !dragging) {
            surface.setTranslationX(restingTranslation());
            placeSurface = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getBottomView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // getSurfaceView is non-null here, because a hidden view means at least two
                // children.
                startTranslation = getSurfaceView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A move counts as a swipe only when it passes the touch slop and is more
                // horizontal than vertical; other moves are left to the children and the parent.
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    // Keeps a scrolling parent from taking the gesture once the swipe has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true from here on sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getBottomView() == null) {
            return super.onTouchEvent(ev);
        }
        View surface = getSurfaceView();
        int width = getBottomWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = surface.getTranslationX();
                // Claiming the down event makes the rest of the gesture come here when no child
                // takes it.
                return true;
            case MotionEvent.ACTION_MOVE: {
                dragging = true;
                float translation = startTranslation + ev.getX() - downX;
                // Clamped to one hidden-view width either way: with width 120, a 200 px drag from
                // rest stops at 120.
                surface.setTranslationX(Math.max(-width, Math.min(width, translation)));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                float translation = surface.getTranslationX();
                // Past half the hidden view's width the row opens to that side, otherwise it
                // closes.
                if (translation < -width / 2f) {
                    // With width 120, a release at -70 is past -60, so the row opens Right and
                    // animates to -120.
                    openDirection = SwipeDirection.Right;
                    flag = true;
                } else if (translation > width / 2f) {
                    openDirection = SwipeDirection.Left;
                    flag = true;
                } else {
                    // A release between -60 and 60 (width 120) closes the row; flag is left as it
                    // was.
                    openDirection = null;
                }
                // Moves the hidden view to its new side; placeSurface is not set, so this layout
                // leaves the animated surface alone unless the size changed.
                requestLayout();
                surface.animate().translationX(restingTranslation()).setDuration(200).start();
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }
}
