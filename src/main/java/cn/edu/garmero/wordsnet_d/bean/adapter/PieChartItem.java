/*
 * Statistics row that draws a pie chart of learning progress, with a legend list and a help icon.
 * The type value selects the word or phrase title, the labels and the help text. getView binds the
 * legend adapter, sizes the legend to fit all its rows, passes data, labels and colors to the
 * chart, and wires the info icon to showHelpDialog through PieInfoClickListener. The last built
 * row is kept in view.
 */
package cn.edu.garmero.wordsnet_d.bean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.adapter.PieChartLegendAdapter;
import cn.edu.garmero.wordsnet_d.bean.holder.ChartViewHolder;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.view.chart.StudyStatisticsPieChart;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import cn.edu.garmero.wordsnet_d.R;

public class PieChartItem extends BaseListItem {

    private int[][] data;
    private Context context;
    /**
     * Six chart colors read from resources in the constructor. Both label arrays also have six
     * entries, in the same order.
     */
    private int[] colors;
    private String[] wordLabels = new String[]{"太简单(熟悉度5)", "熟词(熟悉度4)", "生词(熟悉度3)",
            "生词(熟悉度2)", "生词(熟悉度1)", "未学"};

    private String[] phraseLabels = new String[]{"已掌握(熟悉度5)",
            "熟练(熟悉度4)", "学习中(熟悉度3)", "学习中(熟悉度2)", "学习中(熟悉度1)", "未学"
    };
    /**
     * Package-visible so that PieInfoClickListener can pass it to showHelpDialog.
     */
    StatisticsType type;

    public PieChartItem(Context c, StatisticsType type, int[][] dataSource) {
        context = c;
        data = dataSource;
        this.type = type;
        colors = new int[]{
                c.getResources().getColor(R.color.statistics_piechart_color1),
                c.getResources().getColor(R.color.statistics_piechart_color2),
                c.getResources().getColor(R.color.statistics_piechart_color3),
                c.getResources().getColor(R.color.statistics_piechart_color4),
                c.getResources().getColor(R.color.statistics_piechart_color5),
                c.getResources().getColor(R.color.statistics_piechart_color6),
        };
    }

    /**
     * Layout parameter context inflates the views, while the stored context feeds the legend
     * adapter. The legend adapter is replaced on every call, and its height is recomputed right
     * after it is set.
     */
    @Override
    public View getView(int position, View convertView, Context context) {
        ChartViewHolder holder;
        if (convertView == null) {
            holder = new ChartViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_piechart, null);
            holder.pieChart = (PieChart) convertView.findViewById(R.id.list_item_l_linechart_study_statistics_piechart);
            holder.listView = (ListView) convertView
                    .findViewById(R.id.list_item_piechart_data_detail);
            holder.title = (TextView) convertView
                    .findViewById(R.id.list_item_piechart_title);
            holder.infoIcon = (ImageView) convertView
                    .findViewById(R.id.list_item_piechart_info);
            convertView.setTag(holder);
        } else {
            holder = (ChartViewHolder) convertView.getTag();
        }
        String[] labels;
        if (type == StatisticsType.WORD) {
            holder.title.setText("单词学习统计");
            labels = wordLabels;
        } else {
            holder.title.setText("短语学习统计");
            labels = phraseLabels;
        }
        holder.listView.setAdapter(new PieChartLegendAdapter(this.context, colors, labels, data));
        fitListHeight(holder.listView);
        ((StudyStatisticsPieChart) holder.pieChart).setChartData(data, labels, colors);
        holder.pieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);

        // 设置图标点击回调事件
        holder.infoIcon.setOnClickListener(new PieInfoClickListener(this));

        view = convertView;
        return convertView;
    }

    @Override
    public View getCachedView(Context c) {
        // Returns the row from the last getView, or builds one at position 0.
        if (view == null) {
            return getView(0, null, c);
        } else {
            return view;
        }
    }

    @Override
    public int getItemViewType() {
        return 1;
    }



    /**
     * Builds a one-button dialog. It hides the two-button row, shows the got-it button and fills
     * the text from four string resources chosen by type. Touching outside closes the dialog, and
     * the button dismisses it through DialogDismissListener.
     */
    void showHelpDialog(StatisticsType type) {
        // 自定义提示对话框
        final View baseDialogLayout = LayoutInflater.from(context)
                .inflate(R.layout.view_dialog_normal, null);
        TextView dialogContent = (TextView) baseDialogLayout
                .findViewById(R.id.dialog_content);
        // 隐藏确认和取消按钮
        baseDialogLayout.findViewById(R.id.two_btn_layout).setVisibility(View.GONE);

        // 只显示“知道了”按钮
        Button btn = (Button) baseDialogLayout.findViewById(R.id.got_it);
        btn.setVisibility(View.VISIBLE);
        // 设置内容
        if (type==StatisticsType.WORD) {
            dialogContent.setText(getString2(R.string.words_fmdegree1) + "\n" +
                    getString2(R.string.words_fmdegree2) + "\n" +
                    getString2(R.string.words_fmdegree3) + "\n" +
                    getString2(R.string.words_fmdegree4));
        } else {
            dialogContent.setText(getString2(R.string.dywords_fmdegree1) + "\n" +
                    getString2(R.string.dywords_fmdegree2) + "\n" +
                    getString2(R.string.dywords_fmdegree3) + "\n" +
                    getString2(R.string.dywords_fmdegree4));
        }
        PopupDialog dialog = new PopupDialog(context,
                baseDialogLayout, R.style.mydialog, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // 按钮监听，关闭对话框
        btn.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    private String getString2(int redId) {
        return context.getResources().getString(redId);
    }


    // 按所有条目的高度设置列表高度
    public void fitListHeight(ListView listView) {

        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight()
                * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
