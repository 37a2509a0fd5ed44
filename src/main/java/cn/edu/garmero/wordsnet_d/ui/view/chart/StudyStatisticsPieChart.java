/*
 * Pie chart that turns a table of per-level counts into slice values and passes them on with their
 * colours and labels.
 */
package cn.edu.garmero.wordsnet_d.ui.view.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Pie of the study statistics: one slice per familiarity level.
 */
public class StudyStatisticsPieChart extends PieChart {

    public StudyStatisticsPieChart(Context context) {
        super(context);
    }

    public StudyStatisticsPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudyStatisticsPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param data   one row per level; column 0 is the level's total, which sizes its slice
     * @param labels level names, by row
     * @param colors slice colours, by row
     */
    public void setChartData(int[][] data, String[] labels, int[] colors) {
        float[] values = new float[data.length];
        for (int i = 0; i < data.length; i++) {
            // Only column 0 is read, so each row needs at least one column, and an empty table
            // yields no values.
            values[i] = data[i][0];
        }
        setData(values, colors, labels);
    }
}
