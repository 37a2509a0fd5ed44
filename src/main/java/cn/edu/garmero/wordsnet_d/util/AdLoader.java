/*
 * Chooses between a config ad and a Youdao ad on each refresh, and runs the callback once either
 * source has set a title. A failed Youdao request only logs, so the callback never runs for that
 * request. The Youdao client is created at most once per loader and reused by later refreshes.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.RequestParameters;
import com.youdao.sdk.nativeads.YouDaoNative;

import java.util.EnumSet;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.AdBean;
import cn.edu.garmero.wordsnet_d.bean.enums.ReviewLevel;
import cn.edu.garmero.wordsnet_d.bean.enums.ReviewMode;
import cn.edu.garmero.wordsnet_d.callback3.ActionCallback;
import cn.edu.garmero.wordsnet_d.config.AppConfigManager;

/**
 * Fills the text ad of the rest, punch-finished and lock screens. A custom ad from the app config
 * (AdUtils.adList) for the screen's mode and the user's school stage comes first; without one a
 * Youdao native ad is requested. When an ad's title is in place the callback is run, which shows
 * the text. Until the config has loaded, the loader waits for it (AdRefreshCallback).
 */
public class AdLoader {

    private static final String AD_UNIT_ID = "YOUR_YOUDAO_AD_UNIT_ID";

    final Context context;
    private YouDaoNative youDaoNative;
    private final TextView adText;
    final View adView;
    private final ActionCallback callback;
    final ReviewMode mode;

    public AdLoader(Context context, YouDaoNative youDaoNative, TextView adText, View adView,
                    ActionCallback callback, ReviewMode mode) {
        this.context = context;
        this.youDaoNative = youDaoNative;
        this.adText = adText;
        this.adView = adView;
        this.callback = callback;
        this.mode = mode;
    }

    public void load() {
        // A null list means the config has not arrived yet; the loader registers itself and shows
        // nothing on this call.
        if (AdUtils.adList == null) {
            // 配置未加载完成，加载后再刷新
            AppConfigManager.addListener(new AdRefreshCallback(this));
        } else {
            refresh();
        }
    }

    public void refresh() {
        // Custom ads come first; Youdao is asked only when none fits this mode and school stage.
        AdBean ad = pickCustomAd();
        if (ad != null) {
            adText.setText(ad.title);
            adText.setOnClickListener(new CustomAdClickListener(this, ad, "文字"));
            callback.onAction();
        } else {
            requestYoudaoAd();
        }
    }

    /**
     * The punch screen has no custom ads of its own.
     */
    private AdBean pickCustomAd() {
        // The stage comes from AdUtils.isMiddleSchoolBook: true picks the middle-school level and
        // false the university one.
        boolean middle = AdUtils.isMiddleSchoolBook();
        if (mode == ReviewMode.REST) {
            return AdUtils.pickAd(middle ? ReviewLevel.REST_MIDDLE : ReviewLevel.REST_UNIVERSITY);
        } else if (mode == ReviewMode.LOCK) {
            return AdUtils.pickAd(middle ? ReviewLevel.LOCK_MIDDLE : ReviewLevel.LOCK_UNIVERSITY);
        }
        // Every mode other than REST and LOCK gets null, so it always falls back to Youdao.
        return null;
    }

    private void requestYoudaoAd() {
        // Created on first need and kept; a client passed to the constructor is used as it is,
        // without the listeners set below.
        if (youDaoNative == null) {
            youDaoNative = new YouDaoNative(context, AD_UNIT_ID, new NetworkListener());
            youDaoNative.setNativeEventListener(new YoudaoAdEventListener(this));
        }
        // Asks only for the title and text assets, with no location and an empty keyword string.
        RequestParameters parameters = new RequestParameters.Builder()
                .location(null).keywords("")
                .desiredAssets(EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                        RequestParameters.NativeAdAsset.TEXT))
                .build();
        youDaoNative.makeRequest(parameters);
    }

    private class NetworkListener implements YouDaoNative.YouDaoNativeNetworkListener {
        @Override
        public void onNativeLoad(NativeResponse nativeResponse) {
            adText.setText(nativeResponse.getTitle());
            adText.setOnClickListener(new YoudaoAdClickListener(new AdHolder(AdLoader.this), nativeResponse));
            // Impressions are recorded against adView, which may be a different view from the text
            // view that takes the click.
            nativeResponse.recordImpression(adView);
            callback.onAction();
        }

        @Override
        public void onNativeFail(NativeErrorCode errorCode) {
            // Failure only logs; the callback is not run, so the ad text stays as it was.
            Logger.debug("有道广告加载失败:" + errorCode);
        }
    }
}
