/*
 * Shows notifications in a two-tab pager under a title bar, using a URL passed in the launching
 * intent. onCreate stores the URL and looks up the tab indicator and pager in onClick2; onRefresh
 * then builds the adapter, picks the starting tab and has the adapter load the URL. It also
 * cancels notification 123, and onStop cancels pending requests under three tags.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.edu.garmero.wordsnet_d.adapter.PersonalNotifyPagerAdapter;
import cn.edu.garmero.wordsnet_d.callback.IndexCallback;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.view.TabPageIndicator;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import cn.edu.garmero.wordsnet_d.R;

public class NotifyActivity extends TitleBarActivity implements IndexCallback {

    private TabPageIndicator tabIndicator;

    private ViewPager viewPager;

    private PersonalNotifyPagerAdapter adapter;


    private String webviewUrl;

    public static void start(Context context, String url) {
        Intent i = new Intent(context, NotifyActivity.class);
        i.putExtra("webview_url", url);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("通知");
        // Null when the activity is started without the "webview_url" extra, and that null reaches
        // loadWebPage unchanged.
        webviewUrl = getIntent().getStringExtra("webview_url");
        setContentView(R.layout.activity_notify);
        // Must follow setContentView so the lookups find the views, and must come before
        // onRefresh, which uses both of them.
        onClick2();
        onRefresh();

        try {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.cancel(123);  //清除通知
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClick2() {
        tabIndicator = (TabPageIndicator) findViewById(R.id.notify_indicator);
        viewPager = (ViewPager) findViewById(R.id.notify_pager);
    }

    // Sets up the pager and opens the personal tab (0) or the other tab (1).
    private void onRefresh() {

        adapter = new PersonalNotifyPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // This activity is registered as the adapter's index listener, but onIndex has an empty
        // body, so index events change nothing here.
        adapter.setListener(this);
        tabIndicator.setViewPager(viewPager);
        boolean b = false;
        try {
            // A missing extra yields false, which opens tab 1.
            b = getIntent().getBooleanExtra("PERSONAL_NORIFICATION", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (b) {
            viewPager.setCurrentItem(0, true);
        } else {
            viewPager.setCurrentItem(1, true);
        }
        adapter.loadWebPage(webviewUrl);


    }

    @Override
    public void onIndex(int index) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests are cancelled by tag whenever the screen stops, including when another activity
        // covers it.
        RequestManager.getInstance(this).cancelRequests("getNotifyList");
        RequestManager.getInstance(this).cancelRequests("checkAgreeOrRefuse");
        RequestManager.getInstance(this).cancelRequests("updateMessageState");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
