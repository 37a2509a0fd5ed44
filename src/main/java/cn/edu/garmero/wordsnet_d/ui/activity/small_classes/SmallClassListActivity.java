/*
 * Shows a paged list of small classes for one sort type passed in the intent: by tag, Pop or Top.
 * sortType decides the title, the URL, whether tagName is sent and which JSON array key the reply
 * is read from. requestPage asks for page + 1, and the listeners given this activity return the
 * reply. fillData then parses the array with Gson, appends it to classList and only then advances
 * page. The flipper switches between the list and the empty view.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.adapter2.SmallClassIntroductionAdapter;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnLoadMoreListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.XListView;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.google.gson.Gson;
import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 小班列表：按标签检索，或人气最高 / 学习排行最高的小班，分页加载
 */
public class SmallClassListActivity extends TitleBarActivity implements OnLoadMoreListener {

    private static final int PAGE_SIZE = 10;

    /**
     * Read from the intent in onCreate and used by every switch. It must be present, because a
     * switch on null throws NullPointerException.
     */
    private SmallClassSortType sortType;
    private String tagName;
    /**
     * Number of pages already loaded; it is 0 before any data arrives.
     */
    private int page = 0;

    private ViewFlipper flipper;
    private XListView listView;
    private SmallClassIntroductionAdapter adapter;

    /**
     * Passed to the adapter's constructor and handed to it again after each append.
     */
    ArrayList<SmallClassIntroduction> classList = new ArrayList<SmallClassIntroduction>();

    /**
     * @param tagName 按标签检索时的标签名，其他类型传 null
     */
    public static void start(Context context, SmallClassSortType sortType, String tagName) {
        Intent intent = new Intent(context, SmallClassListActivity.class);
        // Both extras are read back under these same keys in onCreate.
        intent.putExtra("sortType", sortType);
        intent.putExtra("tagName", tagName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sortType = (SmallClassSortType) getIntent().getSerializableExtra("sortType");
        tagName = getIntent().getStringExtra("tagName");
        setContentView(R.layout.activity_small_class_list);

        // There is no default branch, so a value not listed here leaves the title unset.
        switch (sortType) {
            case typeTag:
                setTitle2(tagName);
                break;
            case typePop:
                setTitle2("Pop小班");
                break;
            case typeTop:
                setTitle2("Top小班");
                break;
        }

        flipper = (ViewFlipper) findViewById(R.id.small_class_list_flipper);
        listView = (XListView) findViewById(R.id.small_class_list_listview);
        // 学习排行榜显示打卡天数
        adapter = new SmallClassIntroductionAdapter(this, classList, sortType == SmallClassSortType.typeTop);
        listView.setAdapter(adapter);
        // Only load-more is enabled, with no pull refresh, so classList only grows for the life of
        // this screen.
        listView.setPullLoadEnable(this);
        listView.setOnItemClickListener(new SmallClassListItemClickListener(this));

        findViewById(R.id.small_class_list_loading).setVisibility(View.VISIBLE);
        requestPage();
    }

    @Override
    public void onLoadMore() {
        requestPage();
    }

    private void requestPage() {
        Map<String, String> params = new HashMap<String, String>();
        // 页码在数据到达后才递增，请求失败时下次仍请求同一页
        params.put("p", (page + 1) + "");
        params.put("pSize", PAGE_SIZE + "");
        String url;
        // The default branch covers typeTop and any other value, which matches the default in
        // pageKey.
        switch (sortType) {
            case typeTag:
                // Only tag requests carry tagName.
                params.put("tagName", tagName);
                url = BaseApi.classByTagUrl;
                break;
            case typePop:
                url = BaseApi.popClassesUrl;
                break;
            default:
                url = BaseApi.topClassesUrl;
                break;
        }
        Logger.debug("小班列表:" + params.toString());
        RequestManager.getInstance(this).newRequest(url, new SmallClassListResponseListener(this),
                new SmallClassListErrorListener(this), params);
    }

    /**
     * 各分页接口的数组字段：tag_page / pop_page / top_page
     */
    private String pageKey() {
        // Must stay in step with the URL switch in requestPage, because each endpoint puts its
        // array under its own key.
        switch (sortType) {
            case typeTag:
                return "tag_page";
            case typePop:
                return "pop_page";
            default:
                return "top_page";
        }
    }

    final void fillData(String response) {
        Logger.debug("小班列表数据：" + response);
        // The indicator is stopped first, whatever the reply contains.
        listView.stopLoadMore();
        List<SmallClassIntroduction> list = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing key or a non-array value throws here. The catch below then leaves list
            // null, and the reply is treated as an empty page.
            JSONArray jsonArray = new JSONArray(jsonObject.getString(pageKey()));
            list = new Gson().fromJson(jsonArray.toString(), new SmallClassListTypeToken(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: with page 0, a first reply of 10 items sets page to 1 and the list to 10 rows,
        // so the next request sends p=2. If that reply is empty, page stays 1 and the toast
        // appears.
        if (list != null && list.size() > 0) {
            page++;
            classList.addAll(list);
            adapter.setIntroductions(classList);
        } else {
            // An empty first page shows no toast, and only the empty view is displayed.
            if (classList.size() > 0) {
                ToastUtils.showToast(this, "没有更多小班了");
            }
        }
        // 0：列表，1：没有小班
        flipper.setDisplayedChild(classList.size() > 0 ? 0 : 1);
    }
}
