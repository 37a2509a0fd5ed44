/*
 * Draws a row of grey dots plus an accent-coloured moving point made of two circles, whose centres
 * are held in originCalculator and dragCalculator. Position state is split: currentPage and
 * targetPage follow the pager, and startPage and endPage decide whether a waist joins the circles.
 * currentIndex is the dot the circles rest on. The slide and spring steps run on worker threads
 * that are given handlers, and stopAnim ends them. Every centre comes from pointX, so centres are
 * recomputed when the size changes, and onDraw only reads them.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

/**
 * Page dots with a moving point that stretches towards the next page while the pager is dragged,
 * slides the rest of the way when the pager settles, and then springs back into a round dot.
 * The moving point is two circles, one at the page it leaves (originCalculator) and one that is
 * dragged (dragCalculator), joined by a waist drawn from their corner points.
 */
public class PageControl extends View {

    private int pointCount;
    private int currentIndex;

    /** Angle in radians between the two corner points of a circle that the waist starts from. */
    float angle = (float) Math.PI;
    CornerCalculator originCalculator;
    CornerCalculator dragCalculator;

    /** Pages the moving point spans at the moment; equal when it rests on one page. */
    int startPage;
    int endPage;

    /** Page the pager rests on, and the page a drag heads for (set by PageTouchListener). */
    int currentPage;
    int targetPage;
    /** Pager offset of the slide in progress, 0 to 1. */
    float progress;
    /** Ends the slide and spring threads; a finger-driven slide sets it. */
    boolean stopAnim;
    boolean touching;

    private final float radiusNormal;
    private final float radiusFocus;
    private final float spacing;
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint movingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path waist = new Path();

