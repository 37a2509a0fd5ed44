/*
 * Builds a legend table for a pie chart. Row 0 is a header with column titles, and each later row
 * shows one slice's colour swatch, title, total and today's count. Data row n reads index n - 1 of
 * the colors, titles and stats arrays, so titles and stats must be at least as long as colors. For
 * example, three colours give four rows, and row 2 shows colors[1], titles[1], stats[1][0] and
 * stats[1][1].
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

public class PieChartLegendAdapter extends BaseAdapter {
	private Context context;
	private int[] colors;
	/**
	 * One pair per slice: [0] is the total and [1] is today's new count.
	 */
	private int[][] stats;
	private String[] titles;
	
	public PieChartLegendAdapter() {}
	
	public PieChartLegendAdapter(Context context, int[] colors, String[] titles, int[][] stats) {
		this.context = context;
		this.colors = colors;
		this.stats = stats;
		this.titles = titles;
	}
	
	@Override
	public int getCount() {
		// The extra row is the header.
		return colors.length + 1;
	}

	@Override
	public Object getItem(int position) {
		// Data rows are shifted by the header, so row n returns stats[n - 1].
		return stats[position - 1];
	}

	@Override
	public long getItemId(int position) {
		// With the same shift, the header row gets id -1.
		return position - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LegendViewHolder holder;
		if (convertView == null) {
			holder = new LegendViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_pie_chart_legend, null);
			holder.colorView = (ImageView) convertView.findViewById(R.id.piechart_legend_color);
			holder.title = (TextView) convertView.findViewById(R.id.piechart_legend_title);
			holder.sum = (TextView) convertView.findViewById(R.id.piechart_legend_sum);
			holder.today = (TextView) convertView.findViewById(R.id.piechart_legend_today);
			convertView.setTag(holder);
		} else {
			holder = (LegendViewHolder) convertView.getTag();
		}
		// Rows are recycled, so both branches set the swatch visibility and all three text
		// colours. The header hides the swatch and greys every column.
		if (position == 0) {
			holder.colorView.setVisibility(View.GONE);
			holder.title.setTextColor(context.getResources().getColor(R.color.statistics_piechart_text_color_gray));
			holder.sum.setTextColor(context.getResources().getColor(R.color.statistics_piechart_text_color_gray));
			holder.today.setTextColor(context.getResources().getColor(R.color.statistics_piechart_text_color_gray));
			holder.title.setText("熟悉度");
			holder.sum.setText("合计");
			holder.today.setText("今日新增");
		} else {
			holder.colorView.setVisibility(View.VISIBLE);
			holder.colorView.setBackgroundColor(colors[position - 1]);
			holder.title.setTextColor(context.getResources().getColor(R.color.statistics_piechart_text_color_gray));
			holder.sum.setTextColor(context.getResources().getColor(R.color.statistics_piechart_text_color_black));
			holder.today.setTextColor(context.getResources().getColor(R.color.statistics_piechart_text_color_black));
			// Concatenating with "" makes the values display as text. An int passed to setText
			// would be taken as a resource id.
			holder.title.setText("" + titles[position - 1]);
			holder.sum.setText("" + stats[position - 1][0]);
			holder.today.setText("" + stats[position - 1][1]);
		}
		return convertView;
	}

}
