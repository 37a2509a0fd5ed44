/*
 * Draws a single stroked arc whose start and length both scale with max: offset rotates the start
 * clockwise from the top, and progress sets the sweep. Colour, stroke width and max come from XML
 * attributes. Access to max and progress is synchronized, and setProgress redraws through
 * postInvalidate, so progress can be set from a worker thread.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

public class RoundProgressBar extends View {

    /**
     * 画笔对象
     */
    private Paint paint;

    /**
     * 圆环的颜色
     */
    private int color;
    /**
     * Start position in the same units as progress; setOffset does not redraw by itself.
     */
    private int offset = 0;
    /**
     * Reused across draws and reset from the current width in every onDraw.
     */
    private RectF arcRect;
    /**
     * 圆环的宽度
     */
    private float strokeWidth;

    /**
     * 最大进度
     */
    private int max;
    /**
     * 当前进度
     */
    private int progress;


    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步. 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Negative progress throws and values above max are clamped to max, so the sweep never
        // exceeds a full circle.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        // 获取自定义属性和默认值
        color = mTypedArray.getColor(0,
                Color.GREEN);
        // The stroke width default of 5 is in raw pixels; max defaults to 100.
        strokeWidth = mTypedArray.getDimension(1, 5);
        max = mTypedArray.getInteger(2, 100);
        mTypedArray.recycle();
        arcRect = new RectF();
    }

    @Override

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2; // 获取圆心的x坐标
        int radius = (int) (centre - strokeWidth / 2); // 圆环的半径
        paint.setStrokeWidth(strokeWidth); // 设置画笔宽度
        paint.setColor(color); // 设置进度的颜色
        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        // Both axes use the centre taken from the width, so the arc's bounds are a square of side
        // 2*radius.
        arcRect.set(centre - radius, centre - radius, centre + radius, centre + radius);
        paint.setStyle(Paint.Style.STROKE); // 设置空心

        //oval :指定圆弧的外轮廓矩形区域。
        //startAngle: 圆弧起始角度，单位为度。
        //sweepAngle: 圆弧扫过的角度，顺时针方向，单位为度。
        //useCenter: 如果为True时，在绘制圆弧时将圆心包括在内，通常用来绘制扇形。
        //paint: 绘制圆弧的画板属性，如颜色，是否填充等。
        // 根据进度画圆弧
        if (max != 0) {
            // Integer arithmetic: with max 100, offset 25 starts the arc at 0° (three o'clock),
            // and progress 50 sweeps 180°. The max check avoids division by zero.
            canvas.drawArc(arcRect, offset * 360 / max - 90, progress * 360 / max, false, paint);
        }
    }
}
