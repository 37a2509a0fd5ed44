/*
 * Fetches the remote page configuration and spreads it across the app. fetchConfig sends a Volley
 * request; its ConfigResponseListener hands the body to applyConfig, and ConfigErrorListener only
 * logs failures. applyConfig stores scalar settings in AppPreferences and fills the static ad
 * list, weights and total in AdUtils. When given the pager adapter, it also pushes URLs and
 * version counts into its four fragments. Listeners registered through the static addListener are
 * told once a whole response has been applied. The singleton and the listener list are static, so
 * one copy is shared across the process.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.adapter.MainPagerAdapter;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.DiscoveryItem;
import cn.edu.garmero.wordsnet_d.callback3.DoneCallback;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.DiscoveryFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.EssayFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.MineFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.StudyHomeFragment;
import cn.edu.garmero.wordsnet_d.util.AdUtils;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.VolleyRequestBuilder;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 此类请求网络配置，并按照获得的配置 显示各个fragment的提示数字
 */
public class AppConfigManager {
	/**
	 * Created lazily by getInstance; the constructor is public too, so other instances can exist
	 * beside this one.
	 */
	private static AppConfigManager instance;

	private Context context;

	/**
	 * Shared by every instance; applyConfig calls each entry after a full successful parse, and
	 * addListener rejects entries equal to one already present.
	 */
	private static List<DoneCallback> listeners = new ArrayList<DoneCallback>();

