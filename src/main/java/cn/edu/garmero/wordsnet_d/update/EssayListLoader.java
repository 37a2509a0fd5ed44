/*
 * Fetches pages of essays for the stored essay class and hands them to an EssayLoadCallback. Pages
 * come from the server when mobile data or Wi-Fi is up, and from EssayDao otherwise. loadAllEssays
 * serves the unfiltered list, and loadFilteredEssays adds a read filter whose server call needs a
 * login. Both network paths use one request tag, so each new request cancels a pending one, and
 * they share one pair of listeners. Local results arrive as Essay lists, while network results
 * arrive as raw text with the loadingMore flag.
 */
package cn.edu.garmero.wordsnet_d.update;

import android.content.Context;

import com.android.volley.Response;

import cn.edu.garmero.wordsnet_d.bean.essay.Essay;
import cn.edu.garmero.wordsnet_d.callback3.EssayLoadCallback;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.EssayDao;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类的作用是为了向服务器请求本班的原声臻美文章列表
 */

public class EssayListLoader {
    private Context context;
    /**
     * Filter from the last load call: 0 takes the unfiltered path, 1 asks for read essays, and any
     * other value is sent to the server as isRead 0.
     */
    private int readFilter;
    /**
     * Left package-private because the listener classes in this package call it directly.
     */
    EssayLoadCallback callback;
    /**
     * Set just before each network request and read by EssayListResponseListener: false for the
     * class-wide endpoint and true for the per-user endpoint.
     */
    boolean loadingMore = false;

    public EssayListLoader(Context context, EssayLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    Response.Listener<String> successListener = new EssayListResponseListener(this);


    Response.ErrorListener errorListener = new EssayListErrorListener(this);


    /**
     * 真正发送请求
     * @param params
     */
    private void requestEssayList(Map params) {
        // Cancels any in-flight getEssayList request first, so the shared listeners receive only
        // the latest page's answer.
        RequestManager.getInstance(context).cancelRequests("getEssayList");
        loadingMore = false;
        RequestManager.getInstance(context).newRequestWithTag(BaseApi.essayPaginationUrl,
                successListener, errorListener, params, "getEssayList");
    }

    private void requestMoreEssays(Map params) {
        RequestManager.getInstance(context).cancelRequests("getEssayList");
        loadingMore = true;
        RequestManager.getInstance(context).newRequestWithTag(BaseApi.userEssayPaginationUrl,
                successListener, errorListener, params, "getEssayList");

    }

    /**
     * 先判断联网情况
     * @param p
     * @param filter
     */
    public void loadAllEssays(int p, int filter) {
        // Offline means neither mobile nor Wi-Fi reports a connection; the page then comes from
        // the database, and the callback fires before this method returns.
        this.readFilter = filter;
        // 如果当前没有联网
        if ((!NetworkState.getInstance(context).getMobile() && !NetworkState.getInstance(context).getWifi())) {
            Logger.debug("通过class获取,网络未连接，从数据库取");
            loadFromLocal(p);
        } else {
            requestFromNetwork(p);
        }
    }

    private void requestFromNetwork(int p){
        // Anonymous request made of the page number, a fixed page size of 10 and the stored class
        // id.
        Map params = new HashMap();
        params.put("p", "" + p);
        params.put("pSize", "10");
        params.put("c", "" + AppPreferences.getEssayClassId(context));
        Logger.info(params.toString());
        requestEssayList(params);
    }

    private void loadFromLocal(int p){
        List<Essay> localArticles = EssayDao.getInstance().getEssaysByClass(p, AppPreferences.getEssayClassId(context));
        callback.onEssaysLoaded(localArticles);
    }

    /**
     * 判断登录再判断联网
     * @param p
     * @param filter
     */
    public void loadFilteredEssays(int p, int filter) {
        this.readFilter = filter;
        // Filter 0 skips the login check entirely; logged-out users get local handling of the
        // filter, and logged-in users go online or offline by network state.
        if (filter == 0) {
            loadAllEssays(p, filter);
        } else if (!LoginManager.getInstance(context).isLoggedIn()) {
            loadReadEssays(p);
        } else {
            loadByNetworkState(p);
        }
    }

    private void loadReadEssays(int p){
        // When logged out, the read filter only triggers onLoadStart and loads nothing; any other
        // non-zero filter falls back to the full class list with the filter ignored.
        if (readFilter == 1) {
            // 如果过滤条件为“已阅读”
            callback.onLoadStart();
        } else {
            loadAllEssays(p, readFilter);
        }
    }
    private void loadByNetworkState(int p){
        if (!NetworkState.getInstance(context).getMobile() && !NetworkState.getInstance(context).getWifi()) {
           loadEssayPageLocal(p);
        } else {
          requestEssayPage(p);
        }
    }

    private void requestEssayPage(int p){
        Map params = new HashMap();
        // Per-user request carrying the login token along with class, read flag, page and a page
        // size of 10; the copy below strips the token before logging.
        params.put("t", AppPreferences.getToken(context));
        params.put("c", "" + AppPreferences.getEssayClassId(context));
        params.put("isRead", readFilter == 1 ? "1" : "0");
        params.put("p", "" + p);
        params.put("pSize", "10");
        // 日志中不输出登录凭据
        Map logParams = new HashMap(params);
        logParams.remove("t");
        Logger.debug(logParams.toString());
        requestMoreEssays(params);
    }

    /**
     * Offline counterpart of requestEssayPage, reading the filtered page for the stored class from
     * the database.
     */
    private void loadEssayPageLocal(int p){
        List<Essay> localArticles = EssayDao.getInstance().getFilteredEssays(readFilter, p, AppPreferences.getEssayClassId(context));
        callback.onEssaysLoaded(localArticles);
    }

    /**
     * Sent with newRequest instead of under the getEssayList tag, and its listeners only log the
     * response or ignore the error.
     */
    public void reportClick(int essayId) {
        Map params = new HashMap();
        params.put("id", "" + essayId);
        RequestManager.getInstance(context).newRequest(BaseApi.incrReadingUrl,
                new ClickCountResponseListener(this),
                new ClickCountErrorListener(this), params);

    }
}
