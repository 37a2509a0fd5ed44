package cn.edu.garmero.wordsnet_d.bean.holder;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * View references shared by both chart rows. LineChartItem fills only lineChart, and PieChartItem
 * fills the other four fields.
 */
public class ChartViewHolder{
    public PieChart pieChart;
    public LineChart lineChart;
    public TextView title;
    public ImageView infoIcon;
    public ListView listView;
}
