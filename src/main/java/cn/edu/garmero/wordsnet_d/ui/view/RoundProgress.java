/*
 * Draws a circular progress indicator: a filled centre disc, a full background ring, and then
 * either a stroked clockwise arc with rounded ends or a filled pie sector, chosen by the style
 * attribute. Colours, widths, text size, maximum and style are read once from XML attributes in
 * the constructor. The setters change them later without redrawing. The view forces itself into a
 * square about a third of the screen width wide, and onDraw takes every radius from that width.
 * setProgress clamps the value to max and schedules a redraw through postInvalidate, so it may be
 * called from a non-UI thread.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.edu.garmero.wordsnet_d.util.DensityUtil;

import cn.edu.garmero.wordsnet_d.R;

public class RoundProgress extends View {

    /**
     * 画笔对象
     */
    private Paint paint;

    /**
     * 圆环的颜色
     */
    private int circleColor;

    /**
     * 圆环进度的颜色
     */
    private int progressColor;

    /**
     * 文字的颜色
     */
    private int textColor;

    /**
     * 文字的大小
     */
    private float textSize;
    /**
     * 中间实心圆的颜色
     */
    private int centerColor;
    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 最大进度
     */
    private int max;
    /**
     * 当前进度
     */
    private int progress = 40;

    /**
     * 进度的风格，实心或者空心
     */
    private int style;
    /**
     * Arc bounds are built on the first onDraw from the width at that moment and reused on later
     * draws.
     */
    private RectF outerRect;
    private RectF innerRect;

    public int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */

    public void setMax(int max) {
        // Zero is accepted; onDraw then draws no progress sweep instead of dividing by it.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度
     */

    public int getProgress() {
        return progress;
    }

    /**
     * 设置进度，刷新界面调用postInvalidate()能在非UI线程刷新
     */

    public void setProgress(int progress) {
        // Negative values throw, and values above max are clamped, e.g. 130 with max 100 is stored
        // as 100. After the clamp the second check always passes, so every accepted value is
        // stored and redrawn.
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

    public int getCricleColor() {
        return circleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return progressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.progressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        // Attribute indices are positions within the RoundProgress styleable array, and each
        // getter falls back to its default when the attribute is absent. The text size default of
        // 15 is in raw pixels, while the ring width default is 8dp converted to pixels.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                cn.edu.garmero.wordsnet_d.R.styleable.RoundProgress);
        // 获取自定义属性和默认值
        circleColor = mTypedArray.getColor(0,
                Color.argb(0x16, 0, 0, 0));
        progressColor = mTypedArray.getColor(1, Color.YELLOW);
        textColor = mTypedArray.getColor(3,
                Color.BLACK);
        centerColor = mTypedArray.getColor(4,
                context.getResources().getColor(R.color.main_solid_color));
        textSize = mTypedArray.getDimension(5, 15);
        roundWidth = mTypedArray.getDimension(2, DensityUtil.dpToPx(this.getContext(), 8));
        // Max defaults to 100 and style to 0, the stroked-arc mode.
        max = mTypedArray.getInteger(6, 100);
        style = mTypedArray.getInt(7, 0);
        mTypedArray.recycle();
    }

    @Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the mode of the width spec is kept. Its size is replaced by 1.3/4 of the screen
        // width, so a 1080 px screen gives 351 px. The same spec is reused for height, so the view
        // is square.
        final int mode = MeasureSpec.getMode(widthMeasureSpec);
        // 宽高都取屏幕宽度的 1.3/4
        final int sizeWithSpecApplied = (int) (DensityUtil.getScreenWidth(this.getContext()) * 1.3f / 4);
        final int specToUse = mode;
        final int specValue = sizeWithSpecApplied;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(specValue, specToUse);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre comes from the width alone, which relies on the square measurement in
        // onMeasure.
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // The ring's centre line is pulled in by half the stroke width so the stroke stays inside
        // the view, e.g. width 351 and roundWidth 24 give centre 175 and radius 163.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径

        if (outerRect == null) {
            outerRect = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        }
        if (innerRect == null) {
            // Inset by one full ring width from the outer bounds, so the centre disc sits inside
            // the ring.
            innerRect = new RectF(centre - radius + roundWidth, centre - radius + roundWidth, centre + radius - roundWidth, centre + radius - roundWidth);
        }

        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        paint.setColor(centerColor);
        // FILL_AND_STROKE with the ring width still set makes the disc spread half a ring width
        // past innerRect.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 画中间的实心圆
        canvas.drawArc(innerRect, 0, 360, true, paint);

        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setColor(circleColor); // 设置圆环的颜色
        // The full ring in circleColor is drawn before the progress so the progress colour covers
        // it.
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
        paint.setStrokeWidth(0); // 设置笔画粗细
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体

        paint.setStrokeWidth(roundWidth); // 设置画笔宽度
        paint.setColor(progressColor); // 设置进度的颜色
        // Style 0 draws a stroked arc and style 1 a filled sector; any other value draws no
        // progress.
        switch (style) {
            case 0:
                // 根据进度画圆弧
                paint.setStyle(Paint.Style.STROKE);
                // Sweep in degrees clockwise from the top, e.g. progress 40 of 100 gives 144°; max
                // 0 gives no sweep.
                float angle = max > 0 ? (float) (360.0 * progress / max) : 0f;
                canvas.drawArc(outerRect, -90, angle, false, paint);
                paint.setStrokeWidth(0);
                paint.setStyle(Paint.Style.FILL);
                // 圆弧两端画圆头
                float radian = (float) ((angle - 90) * Math.PI / 180);
                canvas.drawCircle((float) (radius * Math.cos(radian) + centre),
                        (float) (radius * Math.sin(radian) + centre), roundWidth / 2, paint);
                // The start cap is fixed at the top (-π/2), matching the arc's -90° start.
                float startRadian = (float) (-Math.PI / 2);
                canvas.drawCircle((float) (radius * Math.cos(startRadian) + centre),
                        (float) (radius * Math.sin(startRadian) + centre), roundWidth / 2, paint);

                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The sector sweep uses integer division, e.g. 40*360/100 = 144. Nothing is drawn
                // at zero progress or zero max.
                if (progress != 0 && max > 0)
                    canvas.drawArc(outerRect, -90, 360 * progress / max, true, paint);

                break;
            default:
                break;
        }
    }
}
