/*
 * Layout parameters for children of a flow layout. They hold a position, optional horizontal and
 * vertical spacing, and a full-line flag. A spacing of -1 marks it as not set, which
 * hasHorizontalSpacing and hasVerticalSpacing test.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.edu.garmero.wordsnet_d.R;

public class FlowLayoutParams extends ViewGroup.LayoutParams {

    /**
     * Both coordinates are written together through setPosition.
     */
    int left;
    int top;

    int horizontalSpacing = UNSET;
    int verticalSpacing = UNSET;

    /**
     * Read only from XML attributes. It defaults to false and has no setter.
     */
    boolean fullLine = false;

    public FlowLayoutParams(int w, int h) {
        super(w, h);
    }

    /**
     * Only this constructor reads the custom XML attributes. The other two leave both spacings
     * unset and fullLine false.
     */
    public FlowLayoutParams(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        readAttributes(ctx, attrs);
    }

    public FlowLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    /**
     * A spacing that really equals -1 pixels also reads as unset.
     */
    public boolean hasHorizontalSpacing() {
        return horizontalSpacing != UNSET;
    }

    public boolean hasVerticalSpacing() {
        return verticalSpacing != UNSET;
    }

    public void setPosition(int l, int t) {
        left = l;
        top = t;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * Space kept after this child on its line.
     */
    public void setSpacing(int spacing) {
        this.horizontalSpacing = spacing;
    }

    private void readAttributes(Context ctx, AttributeSet attrs) {
        // Indices 0, 1 and 2 refer to entries of the FlowLayout_LayoutParams styleable. A missing
        // attribute yields UNSET for a spacing and false for fullLine.
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
        try {
            horizontalSpacing = a.getDimensionPixelSize(1, UNSET);
            verticalSpacing = a.getDimensionPixelSize(2, UNSET);
            fullLine = a.getBoolean(0, false);
        } finally {
            // Recycling in finally gives the TypedArray back even if one of the reads throws.
            a.recycle();
        }
    }

    /**
     * Because it is static, it already holds -1 when the instance field initializers above use it,
     * even though it is declared last.
     */
    private static int UNSET = -1;
}
