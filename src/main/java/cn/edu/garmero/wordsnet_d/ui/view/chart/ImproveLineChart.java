/*
 * Line chart that sets its line and value text colours from app resources in every constructor,
 * and pairs the given values with DateUtil.lastSevenDayLabels.
 */
package cn.edu.garmero.wordsnet_d.ui.view.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

/**
 * Line of the experience gained on each of the last seven days, labelled by day.
 */
public class ImproveLineChart extends LineChart {

    public ImproveLineChart(Context context) {
        super(context);
        init();
    }

    public ImproveLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImproveLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Applied in init, so charts built from code and from XML get the same colours.
        setLineColor(getResources().getColor(R.color.statistics_improve_line_chart_line_color));
        setValueTextColor(getResources().getColor(R.color.statistics_improve_line_text_color));
    }

    /**
     * @param data the values of the last seven days, oldest first
     */
    public void setChartData(float[] data) {
        // Values and labels are matched by index, so the array is expected to hold one value per
        // label.
        setData(data, DateUtil.lastSevenDayLabels());
    }
}
