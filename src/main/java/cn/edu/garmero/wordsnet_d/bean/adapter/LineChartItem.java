/*
 * List row that shows a float series in an ImproveLineChart. Each getView call feeds the data to
 * the chart, replays a one-second Y animation and stores the row in view for getCachedView.
 */
package cn.edu.garmero.wordsnet_d.bean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.holder.ChartViewHolder;
import cn.edu.garmero.wordsnet_d.ui.view.chart.ImproveLineChart;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import cn.edu.garmero.wordsnet_d.R;

public class LineChartItem extends BaseListItem {

    private float[] chartData;

    public LineChartItem(float[] chartData) {
        this.chartData = chartData;
    }


    /**
     * Inflates the layout only when there is no recycled view, and keeps the holder in the view's
     * tag. On reuse it reads the holder back from the tag. Each call resets the chart data.
     */
    @Override
    public View getView(int position, View convertView, Context context) {
        ChartViewHolder holder;
        if (convertView == null) {
            holder = new ChartViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_linechart, null);
            holder.lineChart = (LineChart) convertView
                    .findViewById(R.id.list_item_l_linechart_improvelinechart);
            convertView.setTag(holder);
        } else {
            holder = (ChartViewHolder) convertView.getTag();
        }
        ((ImproveLineChart) holder.lineChart).setChartData(chartData);
        holder.lineChart.animateY(1000, Easing.EasingOption.EaseInCubic);
        view = convertView;
        return convertView;
    }

    @Override
    public View getCachedView(Context c) {
        // The first call builds the row at position 0 with no recycled view. Later calls return
        // that same view.
        if (view == null) {
            return getView(0, null, c);
        } else {
            return view;
        }
    }

    @Override
    public int getItemViewType() {
        // Line charts are type 0, pie 1, user info 2 and share 3.
        return 0;
    }


}
