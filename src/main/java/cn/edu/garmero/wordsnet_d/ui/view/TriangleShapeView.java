/*
 * Draws a filled right triangle whose legs lie along the bottom and right edges of the view, inset
 * by an offset percentage and scaled by a size percentage that both come from styled attributes.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

public class TriangleShapeView extends View {
    private int color;
    private int sizePercent;
    private int offsetPercent;
    Paint paint;

    public TriangleShapeView(Context context) {
        // This constructor has no attribute set, so the attribute defaults are used.
        super(context);
        readAttributes(context, null);
    }

    public TriangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public TriangleShapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index: 0 is the colour, 1 the size percent (default 100, the full
        // inset box) and 2 the offset percent (default 0).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TriangleShapeView);
        color = typedArray.getColor(0, 0xffff0000);
        sizePercent = typedArray.getInteger(1, 100);
        offsetPercent = typedArray.getInteger(2, 0);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offset is taken from each side and the size from what is left. For a 200x100 view
        // with offset 10 and size 50, the offsets are 20 and 10, the legs 80 and 40, and the
        // corners (100,90), (180,90) and (180,50).
        final int offsetHor = (int) (getWidth() * offsetPercent * 1.0f / 100.0);
        final int offsetVer = (int) (getHeight() * offsetPercent * 1.0f / 100.0);
        final int width = (int) ((getWidth() - 2.0f * offsetHor) * 1.0f * sizePercent / 100.0);
        final int height = (int) ((getHeight() - 2.0f * offsetVer) * 1.0f * sizePercent / 100.0);

        // Right triangle whose right angle sits in the bottom-right corner
        Path path = new Path();
        path.moveTo(getWidth() - width - offsetHor, getHeight() - offsetVer);
        path.lineTo(getWidth() - offsetHor, getHeight() - offsetVer);
        path.lineTo(getWidth() - offsetHor, getHeight() - height - offsetVer);
        // The path is left open, but drawPath with the paint's default fill style still fills it
        // as a closed triangle.
        canvas.drawPath(path, paint);
    }
}
