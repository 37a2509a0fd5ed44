/*
 * Click handler for a custom ad: opens the ad's forwardUrl in WebViewActivity with the loader's
 * context, then reports an analytics event.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.AdBean;
import cn.edu.garmero.wordsnet_d.bean.enums.ReviewMode;
import cn.edu.garmero.wordsnet_d.ui.activity.WebViewActivity;

class CustomAdClickListener implements View.OnClickListener {
    final AdLoader loader;
    final AdBean ad;
    final String type;
    CustomAdClickListener(AdLoader loader, AdBean ad, String type) {
        this.loader = loader;
        this.ad = ad;
        this.type = type;
    }
    @Override
    public void onClick(View v) {
        WebViewActivity.start(loader.context, ad.forwardUrl, "", false);
        // The label prefix is chosen by the loader's review mode and carries the type and ad
        // title; any mode other than REST, PUNCH or LOCK reports nothing.
        if (loader.mode == ReviewMode.REST) {
            UmengEventReporter.reportEvent(loader.context, "休息页面-自定义广告-" + type + ":(" + ad.title + ")");
        } else if (loader.mode == ReviewMode.PUNCH) {
            UmengEventReporter.reportEvent(loader.context, "打卡完成页-自定义广告-" + type + ":(" + ad.title + ")");
        } else if (loader.mode == ReviewMode.LOCK) {
            UmengEventReporter.reportEvent(loader.context, "锁屏页面-自定义广告-" + type + ":(" + ad.title + ")");
        }
    }
}
