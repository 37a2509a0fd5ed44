/*
 * Shows the small-class home list. On creation it asks the homepage-classes endpoint once with
 * type 3. After that, pull-to-refresh and load-more ask the newest-classes endpoint for pages,
 * sending p and pSize. The listeners built with this activity handle the replies. The
 * introductions list is shared with the adapter, and refreshList hands it back to the adapter and
 * stops both list indicators. The two title-bar text buttons open search or, after the login and
 * punch-count checks pass, class creation.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.edu.garmero.wordsnet_d.adapter2.SmallClassHomeAdapter;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnLoadMoreListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnRefreshListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.XListView;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 小班首页：广告、热门标签、Pop/Top 推荐三个头部，下面是最新创建的小班列表（分页加载）
 */
public class SmallClassHomeActivity extends TitleBarActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    /**
     * Sent as pSize on every paged request made by requestPage.
     */
    private static final int PAGE_SIZE = 10;

    private XListView listView;
    private SmallClassHomeAdapter adapter;

    /**
     * The same list object is given to the adapter in onCreate and again in refreshList, so
     * changes to it show up once refreshList runs.
     */
    ArrayList<SmallClassIntroduction> introductions = new ArrayList<SmallClassIntroduction>();
    /**
     * 最新小班分页加载的页码，首页请求的最新小班算作第 1 页
     */
    int page = 1;
    /**
     * 下拉刷新时置为 true：下一页数据到达时先清空列表再填入
     */
    boolean hasMorePages = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, SmallClassHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("小班");
        setContentView(R.layout.activity_small_class_home);
        setText1("搜索", this);
        setText2("创建", this);

        listView = (XListView) findViewById(R.id.small_class_home_listview);
        // The adapter gets the list before any data has arrived, so the screen starts with no
        // rows.
        adapter = new SmallClassHomeAdapter(this);
        adapter.setIntroductions(introductions);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(this);
        listView.setPullLoadEnable(this);
        listView.setOnItemClickListener(new SmallClassHomeItemClickListener(this));

        // The first load uses the homepage endpoint, not requestPage, and leaves page at 1. The
        // first load-more therefore asks for page 2.
        requestNewest();
    }

    @Override
    protected String getPageKey() {
        return "小班首页";
    }

    @Override
    public void onClick(View v) {
        // This compares object identity with the title bar's text views, which were registered
        // with this listener in onCreate.
        if (v == getText1()) {
            SmallClassSearchActivity.start(this);
        } else if (v == getText2()) {
            createSmallClass();
        }
    }

    /**
     * 创建小班需要登录，并且打卡天数达到服务器配置的天数
     */
    private void createSmallClass() {
        // A user who is not logged in is sent to the login screen, and the punch-count check is
        // never reached.
        if (!LoginManager.getInstance(this).isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        int needDays = AppPreferences.getCreateSmallclassPunchcount(this);
        // Example: if the server requires 7 days and the user has 5, the toast names 7 and the
        // method returns. A count equal to the requirement passes.
        if (WordDatabase.getInstance(this).getPunchCount() < needDays) {
            ToastUtils.showToast(this, "打卡满" + needDays + "天才能创建小班哦");
            return;
        }
        // The event is reported only after both checks pass, just before the create screen opens.
        UmengEventReporter.reportCreateSmallClass(this);
        SmallClassCreateActivity.start(this);
    }

    /**
     * 首页的最新小班
     */
    private void requestNewest() {
        Map<String, String> params = new HashMap<String, String>();
        // 与 Pop(2)、Top(1) 同一个接口，3 为最新创建
        params.put("type", "3");
        RequestManager.getInstance(this).newRequest(BaseApi.homepageClassesUrl,
                new NewestClassResponseListener(this), new SmallClassHomeErrorListener(this), params);
    }

    private void requestPage() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", page + "");
        params.put("pSize", PAGE_SIZE + "");
        RequestManager.getInstance(this).newRequest(BaseApi.newestClassesUrl,
                new SmallClassPageResponseListener(this), new SmallClassPageErrorListener(this), params);
    }

    @Override
    public void onRefresh() {
        // The page is reset to 1 before the request, so a refresh fetches page 1 of the paged
        // endpoint rather than calling the homepage request again.
        hasMorePages = true;
        page = 1;
        requestPage();
    }

    @Override
    public void onLoadMore() {
        // The page goes up before the request is sent. Example: page 1 after a refresh becomes
        // p=2.
        page++;
        requestPage();
    }

    /**
     * Both the refresh and load-more indicators are stopped, whichever of the two started the
     * request.
     */
    final void refreshList() {
        adapter.setIntroductions(introductions);
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
