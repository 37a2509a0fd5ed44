/*
 * Shows a banner pager inside the ad container. After the host activity is created, the container
 * is looked up, and a pager is built and added with the current title and link lists. A request to
 * the page web items endpoint is then sent, with listeners that receive this fragment. updateAds
 * later refills both lists from delimited strings and pushes them into the same pager.
 * initAdContainer reads getView, so it must run after onCreateView and before requestAds adds the
 * pager.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.AdViewPager;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告页面
 */
public class AdFragment extends ActivityFragment implements
		View.OnClickListener {

	private LinearLayout adContainer;
	private AdViewPager adView;

	private List<String> titles = new ArrayList<>();
	private List<String> links = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ad, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initAdContainer();
		setupAds();
	}

	@Override
	public void onClick(View v) {

	}

	private void initAdContainer() {
		adContainer = (LinearLayout) getView().findViewById(R.id.ad_container);
	}

	private void setupAds() {
		requestAds();
	}

	private void requestAds() {
		// The size argument is three eighths of the screen width in integer arithmetic, so 1080 px
		// gives 3240 / 8 = 405. The pager starts with both lists still empty.
		adView = new AdViewPager(
				activity,
				null,
				ScreenUtils.getScreenWidth(activity) * 3
						/ 8, true);
		adView.setImages(titles, links);
		adContainer.addView(adView);

		Map<String, String> params = new HashMap<>();
		RequestManager
				.getInstance(activity)
				.newRequest(
						BaseApi.findPageWebItemsUrl,
						new SmallClassBannerListener(AdFragment.this),
						new BannerErrorListener(AdFragment.this), params);
	}

	/**
	 * The container is made visible only when at least one title was parsed. With none, the pager
	 * keeps its previous images.
	 */
	final void updateAds(String titles
			, String links) {
		parseTitles(titles);
		parseLinks(links);

		if (this.titles.size() != 0) {
			adContainer.setVisibility(View.VISIBLE);
			adView.setImages(this.titles, this.links);
		}
	}

	/**
	 * Splits on the four-character separator "#$#$" and keeps empty pieces, so "a#$#$b" yields [a,
	 * b] and "a#$#$" yields [a, ""]. Null or empty input leaves the list empty.
	 */
	private void parseTitles(String titles) {
		this.titles.clear();
		if (titles == null || titles.length() == 0)
			return;
		int startPos = 0;
		int tempPos = titles.indexOf("#$#$");
		while (tempPos >= 0) {
			String title = titles.substring(startPos, tempPos);
			startPos = tempPos + 4;
			tempPos = titles.indexOf("#$#$", startPos);
			this.titles.add(title);
		}
		this.titles.add(titles.substring(startPos));

	}

	/**
	 * Uses the same splitting rules as parseTitles, applied to the links list.
	 */
	private void parseLinks(String links) {
		this.links.clear();
		if (links == null || links.length() == 0)
			return;
		int startPos = 0;
		int tempPos = links.indexOf("#$#$");
		while (tempPos >= 0) {
			String link = links.substring(startPos, tempPos);
			startPos = tempPos + 4;
			tempPos = links.indexOf("#$#$", startPos);
			this.links.add(link);
		}
		this.links.add(links.substring(startPos));

	}
}