    public PageControl(Context context) {
        this(context, null);
    }

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        radiusNormal = getResources().getDimension(R.dimen.default_pagecontrol_radius_normal);
        radiusFocus = getResources().getDimension(R.dimen.default_pagecontrol_radius_focus);
        // Dot centres sit four focus radii apart, which leaves a gap of two focus radii between
        // two full-size moving circles.
        spacing = radiusFocus * 4;
        pointPaint.setColor(getResources().getColor(R.color.gray));
        movingPaint.setColor(getResources().getColor(R.color.progress_bar));
        originCalculator = new CornerCalculator(this, new PagePoint(this, 0, 0));
        dragCalculator = new CornerCalculator(this, new PagePoint(this, 0, 0));
    }

    public void setPointCount(int count) {
        // A negative count is treated as 0, and the current dot is pulled back onto the last
        // remaining one.
        pointCount = count < 0 ? 0 : count;
        if (currentIndex >= pointCount) {
            currentIndex = pointCount > 0 ? pointCount - 1 : 0;
        }
        // Both circles go back onto the current dot, and the waist is dropped because start and
        // end pages now match.
        loadPage(currentIndex);
        setPages(currentIndex, currentIndex);
        requestLayout();
        invalidate();
    }

    /**
     * Puts the moving point on the given page at once, stopping any running animation.
     */
    public void setCurrentIndex(int index) {
        // Raised first, so a running slide or spring thread ends instead of moving the circles
        // away again.
        stopAnim = true;
        currentPage = index;
        loadPage(index);
        setPages(index, index);
        invalidate();
    }

    /**
     * Makes the dots follow the pager. Page events still reach the given listener (may be null);
     * the pager's touch listener is taken over to tell the drag direction.
     */
    public void bindViewPager(ViewPager pager, PageControl indicator, ViewPager.OnPageChangeListener listener) {
        // The pager's page is read before the listeners go in, so the dots start where the pager
        // already is.
        currentPage = pager.getCurrentItem();
        indicator.setCurrentIndex(currentPage);
        pager.setOnTouchListener(new PageTouchListener(this));
        pager.setOnPageChangeListener(new PageChangeWrapper(this, listener, indicator, pager));
    }

    /**
     * Moves the dragged circle from page fromPage towards toPage. offset is the pager's offset of
     * the lower of the two pages, so it grows towards a higher page and falls towards a lower one.
     * A call from a finger drag stops any running animation.
     */
    public void slide(int fromPage, int toPage, float offset, boolean fromTouch) {
        if (fromTouch) {
            stopAnim = true;
        }
        progress = offset;
        if (pointCount == 0) {
            return;
        }
        // Pages are clamped to the dots, so a pager with more pages than dots stops the point at
        // the last dot.
        fromPage = clampPage(fromPage);
        toPage = clampPage(toPage);
        float moved;
        // moved is the share of the way from fromPage to toPage: from page 2 to page 1 with offset
        // 0.3 (page 1's offset) gives 0.7, and equal pages give 0.
        if (toPage > fromPage) {
            moved = offset;
        } else if (toPage < fromPage) {
            moved = 1 - offset;
        } else {
            moved = 0;
        }
        // The origin circle stays on fromPage; only the dragged circle moves, by moved times the
        // distance between the two dots.
        float fromX = pointX(fromPage);
        originCalculator.setCenter(new PagePoint(this, fromX, getHeight() / 2f));
        dragCalculator.setCenter(new PagePoint(this, fromX + (pointX(toPage) - fromX) * moved, getHeight() / 2f));
        // Different start and end pages make onDraw add the waist.
        setPages(fromPage, toPage);
        invalidate();
    }

    /**
     * The pager settles on toPage: the slide is finished in steps on a worker thread.
     */
    public void startSlide(int fromPage, int toPage) {
        // Cleared first, or a stop raised by an earlier drag would end the new thread at once.
        stopAnim = false;
        Handler handler = new PageSlideHandler(this, fromPage, toPage);
        new Thread(new PageSlideRunnable(this, fromPage, toPage, handler)).start();
    }

    /**
     * The slide has reached page: the point it left jumps there and the dragged circle, trailing
     * behind, springs into it.
     */
    void finishSlide(int page) {
        page = clampPage(page);
        currentPage = page;
        currentIndex = page;
        // step is the signed distance covered: sliding from page 1 to page 2 with spacing 40 gives
        // 40, so the dragged circle is put back on page 1's dot while the origin jumps to page 2.
        float step = pointX(page) - pointX(clampPage(startPage));
        originCalculator.setCenter(new PagePoint(this, pointX(page), getHeight() / 2f));
        dragCalculator.setCenter(new PagePoint(this, pointX(page) - step, getHeight() / 2f));
        invalidate();
        // The spring runs on its own thread, with a handler that holds step and the page.
        new Thread(new FadeRunnable(this, new PageAnimHandler(this, step, page))).start();
    }

    /**
     * Rests both circles on the given page.
     */
    void loadPage(int page) {
        page = clampPage(page);
        // Also updates currentIndex, so a later size change reloads this page.
        currentIndex = page;
        float x = pointX(page);
        originCalculator.setCenter(new PagePoint(this, x, getHeight() / 2f));
        dragCalculator.setCenter(new PagePoint(this, x, getHeight() / 2f));
    }

    void setPages(int start, int end) {
        startPage = start;
        endPage = end;
    }

    private int clampPage(int page) {
        if (page < 0) {
            return 0;
        }
        // Pages are capped from above only while there are dots; with no dots, any non-negative
        // page is returned unchanged.
        if (pointCount > 0 && page >= pointCount) {
            return pointCount - 1;
        }
        return page;
    }

    /** The dots are centred as a row; pages sit spacing apart. */
    private float pointX(int page) {
        // With 3 dots, spacing 40, width 200 and no padding, the row is 80 wide, starts at 60 and
        // puts the dots at 60, 100 and 140.
        float rowWidth = (pointCount - 1) * spacing;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        return left + page * spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Just wide enough for the dot row plus one focus radius at each end, and one focus
        // diameter tall, unless the parent's spec overrides it.
        int width = (int) Math.ceil(Math.max(pointCount - 1, 0) * spacing + radiusFocus * 2)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(radiusFocus * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres depend on getWidth, so any that were set before the first layout, when the width
        // was 0, are recomputed here.
        loadPage(currentIndex);
        setPages(currentIndex, currentIndex);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops running animation threads so they no longer move a detached view.
        stopAnim = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointCount == 0) {
            return;
        }
        float cy = getHeight() / 2f;
        for (int i = 0; i < pointCount; i++) {
            canvas.drawCircle(pointX(i), cy, radiusNormal, pointPaint);
        }

        PagePoint origin = originCalculator.getCenter();
        PagePoint drag = dragCalculator.getCenter();
        // Only the horizontal gap counts, because both circles always sit on the vertical middle.
        float distance = Math.abs(drag.getX() - origin.getX());
        // stretch runs 0..1 over one dot spacing: a gap of 10 with spacing 40 gives 0.25, and the
        // origin radius becomes 0.875 of the focus radius.
        float stretch = Math.min(distance / spacing, 1f);
        // The circle left behind shrinks to half as the dragged one moves a full page away.
        float originRadius = radiusFocus * (1 - 0.5f * stretch);
        canvas.drawCircle(origin.getX(), origin.getY(), originRadius, movingPaint);
        canvas.drawCircle(drag.getX(), drag.getY(), radiusFocus, movingPaint);

        // No waist while the point rests on one page or the circles are less than a pixel apart.
        if (startPage != endPage && distance > 1) {
            // The waist narrows as it stretches: from the top and bottom of each circle at rest
            // towards its facing side.
            angle = (float) (Math.PI * (1 - 0.4 * stretch));
            // At stretch 0.25 the angle above is 0.9π, and at full stretch it is 0.6π.
            originCalculator.setRadius(originRadius);
            dragCalculator.setRadius(radiusFocus);
            PagePoint originTop, originBottom, dragTop, dragBottom;
            // Corner points are taken on the sides that face each other, so the waist joins the
            // facing sides of the two circles.
            if (drag.getX() > origin.getX()) {
                originTop = originCalculator.computeRightTop();
                originBottom = originCalculator.computeRightBottom();
                dragTop = dragCalculator.computeLeftTop();
                dragBottom = dragCalculator.computeLeftBottom();
            } else {
                originTop = originCalculator.computeLeftTop();
                originBottom = originCalculator.computeLeftBottom();
                dragTop = dragCalculator.computeRightTop();
                dragBottom = dragCalculator.computeRightBottom();
            }
            // Both curves bend toward the midpoint between the centres, which pinches the waist at
            // its middle.
            float midX = (origin.getX() + drag.getX()) / 2f;
            float midY = (origin.getY() + drag.getY()) / 2f;
            waist.reset();
            waist.moveTo(originTop.getX(), originTop.getY());
            waist.quadTo(midX, midY, dragTop.getX(), dragTop.getY());
            waist.lineTo(dragBottom.getX(), dragBottom.getY());
            waist.quadTo(midX, midY, originBottom.getX(), originBottom.getY());
            waist.close();
            canvas.drawPath(waist, movingPaint);
        }
    }
}