	/**
	 * Keeps the Context from the first call; later calls return the same instance and ignore their
	 * argument.
	 */
	public static AppConfigManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppConfigManager(context);
		}
		return instance;
	}

	public AppConfigManager(Context context) {

		this.context = context;
	}

	/**
	 * 发送请求，获得配置
	 */
	public void fetchConfig(final MainPagerAdapter adapter) {

		// Sent with the stored context; the reply reaches applyConfig through
		// ConfigResponseListener together with this same adapter.
		new VolleyRequestBuilder().setUrl(BaseApi.findPageWebItemsUrl)
				.setListener(new ConfigResponseListener(this, adapter))
				.setErrorListener(new ConfigErrorListener(this)).send(context);
	}

	/**
	 * Writes happen in order and stop at the first missing or mistyped key. For example, without
	 * "pic_url" the refresh time, punch count, pic and voice flags, both pronounce hosts and the
	 * pay tip are already saved, but ads, fragments and listeners are not updated. Adapter pages
	 * are cast by position: 0 StudyHomeFragment, 1 EssayFragment, 2 DiscoveryFragment, 3
	 * MineFragment. A different layout throws and is caught like a parse error. The mnemonic
	 * switch is stored only when an adapter is given; for example, a mnemonic_Version of 0 stores
	 * false and 2 stores true.
	 */
	final void applyConfig(String result, MainPagerAdapter adapter) {
		try {

			// Malformed JSON throws here, before anything is saved. Past this point the refresh
			// time is stamped even if a later key fails.
			JSONObject json = new JSONObject(result);
			// 设置上次刷新配置时的时间
			AppPreferences.setLastDisTime(context, System.currentTimeMillis());
			AppPreferences.setCreateSmallclassPunchcount(context,
					json.getInt("create_smallclass_punchcount"));

			AppPreferences.setSmallclassPic(context,
					json.getInt("smallclass_pic"));
			AppPreferences.setSmallclassVoice(context,
					json.getInt("smallclass_voice"));
			AppPreferences.setUsPronounceWebsites(context,
					json.getString("word_voice_us_cdn_host"));
			AppPreferences.setUkPronounceWebsites(context,
					json.getString("word_voice_uk_cdn_host"));
			AppPreferences.setPayTips(context,
					json.getString("zhimidou_discount_tip"));
			AppPreferences
					.setPicOnline(context, json.getString("pic_url"));

			// 广告内容
			String bannerUrl = json.getString("beidanci_banner");

			String normalAdUrl = json.getString("beidanci_banner_url");

			// Each section arrives as a URL plus an integer version; the versions are later passed
			// to the fragments as remind counts.
			String xiadan = json.getString("XueXiZiLiao");
			int xiadanVersion = json.getInt("XueXiZiLiao_version");

			String downloadDriver = json.getString("HuoDongZhuanQu");
			int downloadDriverVersion = json.getInt("HuoDongZhuanQu_version");

			// This URL and version feed both StudyHomeFragment and MineFragment when an adapter is
			// present.
			String updateDriver = json.getString("XiaoXiZhongXin");
			int updateDriverVersion = json.getInt("XiaoXiZhongXin_version");

			String notifyUrl = json.getString("BiBeiYingYong");
			int notifyUrlVersion = json.getInt("BiBeiYingYong_version");

			String myCoursUrl = json.getString("KeChengZhongXin");
			int myCoursUrlVersion = json.getInt("KeChengZhongXin_version");
			
			String youxueUrl = json.getString("youxue_url");
			int youxueVersion = json.getInt("youxue_version");

			// The ad list, the screen_rate weights and the yd_rate total replace the static fields
			// in AdUtils even when adapter is null.
			Logger.debug(json.getString("ads"));
			// 广告列表
			AdUtils.adList = new Gson().fromJson(json.getString("ads"),
					new AdListTypeToken(this).getType());

			// 权重
			AdUtils.weights = new Gson().fromJson(json.getString("screen_rate"),
					new ScreenRateTypeToken(this).getType());

			// 原广告播放
			AdUtils.weightTotal = json.getDouble("yd_rate");
			// 以下是完成ui操作的时候。
			if (adapter != null) {
				// 1、设置中修改后刷新页面
				((EssayFragment) adapter.getItem(1)).refreshAfterSettingChange();
				// 设置是否开启记忆方法
				AppPreferences.setMnemonicSwitch(context,
						json.getInt("mnemonic_Version") > 0);
				// 发现，广告配置改变
				// 2、消息中心URL
				((StudyHomeFragment) adapter.getItem(0))
						.setMessageUrl(updateDriver);
				// 3、消息中心版本号
				((StudyHomeFragment) adapter.getItem(0))
						.updateWordBookIndex(updateDriverVersion);
				// 4、消息中心URL
				((MineFragment) adapter.getItem(3)).setNotifyUrl(updateDriver);

				// 5、我的消息版本号
				((MineFragment) adapter.getItem(3))
						.onNotifyCountChanged(updateDriverVersion);

				// 6、横幅广告URL
				((DiscoveryFragment) adapter.getItem(2)).showAdBanner(
						bannerUrl, normalAdUrl);
				// 7、同步设置各URL地址的值及版本号值
				((DiscoveryFragment) adapter.getItem(2)).setUrls(xiadan,downloadDriver, notifyUrl,
						myCoursUrl, youxueUrl);
				((DiscoveryFragment) adapter.getItem(2)).updateRemindCounts(
						xiadanVersion, downloadDriverVersion, notifyUrlVersion,
						myCoursUrlVersion, youxueVersion);

				// The find_items text is decoded into DiscoveryItem objects through
				// DiscoveryItemTypeToken before being handed to page 2.
				List<DiscoveryItem> list = new Gson().fromJson(
						json.getString("find_items"),
						new DiscoveryItemTypeToken(this).getType());

				// 设置item
				((DiscoveryFragment) adapter.getItem(2)).setItems(list);
			}

			// Runs only after every field parses; on any exception no listener is called. A copy is
			// walked, since a listener may remove itself in onDone.
			for (DoneCallback callback : new ArrayList<DoneCallback>(listeners)) {

				callback.onDone();
			}
		} catch (Exception e) {
			// Any failure, from parsing or a cast, is only printed; callers and listeners get no
			// signal.
			e.printStackTrace();
		}
	}

	public static void addListener(DoneCallback listener) {

		// Skipping an equal entry means each listener is called once per applied config.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeListener(DoneCallback listener) {

		// Removes the first equal entry; a listener that is not present is ignored.
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

}
