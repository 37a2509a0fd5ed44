/*
 * Lists the downloadable US and UK voice packs on two tabs and relays download progress to each
 * pack's row. loadPackList shows the lists at once when PackManager already has both; otherwise it
 * shows the loading layout and registers for PackManager's result, and onResult then retries or
 * switches to the retry layout, whose click runs loadPackList again. Once the lists are shown, a
 * DownloadClient reports per-file events through the FileEventListener methods. Each of these
 * looks up the DownloadItem by filename in downloadTasks and posts a Message with its own what
 * code to that item's handler. onDestroy detaches the activity from the DownloadClient.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.TabPageIndicator;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.callback3.BooleanCallback;
import cn.edu.garmero.wordsnet_d.voicepack.VoicePackPagerAdapter;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.PackManager;
import cn.edu.garmero.wordsnet_d.util.Logger;
import com.dalvelix.pyrus.lib.packdoanload.event.FileEventListener;
import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;
import com.dalvelix.pyrus.lib.packdoanload.worker.DownloadClient;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载语音包
 *
 */
public class VocDownloadActivity extends TitleBarActivity implements View.OnClickListener, BooleanCallback, FileEventListener{
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private DownloadClient packDownloader;
	
	private LinearLayout loadingLayout;
	private LinearLayout reloadLayout;
	private LinearLayout listLayout;
	
	/**
	 * Keyed by filename; created empty in showPackList and handed to VoicePackPagerAdapter, and
	 * events for filenames not present here are ignored.
	 */
	private Map<String,DownloadItem> downloadTasks;//存放listView item
	/**
	 * @param context 调用该页面的上下文
	 */
	public static void start(Context context){
		Intent intent = new Intent(context, VocDownloadActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_voice_pack);
		
		setTitle2("下载语音包");
		
		///初始化成员变量
		onClick2();
		///刷新数据
		onRefresh();

		loadPackList();
	}
	
	/**
	 * 初始化控件
	 */
	private void onClick2(){
		tabIndicator = (TabPageIndicator) findViewById(R.id.download_voice_pack_tabpage_indicator);
		viewPager = (ViewPager) findViewById(R.id.download_voice_pack_viewpager);
		loadingLayout = (LinearLayout) findViewById(R.id.voc_download_load_layout);
		reloadLayout = (LinearLayout) findViewById(R.id.voc_download_reload_layout);
		listLayout = (LinearLayout) findViewById(R.id.voc_download_list_layout);
	}
	
	/**
	 * 进入Activite时需要刷新的数据或View
	 */
	private void onRefresh(){
		reloadLayout.setOnClickListener(this);
		((TextView)findViewById(R.id.voc_download_reload_txt)).setText(saveLastPage());
	}
	
