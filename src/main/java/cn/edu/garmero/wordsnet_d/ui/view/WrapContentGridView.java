/*
 * A GridView that, once setExpanded(true) is called, measures with a near-unbounded height and
 * stores the result as its layout height, so all rows get laid out.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class WrapContentGridView extends GridView {
    /**
     * True from the start of each measure pass until the next onLayout clears it.
     */
    public boolean measuring;
    boolean expanded = false;

    public WrapContentGridView(Context context) {
        super(context);
    }

    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentGridView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);

    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.measuring = true;
        if (isExpanded()) {
            // Measure with a very large height limit so the grid shows all its rows
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    0xFFFFFF,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            // This needs layout params, so the grid must already have a parent when it is
            // expanded; storing the measured height keeps later layouts at full height.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        // Only stores the flag, which takes effect at the next measure pass.
        this.expanded = expanded;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measuring = false;
        super.onLayout(changed, l, t, r, b);
    }
}
