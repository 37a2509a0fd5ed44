/*
 * Layout parameters for pager children. The no-argument form fills the parent both ways, and the
 * XML form also reads a gravity. Package-level fields hold each child's page position, index,
 * width factor, offset and re-measure flag.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class PagerLayoutParams extends ViewGroup.LayoutParams {

    public PagerLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    public PagerLayoutParams (Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, LockViewPager.LAYOUT_ATTRS);
        // Index 0 is the first entry of LockViewPager.LAYOUT_ATTRS; when the attribute is absent,
        // gravity falls back to TOP.
        gravity = a.getInteger(0, Gravity.TOP);
        a.recycle();
    }

    public boolean isDecor;

    public int gravity;

    float widthFactor = 0.f;

    int position;

    int childIndex;

    float offset;

    boolean needsMeasure;
}