	/**
	 * 生成加载失败时的提示文字
	 */
	private Spanned saveLastPage(){
		// Builds the retry prompt from three styled pieces: the failure text in dark grey at
		// normal size, "点击刷新" in green at 1.2 times the size, then "重试" in dark grey;
		// TextUtils.concat keeps each piece's spans.
		Spannable span1 = new SpannableString("加载资源包列表失败\n请检查网络后");
		span1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span1.setSpan(new RelativeSizeSpan(1.0f), 0, span1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		Spannable span2 = new SpannableString("点击刷新");
		span2.setSpan(new ForegroundColorSpan(Color.parseColor("#05bf8d")), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span2.setSpan(new RelativeSizeSpan(1.2f), 0, span2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		Spannable span3 = new SpannableString("重试");
		span3.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span3.setSpan(new RelativeSizeSpan(1.0f), 0, span3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		Spanned sp = (Spanned) TextUtils.concat(span1,span2,span3);
		return sp;
	}
	
	private void loadPackList(){
		List<DownloadItem> usList = PackManager.getInstance().getUsVoices();
		List<DownloadItem> ukList = PackManager.getInstance().getUkVoices();
		// Both lists are needed; if either is null the screen waits for PackManager instead of
		// showing a single tab.
		if(usList != null && ukList != null){
			List<List<DownloadItem>> groups = new ArrayList<List<DownloadItem>>();
			groups.add(usList);
			groups.add(ukList);
			showPackList(groups);
		}else{
			// In each state exactly one of the loading, retry and list layouts is visible.
			loadingLayout.setVisibility(View.VISIBLE);
			reloadLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.GONE);
			// onResult removes this listener again, so each failed attempt registers a fresh one
			// here.
			PackManager.addListener(this);
		}
	}
	
	
	private void showPackList(List<List<DownloadItem>> groups) {
		packDownloader = new DownloadClient();
		// Registered before the pager adapter is created, so events for items the adapter starts
		// are not missed.
		packDownloader.addListener(this, this);
		loadingLayout.setVisibility(View.GONE);
		reloadLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);
		
		downloadTasks = new HashMap<String,DownloadItem>();
		VoicePackPagerAdapter pagerAdapter = new VoicePackPagerAdapter(this, packDownloader, groups, downloadTasks);
		viewPager.setAdapter(pagerAdapter);
		// With only two pages, a limit of 2 keeps both tab pages alive while swiping.
		viewPager.setOffscreenPageLimit(2);
		tabIndicator.setViewPager(viewPager);
		// Tab index follows the order groups were built in: 0 for the US list when US
		// pronunciation is set, otherwise 1 for UK.
		tabIndicator.setCurrentItem(!AppPreferences.isUsPronounce(this) ? 1 : 0);
	}

	@Override
	public void onProgressFile(String filename, float percent, float totalpercent) {
		DownloadItem packItem = downloadTasks.get(filename);
		if(packItem != null){
			// Progress for the single file and the overall total travel in the message bundle
			// under "process" and "all_process".
			Message msg = Message.obtain(null, 112);
			Bundle b = new Bundle();
			b.putFloat("process", percent);
			b.putFloat("all_process", totalpercent);
			msg.setData(b);
			packItem.getHandler().sendMessage(msg);
		}
	}

	@Override
	public void onStart(String filename) {
		DownloadItem packItem = downloadTasks.get(filename);
		if(packItem != null){
			Message msg = Message.obtain(null, 111);
			Bundle b = new Bundle();
			b.putString("file_name", packItem.getFileName());
			msg.setData(b);
			packItem.getHandler().sendMessage(msg);
		}
	}
	@Override
	public void onFinishFile(String filename) {
		DownloadItem packItem = downloadTasks.get(filename);
		if(packItem != null){
			Message msg = Message.obtain(null, -111);
			Bundle b = new Bundle();
			b.putString("file_name", packItem.getFileName());
			msg.setData(b);
			packItem.getHandler().sendMessage(msg);
		}
	}

	@Override
	public void onErrorFile(String filename) {
		Logger.error(filename + " exist in download list");
		DownloadItem packItem = downloadTasks.get(filename);
		if(packItem != null){
			// The error message carries no bundle, only its what code.
			Message msg = Message.obtain(null, 113);
			packItem.getHandler().sendMessage(msg);
		}
	}

	@Override
	public void onPauseFile(String filename) {
		DownloadItem packItem = downloadTasks.get(filename);
		if(packItem != null){
			Message msg = Message.obtain(null, 120);
			packItem.getHandler().sendMessage(msg);
		}
	}

	@Override
	public void onCancelFile(String filename) {
		DownloadItem packItem = downloadTasks.get(filename);
		if(packItem != null){
			Message msg = Message.obtain(null, 121);
			Bundle b = new Bundle();
			b.putString("file_name", packItem.getFileName());
			msg.setData(b);
			packItem.getHandler().sendMessage(msg);
		}
	}

	@Override
	public void onRemoveFile(String filename) {
		DownloadItem packItem = downloadTasks.get(filename);
		if(packItem != null){
			Message msg = Message.obtain(null, -121);
			Bundle b = new Bundle();
			b.putString("file_name", packItem.getFileName());
			msg.setData(b);
			packItem.getHandler().sendMessage(msg);
		}
	}

	@Override
	public void onQueueFile(String filename) {
		DownloadItem packItem = downloadTasks.get(filename);
		if(packItem != null){
			// Uses the same what code as onPauseFile, so the item's handler cannot tell a queued
			// file from a paused one.
			Message msg = Message.obtain(null, 120);
			packItem.getHandler().sendMessage(msg);
		}
	}

	@Override
	public void onResult(boolean success) {
		// Unregisters before acting, so a success that still finds a null list goes through
		// loadPackList and registers again.
		PackManager.removeListener(this);
		if(success){
			loadPackList();
		}else{
			loadingLayout.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if(v == reloadLayout){
			loadPackList();
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume( this );       
	}
	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// packDownloader exists only if showPackList ran, so a screen that never loaded its lists
		// has nothing to detach.
		if(packDownloader != null){
			packDownloader.removeListener(this, this);
		}
	}
}
