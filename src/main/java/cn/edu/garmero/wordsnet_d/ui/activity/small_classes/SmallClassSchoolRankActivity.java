/*
 * Shows the ranking of small classes within one school. onRefresh posts classId and schoolId to
 * the school-rank endpoint, and the listeners given this activity return the reply. fillData
 * parses the JSON array with Gson, numbers the entries by array order and marks the entry whose id
 * equals classId. It puts the first three entries into the header slots and the rest into the
 * adapter. On the first successful fill it scrolls to this class's row. refreshLayout is hidden
 * after every fill, and its click goes to a listener of its own.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.edu.garmero.wordsnet_d.adapter2.SmallClassRankAdapter;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.BoardItem;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnRefreshListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.RankXListView;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.SmallClassRankHeader;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import com.google.gson.Gson;
import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * 本校小班排行：前三名在头部，其余在列表中，本班高亮
 */
public class SmallClassSchoolRankActivity extends TitleBarActivity implements OnRefreshListener {

    RankXListView rankList;
    LinearLayout refreshLayout;
    /**
     * Holds entries from the fourth onward. It is cleared and refilled on every fill and is the
     * list given to the adapter.
     */
    List<BoardItem> rankItems = new ArrayList<BoardItem>();
    /**
     * 首次加载（或加载失败后的再次加载）完成时把列表滚动到本班
     */
    boolean firstLoad = true;

    private SmallClassRankAdapter rankAdapter;
    /**
     * A long that becomes -1 when the extra is missing. It is compared with each item's getId to
     * find this class.
     */
    private long classId;
    private int schoolId;

    /**
     * rank and schoolName are used only to build the title.
     */
    public static void start(MySmallClassActivity activity, String rank, long classId, int schoolId, String schoolName) {
        Intent intent = new Intent(activity, SmallClassSchoolRankActivity.class);
        intent.putExtra("rank", rank);
        intent.putExtra("classId", classId);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("schoolName", schoolName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getLongExtra("classId", -1);
        schoolId = getIntent().getIntExtra("schoolId", -1);
        // The title joins the school name with the rank text. A missing extra appears as the text
        // "null".
        setTitle2(getIntent().getStringExtra("schoolName") + " 第" + getIntent().getStringExtra("rank") + "名");
        setContentView(R.layout.activity_small_class_school_rank);

        rankList = (RankXListView) findViewById(R.id.small_class_school_rank_lv);
        refreshLayout = (LinearLayout) findViewById(R.id.small_class_school_rank_refresh_layout);

        rankList.setHeaderView(new SmallClassRankHeader(this), this);
        rankAdapter = new SmallClassRankAdapter(this);
        rankList.setAdapter(rankAdapter);
        rankList.setPullRefreshEnable(this);
        rankList.setOnItemClickListener(new SchoolRankItemClickListener(this));
        refreshLayout.setOnClickListener(new SchoolRankBackClickListener(this));
        // The layout starts hidden, and fillData hides it again after each load.
        refreshLayout.setVisibility(View.GONE);

        // The first load starts from the list's own refresh, with this activity set as its refresh
        // listener above.
        rankList.startRefresh();
    }

    @Override
    protected String getPageKey() {
        return "本校小班排行";
    }

    @Override
    public void onRefresh() {
        // Every refresh sends the same two parameters. There is no paging, so the whole ranking
        // comes back each time.
        Map<String, String> params = new HashMap<String, String>();
        params.put("classId", classId + "");
        params.put("schoolId", schoolId + "");
        Logger.debug("本校排行:" + params.toString());
        RequestManager.getInstance(this).newRequest(BaseApi.classSchoolRankUrl,
                new SchoolRankResponseListener(this), new SchoolRankErrorListener(this), params);
    }

    /**
     * @param rank 按名次排好的小班数组
     */
    final void fillData(String rank) {
        List<BoardItem> items = null;
        try {
            items = new Gson().fromJson(rank, new SchoolRankTypeToken(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure or a null result becomes an empty list. The code below then still runs
        // and clears the rows below the header.
        if (items == null) {
            items = new ArrayList<BoardItem>();
        }
        int selfIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            BoardItem item = items.get(i);
            // Rank comes from array position, so the server must send the entries already in
            // order.
            item.setRank(i + 1);
            // If more than one entry matches classId, selfIndex ends at the last match.
            item.setSelf(item.getId() == classId);
            if (item.isSelf()) {
                selfIndex = i;
            }
        }
        // 前三名放在头部
        if (items.size() > 0)
            rankList.setFirstItem(items.get(0), 0);
        if (items.size() > 1)
            rankList.setSecondItem(items.get(1), 0);
        if (items.size() > 2)
            rankList.setThirdItem(items.get(2), 0);
        rankItems.clear();
        if (items.size() > 3) {
            // Example: 10 entries put indices 3 to 9 into rankItems, giving 7 rows under the
            // header.
            rankItems.addAll(items.subList(3, items.size()));
        }
        rankAdapter.setItems(rankItems);
        rankList.stopRefresh();
        refreshLayout.setVisibility(View.GONE);
        rankList.setVisibility(View.VISIBLE);

        if (firstLoad) {
            // The flag is cleared here, so later pull refreshes keep the user's scroll position.
            firstLoad = false;
            // 列表第 0 行是头部，rankItems[i] 在第 i + 1 行
            if (selfIndex > 3) {
                // Example: selfIndex 5 (rank 6) is rankItems index 2, which is list row 3, and 5 -
                // 3 + 1 = 3. Rank 4 is already the first row below the header, so it is not
                // scrolled to.
                rankList.setSelection(selfIndex - 3 + 1);
            }
        }
    }
}
