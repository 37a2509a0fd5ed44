/*
 * Two-page pager adapter: page 0 is a pull-to-refresh list of personal notifications and page 1 is
 * a web view. List loads go through RequestManager with a new listener pair for each request.
 * Those listeners write back into this adapter's package-private fields, such as notifyItems,
 * notifyData, currentPage and the list views, and then refresh the list adapter. sendJoinResponse
 * posts agree or refuse replies, whose results JoinResultListener handles, and updateMessageState
 * posts status changes. Page 0 must be instantiated before any load, because loading uses the
 * views created there.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.PersonalNotify;
import cn.edu.garmero.wordsnet_d.callback.IndexCallback;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.view.CustomWebView;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnLoadMoreListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnRefreshListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.XListView;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import com.google.gson.Gson;
import cn.edu.garmero.wordsnet_d.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalNotifyPagerAdapter extends PagerAdapter implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Notifications gathered across loaded pages and shown by adapter; the list is cleared when a
     * page 0 reply arrives.
     */
    List<PersonalNotify.PersonalNotifyItem> notifyItems;
    public LinearLayout refreshLayout;
    public TextView noNotifyText;
    long classId;
    NotifyAdapter adapter;
    /**
     * The last page that loaded successfully; load-more asks for the page after it.
     */
    int currentPage;
    DisplayImageOptions displayOptions;
    Gson gson;
    /**
     * Optional callback that is told index 0 when the first page comes back empty.
     */
    IndexCallback listener;
    ImageLoader imageLoader;
    PersonalNotify notifyData;
    /**
     * Shared with JoinResultListener, which dismisses it on each reply; a touch outside does not
     * dismiss it.
     */
    ProgressDialog progressDialog;
    private String userKey;
    Context context;
    private View contentView;
    private CustomWebView webView;
    XListView notifyList;

    public PersonalNotifyPagerAdapter(Context cxt) {
        notifyItems = new ArrayList();
        imageLoader = ImageLoader.getInstance();
        context = cxt;
        webView = new CustomWebView(cxt);
        webView.hideTitleBar();
        adapter = new NotifyAdapter(this);
        gson = new Gson();
        currentPage = 0;
        progressDialog = new ProgressDialog(cxt);
        progressDialog.setCanceledOnTouchOutside(false);
        // classId and userKey are read once here, so this adapter does not see later preference
        // changes.
        classId = AppPreferences.getSmallClassId(cxt);
        userKey = AppPreferences.getHxClassId(cxt);
        // Avatars show the default drawable while loading, for empty URIs and on failure, and they
        // are cached in memory only.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_default).showImageForEmptyUri(R.drawable.avatar_default).showImageOnFail(R.drawable.avatar_default).cacheInMemory(true).cacheOnDisk(false).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    public void setListener(IndexCallback indexcallback) {
        listener = indexcallback;
    }

    public void loadWebPage(String s) {
        webView.loadUrl(s);
    }

    @Override
    public int getCount() {
        // Fixed at two pages: notifications and the web view.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        View view = null;
        // Page 0 inflates the list page and stores its views in fields. loadNotifyList touches
        // refreshLayout and noNotifyText, so it needs this page to exist first.
        if (i == 0) {
            contentView = LayoutInflater.from(context).inflate(R.layout.view_personal_notify, null);
            notifyList = (XListView) contentView.findViewById(R.id.personal_notify_list);
            notifyList.setAdapter(adapter);
            refreshLayout = (LinearLayout) contentView.findViewById(R.id.refresh_layout);
            noNotifyText = (TextView) contentView.findViewById(R.id.no_notify_tv);
            refreshLayout.setOnClickListener(new NotifyRefreshClickListener(this));
            viewgroup.addView(contentView);
            // Both pull callbacks go to this adapter, which loads page 0 on refresh and the next
            // page on load-more.
            notifyList.setPullRefreshEnable(this);
            notifyList.setPullLoadEnable(this);
            notifyList.startRefresh();
            view = contentView;
        } else {
            // Page 1 adds the layout of the web view built once in the constructor, so every
            // instantiation adds that same view.
            viewgroup.addView(webView.getLayout());
            view = webView.getLayout();
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        // Views are only removed here. A re-instantiated page 0 inflates a fresh layout and
        // overwrites the view fields.
        viewgroup.removeView((View) obj);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        CharSequence list = null;
        // Positions 0 and 1 get fixed titles, and any other position falls back to the superclass.
        switch (i) {
            default:
                list = super.getPageTitle(i);
                break;
            case 0:
                list = "\u4E2A\u4EBA\u6D88\u606F";
                break;
            case 1:
                list = "\u7CFB\u7EDF\u901A\u77E5";
                break;
        }
        return list;
    }

    @Override
    public void onLoadMore() {
        // For example, after page 2 loads this requests page 3; currentPage changes only when that
        // reply arrives.
        loadNotifyList(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        loadNotifyList(0);
    }

    /**
     * Hides the retry layout and empty text before the request, and the error listener shows the
     * retry layout again. The page goes to the listener so the reply knows whether to clear the
     * list.
     */
    private void loadNotifyList(int page) {
        refreshLayout.setVisibility(View.GONE);
        noNotifyText.setVisibility(View.GONE);
        HashMap hashmap = new HashMap();
        hashmap.put("userId", (new StringBuilder()).append("").append(AppPreferences.getStudentId(context)).toString());
        hashmap.put("page", (new StringBuilder()).append("").append(page).toString());
        RequestManager.getInstance(context).newRequestWithTag(BaseApi.newMessageUrl, new NotifyListLoadListener(this, page), new NotifyListLoadErrorListener(this), hashmap, "getNotifyList");
    }

    /**
     * Sends an agree or refuse reply to a join message, with each value as a decimal string.
     * inUserId is added only for types 6 and 7, so type 6 with inUserId 45 adds inUserId=45, yet
     * it always goes to JoinResultListener as the command target. The classId parameter shadows
     * the field of the same name.
     */
    final void sendJoinResponse(int userId, int messageId, int type, long classId, int inUserId) {
        HashMap hashmap = new HashMap();
        hashmap.put("classId", (new StringBuilder()).append("").append(classId).toString());
        hashmap.put("userId", (new StringBuilder()).append("").append(userId).toString());
        hashmap.put("mid", (new StringBuilder()).append("").append(messageId).toString());
        hashmap.put("type", (new StringBuilder()).append("").append(type).toString());
        if (type == 6 || type == 7)
            hashmap.put("inUserId", (new StringBuilder()).append("").append(inUserId).toString());
        Logger.info(hashmap.toString());
        RequestManager.getInstance(context).newRequestWithTag(BaseApi.checkAgreeOrRefuseUrl, new JoinResultListener(this, type, inUserId), new ReplyErrorListener(this, type), hashmap, "checkAgreeOrRefuse");
    }

    /**
     * Posts receiverId, senderId and type as strings to the message status endpoint. Replies go to
     * UpdateResponseListener and UpdateErrorListener.
     */
    final void updateMessageState(int receiverId, int senderId, int type) {
        HashMap hashmap = new HashMap();
        hashmap.put("receiverId", (new StringBuilder()).append("").append(receiverId).toString());
        hashmap.put("senderId", (new StringBuilder()).append("").append(senderId).toString());
        hashmap.put("type", (new StringBuilder()).append("").append(type).toString());
        Logger.info(hashmap.toString());
        RequestManager.getInstance(context).newRequestWithTag(BaseApi.updateMessageStatusUrl, new UpdateResponseListener(this), new UpdateErrorListener(this), hashmap, "updateMessageState");
    }
}
