// Small replacement for MPAndroidChart's LineChart: draws the given values as a line over evenly
// spaced points, with a circle and the value at each point and optional labels under the x axis;
// animateY raises the line from the axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

public class LineChart extends Chart {

    private float[] values = new float[0];
    private String[] labels;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float density;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f * density);
        linePaint.setColor(Color.rgb(140, 234, 255));
        pointPaint.setColor(Color.rgb(140, 234, 255));
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10f * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Sets the points, left to right, and the labels under them (may be null). */
    public void setData(float[] values, String[] labels) {
        this.values = values == null ? new float[0] : values.clone();
        this.labels = labels == null ? null : labels.clone();
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        pointPaint.setColor(color);
        invalidate();
    }

    public void setValueTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = values.length;
        // With no values this stub draws nothing at all, unlike MPAndroidChart, which shows its
        // no-data text.
        if (n == 0) {
            return;
        }
        float textHeight = textPaint.getTextSize();
        float left = getPaddingLeft() + 12f * density;
        float right = getWidth() - getPaddingRight() - 12f * density;
        float top = getPaddingTop() + textHeight * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - (labels != null ? textHeight * 1.5f : 4f * density);
        if (right <= left || bottom <= top) {
            return;
        }
        float max = 0f;
        float min = 0f;
        for (float v : values) {
            max = Math.max(max, v);
            min = Math.min(min, v);
        }
        float range = max - min == 0f ? 1f : max - min;
        float baseY = bottom - (0f - min) / range * (bottom - top);
        canvas.drawLine(left, baseY, right, baseY, axisPaint);

        float step = n > 1 ? (right - left) / (n - 1) : 0f;
        path.reset();
        for (int i = 0; i < n; i++) {
            float x = n > 1 ? left + step * i : (left + right) / 2f;
            float y = baseY - values[i] * phaseY / range * (bottom - top);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);

        for (int i = 0; i < n; i++) {
            float x = n > 1 ? left + step * i : (left + right) / 2f;
            float y = baseY - values[i] * phaseY / range * (bottom - top);
            canvas.drawCircle(x, y, 3f * density, pointPaint);
            canvas.drawText(formatValue(values[i]), x, y - textHeight * 0.6f, textPaint);
            if (labels != null && i < labels.length && labels[i] != null) {
                canvas.drawText(labels[i], x, bottom + textHeight * 1.3f, textPaint);
            }
        }
    }

    private static String formatValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
