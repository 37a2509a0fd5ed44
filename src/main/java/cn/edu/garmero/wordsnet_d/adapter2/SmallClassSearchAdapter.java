/*
 * Runs a paged class search by keyword and shows the results on a two-page pager. search resets
 * both page counters and lists, then fires one request per search type. Each response is parsed in
 * handleSearchResult, appended to its list and pushed to its adapter. Pull-to-load on either
 * XListView requests the next page for the list on the current pager page. An optional empty-view
 * image is shown or hidden depending on whether the visible page's list has entries, both here and
 * in PageChangeListener.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnLoadMoreListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.XListView;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.callback2.PagerView;

import com.android.volley.Response;
import com.google.gson.Gson;
import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmallClassSearchAdapter extends PagerAdapter implements OnLoadMoreListener {

    Activity activity;

    SmallClassIntroductionAdapter nameAdapter;
    SmallClassIntroductionAdapter tagAdapter;

    /**
     * Results build up across pages until search clears them; the adapters wrap these same list
     * objects.
     */
    ArrayList<SmallClassIntroduction> nameList;
    ArrayList<SmallClassIntroduction> tagList;

    private ViewPager viewPager;
    private PagerView pageIndicator;
    private ImageView emptyView;
    private XListView tagListView;
    private XListView nameListView;

    /**
     * Null until search is first called.
     */
    private String keyword;

    /**
     * Last page number requested for each type. requestSearch pre-increments, so the first request
     * after search sends p=1.
     */
    private int namePage = 0;
    private int tagPage = 0;

    /**
     * Sent as the request's type parameter and passed back to handleSearchResult to route each
     * response to its list.
     */
    private final int nameType = 2;
    private final int tagType = 1;

    /**
     * Off by default, so showEmptyView does nothing until setEmptyViewEnabled(true) is called.
     */
    private boolean emptyViewEnabled = false;
    View loadingView;


    public SmallClassSearchAdapter(Activity activity, PagerView pageIndicator, ViewPager viewPager, ImageView emptyView, View loadingView) {
        this.activity = activity;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        initLists();
    }

    /**
     * The adapters are not notified here, so old rows stay on screen until the first response
     * calls setIntroductions.
     */
    public void search(String keyword) {
        namePage = 0;
        tagPage = 0;
        this.keyword = keyword;
        nameList.clear();
        tagList.clear();
        requestNameData();
        requestTagData();
    }

    public void setEmptyViewEnabled(boolean enableEmptyView) {
        this.emptyViewEnabled = enableEmptyView;
        if (!enableEmptyView) {
            hideEmptyView();
        }
    }

    private void initLists() {
        nameList = new ArrayList<>();
        tagList = new ArrayList<>();
        nameAdapter = new SmallClassIntroductionAdapter(activity, nameList, false);
        tagAdapter = new SmallClassIntroductionAdapter(activity, tagList, false);
        // Page changes are listened for on the indicator view rather than on the pager.
        pageIndicator.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_small_class_search, null);

        // Page 0 shows the tag-type results and page 1 the name-type results; both list views use
        // this adapter for pull-to-load.
        if (position == 0) {
            nameListView = (XListView) view.findViewById(R.id.small_class_search_listview);
            nameListView.setAdapter(tagAdapter);
            nameListView.setPullLoadEnable(this);
            nameListView.setOnItemClickListener(new SearchNameItemClickListener(this));
        } else {
            tagListView = (XListView) view.findViewById(R.id.small_class_search_listview);
            tagListView.setAdapter(nameAdapter);
            tagListView.setPullLoadEnable(this);
            tagListView.setOnItemClickListener(new SearchTagItemClickListener(this));
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "名称";
            case 1:
                return "标签";
        }
        return super.getPageTitle(position);
    }

    private void requestNameData() {
        requestSearch(nameType);
    }

    private void requestTagData() {
        requestSearch(tagType);
    }

    @Override
    public void onLoadMore() {
        // Only the list on the visible page requests its next page: page 0 shows the tag type's
        // results, page 1 the name type's.
        if (viewPager.getCurrentItem() == 0) {
            requestTagData();
        } else {
            requestNameData();
        }
    }

    private void requestSearch(final int type) {
        Map<String, String> params = new HashMap<>();
        // Pre-increments the counter for this type, so after search the first call sends page 1,
        // the next page 2, and so on, each of 10 items.
        params.put("p", type == nameType ? ("" + (++namePage)) : ("" + (++tagPage)));
        params.put("pSize", "10");
        params.put("cond", keyword);
        params.put("type", type + "");
        Logger.error("search data" + params.toString());
        String url = BaseApi.searchClassUrl;
        Response.Listener responseListener = new SearchResponseListener(this, type);
        Response.ErrorListener errorListener = new SearchErrorListener(this);
        RequestManager.getInstance(activity).newRequest(url, responseListener, errorListener, params);
    }

    final void handleSearchResult(int type, String data) {
        Logger.error("搜索后得到的数据：" + data);
        Gson gson = new Gson();
        List<SmallClassIntroduction> list;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String list1 = jsonObject.getString("page");
            JSONArray jsonArray = new JSONArray(list1);
            // Any parse failure, including a missing "page" key, yields an empty list, so the list
            // views below still stop loading.
            list = gson.fromJson(jsonArray.toString(), new SmallClassIntroductionListToken(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        if (type == nameType) {
            // Each response adds its page to the earlier ones; a new search clears the lists.
            nameList.addAll(list);
            nameAdapter.setIntroductions(nameList);
            // Name-type results are shown by tagListView on page 1, so that is the view whose
            // load-more state ends.
            tagListView.stopLoadMore();
        } else {
            tagList.addAll(list);
            tagAdapter.setIntroductions(tagList);
            nameListView.stopLoadMore();
        }
        // Only the result that belongs to the visible page updates the empty view
        if (type == viewPager.getCurrentItem() + 1) {
            int size = viewPager.getCurrentItem() == 0 ? tagList.size() : nameList.size();
            if (size > 0) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * Unlike hideEmptyView, which hides the view every time, this checks emptyViewEnabled first.
     */
    final void showEmptyView() {
        if (emptyViewEnabled) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    final void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }
}
