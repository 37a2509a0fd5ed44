/*
 * Handles taps on the list header. When an ad with a non-empty forward URL is set, it logs an
 * ad-click event whose label depends on whether the saved essay class is basic, then opens that
 * URL in the app's web view. Otherwise the header is treated as an essay and goes through the
 * fragment's essay click path.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.enums.BookType;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.WebViewActivity;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import org.apache.commons.lang3.StringUtils;

class AdBannerClickListener implements View.OnClickListener {
    final EssayFragment fragment;

    AdBannerClickListener(EssayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.adBean != null && !StringUtils.isEmpty(fragment.adBean.forwardUrl)) {
            if (BookType.isBasic(AppPreferences.getEssayClassId(fragment.activity))) {
                UmengEventReporter.logEssayAdClick(fragment.activity, "阅读页面-自定义广告-中学:(" + fragment.adBean.title + ")");
            } else {
                UmengEventReporter.logEssayAdClick(fragment.activity, "阅读页面-自定义广告-大学:(" + fragment.adBean.title + ")");
            }
            WebViewActivity.start(fragment.activity, fragment.adBean.forwardUrl, "", false);
        } else {
            // Without an ad, the header shows the first essay, so getEssay() supplies it;
            // onEssayClick ignores a null essay.
            fragment.onEssayClick(fragment.essayHeaderView.getEssay(), v);
        }

    }
}
