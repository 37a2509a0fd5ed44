// Small replacement for MPAndroidChart's PieChart: draws one slice per value, in the given colours,
// with each slice's percentage and label; animateY sweeps the slices open.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class PieChart extends Chart {

    private float[] values = new float[0];
    private int[] colors = new int[0];
    private String[] labels;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Sets the slices: values[i] drawn in colors[i] (cycled when shorter) with labels[i] (labels
     * may be null). Negative values count as 0.
     */
    public void setData(float[] values, int[] colors, String[] labels) {
        // Keeps plain copies of the three arrays, unlike MPAndroidChart's PieChart, whose setData
        // takes a PieData object.
        this.values = values == null ? new float[0] : values.clone();
        this.colors = colors == null ? new int[0] : colors.clone();
        this.labels = labels == null ? null : labels.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0f;
        for (float v : values) {
            total += Math.max(v, 0f);
        }
        if (total <= 0f) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float start = 270f;
        for (int i = 0; i < values.length; i++) {
            float sweep = Math.max(values[i], 0f) / total * 360f * phaseY;
            if (sweep <= 0f) {
                continue;
            }
            slicePaint.setColor(colors.length == 0 ? Color.GRAY : colors[i % colors.length]);
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            start += sweep;
        }

        start = 270f;
        for (int i = 0; i < values.length; i++) {
            float share = Math.max(values[i], 0f) / total;
            float sweep = share * 360f * phaseY;
            // Text only on slices wide enough to hold it.
            if (sweep >= 15f) {
                double middle = Math.toRadians(start + sweep / 2f);
                float tx = cx + (float) Math.cos(middle) * radius * 0.65f;
                float ty = cy + (float) Math.sin(middle) * radius * 0.65f;
                String text = Math.round(share * 100f) + "%";
                if (labels != null && i < labels.length && labels[i] != null) {
                    canvas.drawText(labels[i], tx, ty - textPaint.getTextSize() * 0.2f, textPaint);
                    canvas.drawText(text, tx, ty + textPaint.getTextSize(), textPaint);
                } else {
                    canvas.drawText(text, tx, ty + textPaint.getTextSize() / 3f, textPaint);
                }
            }
            start += sweep;
        }
    }
}
