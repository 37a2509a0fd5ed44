/*
 * Opens an ad link. A null or empty url is ignored; otherwise the click is reported through
 * UmengEventReporter and WebViewActivity starts with the url and a fixed title.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.WebViewActivity;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class WebLinkClickListener implements View.OnClickListener {
        final AdViewPager host;
	final String url;

	WebLinkClickListener(AdViewPager viewPager, String url) {
		this.host = viewPager;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		if (url == null || url.length() == 0) {
			return;
		}
		UmengEventReporter.reportClickAd(host.context, url);
		WebViewActivity.start(host.context, url, "内容详情", false);
	}

}
