/*
 * Builds the learning statistics screen as a list of chart items, all fed from values stored in
 * AppPreferences. onCreate must call onClick2 before onRefresh, because onClick2 sets the layout
 * and finds the ListView that onRefresh hands its adapter to. The items are added in a fixed
 * order: user info, a seven-day line chart, two pie charts and a share item. renderChartsBitmap
 * later draws each item's cached view and stacks them into one bitmap in that same order. Page
 * visibility is reported to the analytics agent in onResume and onPause.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ListView;

import cn.edu.garmero.wordsnet_d.adapter.MultiTypeItemAdapter;
import cn.edu.garmero.wordsnet_d.bean.adapter.BaseListItem;
import cn.edu.garmero.wordsnet_d.bean.adapter.LineChartItem;
import cn.edu.garmero.wordsnet_d.bean.adapter.PieChartItem;
import cn.edu.garmero.wordsnet_d.bean.adapter.ShareItem;
import cn.edu.garmero.wordsnet_d.bean.adapter.StatisticsType;
import cn.edu.garmero.wordsnet_d.bean.adapter.UserInfoItem;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class StatisticsActivity extends TitleBarActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, StatisticsActivity.class);
        context.startActivity(intent);
    }

    private ListView chartsList;
    /**
     * The order here is the order of the rows in the list and of the layers in the rendered
     * bitmap.
     */
    ArrayList<BaseListItem> chartItems = new ArrayList<BaseListItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onClick2();
        onRefresh();
        UmengEventReporter.reportEvent(this, "学习统计页面");

    }


    @Override
    protected String getPageKey() {
        return "学习统计";
    }

    private void onClick2() {
        setContentView(R.layout.activity_statistics);
        chartsList = (ListView) findViewById(R.id.statistice_charts_list);

    }

    private void onRefresh() {
        setTitle2("");
        setTitleBarColor(R.color.statistics_title_bg_color);
        chartItems.add(new UserInfoItem(this));
        // For example, "12,0,35" gives [12, 0, 35]. For "12,,35", the loop stops at the empty
        // entry and leaves the remaining slots at 0. Trailing empty entries are dropped by split.
        String[] expSplit = AppPreferences.getSevenDaysExp(this).split(",");
        float[] expArray = new float[expSplit.length];
        for (int i = 0; i < expSplit.length; i++) {
            if (expSplit[i].length() == 0) {
                break;
            }
            // A non-numeric entry makes Float.valueOf throw NumberFormatException, which
            // propagates out of onCreate.
            expArray[i] = Float.valueOf(expSplit[i]);
        }
        //把七天中每天经验值发过去
        chartItems.add(new LineChartItem(expArray));
        chartItems.add(new PieChartItem(this, StatisticsType.WORD, saveLastPage()));
        chartItems.add(new PieChartItem(this, StatisticsType.DY_WORD, buildDyWordStats()));
        chartItems.add(new ShareItem(this, new ShareStatisticsClickListener(this)));
        MultiTypeItemAdapter adapter = new MultiTypeItemAdapter(this, chartItems);
        chartsList.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Builds six rows of two values: column 0 is the B value and column 1 is B minus A. The rows
     * run from index 6 down to index 0, and row 2 merges indices 4 and 3. For example, B(4)=5,
     * B(3)=2, A(4)=1 and A(3)=1 give row 2 = [7, 5].
     */
    private int[][] saveLastPage() {
        int[][] dyStatistics = new int[6][2];
        dyStatistics[0][0] = AppPreferences.getIndexedValueB(this, 6);
        dyStatistics[1][0] = AppPreferences.getIndexedValueB(this, 5);
        dyStatistics[2][0] = AppPreferences.getIndexedValueB(this, 4)
                + AppPreferences.getIndexedValueB(this, 3);
        dyStatistics[3][0] = AppPreferences.getIndexedValueB(this, 2);
        dyStatistics[4][0] = AppPreferences.getIndexedValueB(this, 1);
        dyStatistics[5][0] = AppPreferences.getIndexedValueB(this, 0);

        dyStatistics[0][1] = dyStatistics[0][0] - AppPreferences.getIndexedValueA(this, 6);
        dyStatistics[1][1] = dyStatistics[1][0] - AppPreferences.getIndexedValueA(this, 5);
        dyStatistics[2][1] = dyStatistics[2][0] - (AppPreferences.getIndexedValueA(this, 4)
                + AppPreferences.getIndexedValueA(this, 3));
        dyStatistics[3][1] = dyStatistics[3][0] - AppPreferences.getIndexedValueA(this, 2);
        dyStatistics[4][1] = dyStatistics[4][0] - AppPreferences.getIndexedValueA(this, 1);
        dyStatistics[5][1] = dyStatistics[5][0] - AppPreferences.getIndexedValueA(this, 0);

        return dyStatistics;
    }

    /**
     * Same six-by-two shape as the other pie data, built from the D and DA values. Row i reads
     * index 5 - i, so row 0 is index 5 and row 5 is index 0.
     */
    private int[][] buildDyWordStats() {
        int[][] dyWordStats = new int[6][2];

        for (int i = 0; i < dyWordStats.length; i++) {
            dyWordStats[i][0] = AppPreferences.getIndexedValueD(this, 5 - i);
            dyWordStats[i][1] = dyWordStats[i][0] - AppPreferences.getIndexedValueDA(this, 5 - i);
        }

        for (int i = 0; i < dyWordStats.length; i++) {
            Logger.error("data = " + dyWordStats[i][0] + "," + dyWordStats[i][1]);
        }
        return dyWordStats;
    }


    /**
     * Starts from item 0 and merges each later item onto the result in turn. An empty chartItems
     * list would make get(0) throw, but onRefresh always adds five items.
     */
    final Bitmap renderChartsBitmap() {
        Bitmap result;
        Bitmap temp1 = BitmapUtils2.convertToBitmap(chartItems.get(0).getCachedView(this));
        result = temp1;
        for (int i = 1; i < chartItems.size(); i++) {
            Bitmap temp = BitmapUtils2.convertToBitmap(chartItems.get(i).getCachedView(this));
            result = BitmapUtils2.mergeBitmaps(result, temp);
        }
        return result;
    }
}
