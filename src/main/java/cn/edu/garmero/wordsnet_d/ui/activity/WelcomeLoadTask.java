/*
 * Background startup for the welcome screen. It loads data, pads the wait to at least two seconds
 * and sets the recommendation date once, then routes to the guide, book selection, main or login
 * screen. It may start a one-off database check on its own thread. It then initialises VIP state,
 * finishes the welcome activity and returns false.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.commons.lang3.StringUtils;

import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.update.UpdateManager;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.vip.cache.VipBootstrap;

class WelcomeLoadTask extends AsyncTask<Object, Void, Boolean> {

    final WelcomeActivity activity;

    WelcomeLoadTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // 初始化数据
        long spanTime = 2000L - activity.initData();
        // initData's return value is treated as elapsed milliseconds: 600 gives a 1400 ms sleep,
        // while 2000 or more skips the sleep.
        if (spanTime > 0) {
            try {
                Thread.sleep(spanTime);
                Log.e("slepp", "" + spanTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // 设置推荐应用的开始时间
        if (AppPreferences.hasAnyBookSelected(activity) || UpdateManager.isListenInstalled(activity)) {
            // The date is set only while it is still -1. Users with a chosen book or the listen
            // app get a date built from todayInt minus 10, and others get one built from today.
            if (AppPreferences.getShowRecommendListenDate(activity) == -1) {
                AppPreferences.setShowRecommendListenDate(activity, DateUtil.compactDateToMinutes(DateUtil.todayInt() - 10));
            }
        }else if (AppPreferences.getShowRecommendListenDate(activity) == -1) {
            AppPreferences.setShowRecommendListenDate(activity, DateUtil.compactDateToMinutes(DateUtil.todayInt()));
        }

        // 首次开启应用
        if (AppPreferences.isPerUserFlag(activity)) {
            // On first launch, today is recorded as the update time and the guide opens instead of
            // the login checks.
            AppPreferences.setUpdateTime(activity, DateUtil.todayInt());
            GuideActivity.start(activity);
        } else {
            // 检测是否是游客账号
            String loginId = AppPreferences.getLoginId(activity);
            if (!StringUtils.isEmpty(loginId) && (StringUtils.isEmpty(loginId)
                    || StringUtils.equals(loginId, "guest")
                    || LoginManager.getInstance(activity).isLoggedIn())) {
                // 已登录
                if (!AppPreferences.hasAnyBookSelected(activity)) {
                    // 如果还没有选词库，进入选词库界面
                    SelectBookActivity.start(activity, 0);
                } else {
                    // 进入主界面
                    MainActivity.start(activity);
                }
            } else {
                // 未登录成功，进入登录界面
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("isAfterLogout", true);
                activity.startActivity(intent);
            }
        }

        // WelcomeSyncRunnable sets this flag itself, so later launches skip starting the check.
        if (!AppPreferences.isDidFixWordsLogTable(activity)) {
            new Thread(new WelcomeSyncRunnable(this)).start();
        }

        VipBootstrap.init(activity);

        // The welcome activity finishes after routing on every path.
        activity.finish();
        return false;
    }
}
