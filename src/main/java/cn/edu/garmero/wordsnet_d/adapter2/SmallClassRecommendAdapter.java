/*
 * Drives a two-page pager of recommended classes: page 0 lists pop classes and page 1 top classes,
 * each with a "more" button. Construction creates both lists and their adapters, then fires both
 * network requests. The response listeners append to popList or topList, refresh the matching
 * adapter and call updateViewPagerHeight. Pages are built on demand in instantiateItem, and the
 * listener classes read the package-private lists and activity directly.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SmallClassRecommendAdapter extends PagerAdapter {

    /**
     * Read directly by the listener classes in this package.
     */
    Activity activity;

    ArrayList<SmallClassIntroduction> popList;
    ArrayList<SmallClassIntroduction> topList;
    SmallClassIntroductionAdapter popAdapter;
    SmallClassIntroductionAdapter topAdapter;

    private ViewPager viewPager;
    /**
     * Point at the page most recently built by instantiateItem, whichever page that was;
     * updateViewPagerHeight measures only these.
     */
    private ListView currentListView;
    private TextView currentMoreButton;

    public SmallClassRecommendAdapter(Activity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
        initAdapters();
    }

    private void initAdapters() {
        popList = new ArrayList<>();
        topList = new ArrayList<>();
        // The adapters wrap these same list objects, which the response listeners later append to.
        // The boolean passed is false for pop and true for top.
        popAdapter = new SmallClassIntroductionAdapter(activity, popList, false);
        topAdapter = new SmallClassIntroductionAdapter(activity, topList, true);

        // Both requests are issued back to back, so their responses may arrive in either order;
        // each one resizes the pager.
        requestPopList();
        requestTopList();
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
        View view = LayoutInflater.from(activity).inflate(R.layout.view_small_class_recommend_viewpager, null);
        ListView listView = (ListView) view.findViewById(R.id.view_small_class_recommend_viewpager_listview);
        TextView moreButton = (TextView) view.findViewById(R.id.view_small_class_recommend_viewpager_more_btn);
        moreButton.setText(getMoreText(position));
        moreButton.setOnClickListener(new MoreButtonClickListener(this, position));
        listView.setAdapter(position == 0 ? popAdapter : topAdapter);
        listView.setOnItemClickListener(new SmallClassItemClickListener(this, position));
        currentListView = listView;
        currentMoreButton = moreButton;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // pages are rebuilt.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Pop3";
            case 1:
                return "Top3";
        }
        // Positions other than 0 and 1 fall back to the base class title.
        return super.getPageTitle(position);
    }

    private String getMoreText(int position) {
        switch (position) {
            case 0:
                return "更多Pop小班";
            case 1:
                return "更多Top小班";
        }
        return "Pop3";
    }

    private void requestPopList() {
        Map<String, String> params = new HashMap<>();
        // Both lists use the same endpoint. Type 2 is paired with the pop listeners here, and type
        // 1 with the top listeners in requestTopList.
        params.put("type", "2");
        RequestManager.getInstance(activity).newRequest(BaseApi.homepageClassesUrl, new PopResponseListener(this), new PopErrorListener(this), params);
    }

    private void requestTopList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        RequestManager.getInstance(activity).newRequest(BaseApi.homepageClassesUrl, new TopResponseListener(this), new TopErrorListener(this), params);
    }

    // Resizes the pager so the last created list and its "more" button fit without scrolling
    final void updateViewPagerHeight() {
        // Nothing happens until a page has been instantiated, so a response that arrives earlier
        // leaves the pager size unchanged.
        if (currentMoreButton != null && currentListView != null) {
            ViewUtils.measureView(currentMoreButton);
            int listviewHeight = ViewUtils.measureListViewSize(currentListView).getSecond();
            int moreBtnHeight = currentMoreButton.getMeasuredHeight();
            // New LinearLayout params replace the pager's existing ones, so this relies on the
            // pager's parent being a LinearLayout. The width matches the parent and the height is
            // list plus button.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listviewHeight + moreBtnHeight);
            viewPager.setLayoutParams(params);
        }
    }
}
