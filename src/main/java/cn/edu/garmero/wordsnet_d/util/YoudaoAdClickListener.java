/*
 * Passes a click on to the Youdao SDK's NativeResponse along with the loader's ad view. It then
 * reports an analytics event chosen by the loader's review mode, reaching the loader through the
 * holder.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.enums.ReviewMode;

import com.youdao.sdk.nativeads.NativeResponse;

class YoudaoAdClickListener implements View.OnClickListener {
    final AdHolder holder;
    final NativeResponse nrAd;
    YoudaoAdClickListener(AdHolder holder, NativeResponse nrAd) {
        this.holder = holder;
        this.nrAd = nrAd;
    }

    @Override
    public void onClick(View v) {
        nrAd.handleClick(holder.loader.adView);
        // The label carries no ad title; modes other than REST, PUNCH and LOCK report nothing.
        if (holder.loader.mode == ReviewMode.REST) {
            UmengEventReporter.reportEvent(holder.loader.context, "休息页面-有道广告");
        } else if (holder.loader.mode == ReviewMode.PUNCH) {
            UmengEventReporter.reportEvent(holder.loader.context, "打卡完成页-有道广告");
        } else if (holder.loader.mode == ReviewMode.LOCK) {
            UmengEventReporter.reportEvent(holder.loader.context, "锁屏页面-有道广告");
        }
    }
}
