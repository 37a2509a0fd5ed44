/*
 * The placing happens during measuring. onMeasure walks the visible children in order, measures
 * each against the parent's spec minus padding, decides where lines break and stores each child's
 * left and top in its FlowLayoutParams. onLayout only reads those stored positions back, so it
 * relies on a measure pass having run first. The layout params hooks make every child carry
 * FlowLayoutParams, so the casts in both passes hold.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when the next child does not fit.
 * Each child's FlowLayoutParams may add space after it on its line and below its line, and may
 * force it onto a new line.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int maxLineWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int lineSpacing = 0;
        int top = 0;
        int contentWidth = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            // A child that would run past the edge starts the next line, unless the line is still
            // empty; with an unspecified width everything stays on one line.
            boolean wrap = lp.fullLine
                    || (widthMode != MeasureSpec.UNSPECIFIED && lineWidth > 0 && lineWidth + childWidth > maxLineWidth);
            // The guard keeps a full-line child that already starts a line from pushing out an
            // empty line; a line counts as started once something with width or height sits on it.
            if (wrap && (lineWidth > 0 || lineHeight > 0)) {
                // The gap below a line is the largest vertical spacing among the children on it,
                // so one child's spacing applies to the whole line.
                top += lineHeight + lineSpacing;
                lineWidth = 0;
                lineHeight = 0;
                lineSpacing = 0;
            }

            lp.setPosition(getPaddingLeft() + lineWidth, getPaddingTop() + top);

            int spaceAfter = lp.hasHorizontalSpacing() ? lp.horizontalSpacing : 0;
            // contentWidth leaves out the spacing after the last child, but lineWidth keeps it, so
            // that spacing counts in the fit test. With a 300 px line, a child of 200 plus 20
            // spacing leaves lineWidth at 220, and a next child of 90 wraps because 310 exceeds
            // 300.
            contentWidth = Math.max(contentWidth, lineWidth + childWidth);
            lineWidth += childWidth + spaceAfter;
            lineHeight = Math.max(lineHeight, childHeight);
            if (lp.hasVerticalSpacing()) {
                lineSpacing = Math.max(lineSpacing, lp.verticalSpacing);
            }
        }
        // The spacing of the last line is not added, so the content ends at the bottom of that
        // line's tallest child.
        int contentHeight = top + lineHeight;

        int width = contentWidth + getPaddingLeft() + getPaddingRight();
        int height = contentHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
            // Stored positions already include padding and are relative to this view, so the l and
            // t arguments are not needed.
            child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other params makes ViewGroup convert them through
        // generateLayoutParams(ViewGroup.LayoutParams) when the child is added.
        return p instanceof FlowLayoutParams;
    }

    @Override
    protected FlowLayoutParams generateDefaultLayoutParams() {
        return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public FlowLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayoutParams(getContext(), attrs);
    }

    /**
     * Params of another layout keep their size; their side and bottom margins become the space
     * after the child and below its line.
     */
    @Override
    protected FlowLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        FlowLayoutParams lp = new FlowLayoutParams(p);
        if (p instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) p;
            // Left 4 and right 8 margins give 12 px after the child; top 2 and bottom 6 give 8 px
            // below its line.
            lp.setHorizontalSpacing(margins.leftMargin + margins.rightMargin);
            lp.verticalSpacing = margins.topMargin + margins.bottomMargin;
        }
        return lp;
    }
}
