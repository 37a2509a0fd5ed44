/*
 * Full-screen introduction for a listening app: a pager of three images with page dots and a start
 * button. onCreate sets the layout, onClick2 binds the pager, the dots and the button, then
 * onRefresh fills the pager and links the dots to it.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import cn.edu.garmero.wordsnet_d.update.UpdateManager;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.view.PageControl;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

public class ShowListenApp extends TitleBarActivity{

	/**
	 * ViewPager控件
	 */
	private ViewPager		pager;

	/**
	 * 图片控件，表明共有几张图片。
	 */
	private PageControl		pageControl;

	public static void start(Context context) {
		Intent intent = new Intent(context, ShowListenApp.class);
		context.startActivity(intent);
	}

	/**
	 * 图片集合
	 */
	int[]					imageIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle2("知米听力");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_show_listen_app);
		// Views must be bound before onRefresh uses the pager and the dots.
		onClick2();
		onRefresh();

	}

	/**
	 * 初始化控件。
	 */
	private void onClick2() {
		pager = (ViewPager) findViewById(R.id.flipper);
		pageControl = (PageControl) findViewById(R.id.dot);

		findViewById(R.id.start_button).setOnClickListener(new ShowListenClickListener(this));
	}

	/**
	 * 初始化图片页面。
	 */
	private void onRefresh() {
		// 初始化图片对应id列表。
		imageIds = saveLastPage();
		// 为ViewPager控件设置适配器
		pager.setAdapter(new ShowListenAppPagerAdapter(this));
		// 初始化图片点标
		pageControl.setPointCount(imageIds.length);
		// The dot count is set first, then the dots follow the pager's page changes.
		pageControl.bindViewPager(pager, pageControl, null);
	}

	/**
	 * 初始化图片对应表。
	 * 
	 * @return 图片索引号。
	 */
	private int[] saveLastPage() {
		// The order of ids is the order of the pages.
		return new int[] { R.drawable.listen_introduction4, R.drawable.listen_introduction2,
				R.drawable.listen_introduction3};
	}
	
	/**
	 * Opens the listening app's market page through UpdateManager.
	 */
	final void openListenGuide() {
		UpdateManager.rateListenInMarket(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics resume and pause are paired with the activity lifecycle.
		MobclickAgent.onResume(this);
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
	

}
