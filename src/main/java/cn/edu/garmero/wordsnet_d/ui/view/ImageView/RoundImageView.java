/*
 * Clips every draw of the ImageView to a rounded rectangle the size of the view; the corner radius
 * is fixed at construction.
 */
package cn.edu.garmero.wordsnet_d.ui.view.ImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * ImageView drawn inside a rounded rectangle; any scale type works, as the clip is applied to the
 * view's bounds.
 */
public class RoundImageView extends android.widget.ImageView {

    private static final float CORNER_RADIUS_DP = 6;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The dp radius is converted to pixels once, so a screen with density 2 gets 12 px
        // corners.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilding the path from the current width and height on each draw keeps the corners
        // right after a resize; the path and rect fields are reused to avoid allocating while
        // drawing.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // Restoring to the saved count lifts the clip again, so nothing drawn afterwards is cut
        // off.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
