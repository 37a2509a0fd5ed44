/*
 * Loads and shows the user's purchase records. onCreate shows a wait dialog and sends a Volley
 * request to BaseApi.userBoughtUrl with the stored token as parameter "t". The response and error
 * listeners receive this activity. parseRecords parses the JSON with Gson, drops iOS-platform
 * entries and renders the list or an empty message. onRefresh shows a failure message that retries
 * the load when tapped. The wait dialog is shared state, created lazily and dismissed by both the
 * success and failure paths.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.adapter.ConsumeRecordAdapter;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.ConsumeRecordBean;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.WaitDialog;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;
import cn.edu.garmero.wordsnet_d.util.VolleyRequestBuilder;

import com.google.gson.Gson;
import cn.edu.garmero.wordsnet_d.R;

import java.util.Iterator;
import java.util.List;

public class ConsumeRecordActivity extends TitleBarActivity {
	private List<ConsumeRecordBean> records;
	private ListView listView;
	private TextView emptyView;
	/**
	 * context3 holds this activity and is the Context used for the request, the toast and the
	 * dialog.
	 */
	private Context context3;
	WaitDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_record);
		setTitle2("交易记录");
		context3 = this;
		listView = (ListView) findViewById(R.id.record_lv);
		emptyView = (TextView) findViewById(R.id.no_consume_tv);
		// The first load starts straight from onCreate, after the views are bound.
		onClick2();
	}

	final void onClick2() {
		showLoadingDialog("正在加载订单");
		VolleyRequestBuilder builder1 = new VolleyRequestBuilder();
		builder1.setUrl(BaseApi.userBoughtUrl)
		.addParam("t", AppPreferences.getToken(context3))
		.setListener(new ConsumeRecordResponseListener(this))
		.setErrorListener(new ConsumeRecordErrorListener(this))
		.send(context3);
	}

	//解析交易记录数据
	void parseRecords(String data) {
		// The list's element type comes from the type token, because a generic List type cannot be
		// passed to Gson as a plain class.
		records = new Gson().fromJson(data, new ConsumeRecordTypeToken(this).getType());
		removeIosRecords(records);
		// When parsing yields null, the list UI is left untouched.
		if(records != null) {
			saveLastPage();
		}
	}

	private void removeIosRecords(List<ConsumeRecordBean> records) {
		if(records == null) return;
		for(Iterator<ConsumeRecordBean> iterator = records.iterator(); iterator.hasNext();) {
			ConsumeRecordBean record = iterator.next();
			// Records are compared by platform code against ConsumeRecordBean.PLATFORM_IOS, and
			// matching ones leave the list before it is shown.
			if(record.getPlatform() == ConsumeRecordBean.PLATFORM_IOS) {
				iterator.remove();
				records.remove(record);
			}
		}
	}

	//加载失败界面
	final void onRefresh() {
		dismissLoadingDialog();
		ToastUtils.showToast(context3, "加载失败,请稍后");
		emptyView.setText("加载失败了~_~\n点我重试");
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		// The retry listener is attached only on failure; the empty-list case below calls
		// setClickable(false) so that the "no records" text does not respond to taps.
		emptyView.setOnClickListener(new ConsumeRecordClickListener(this));
	}

	//订单列表界面
	private void saveLastPage() {
		dismissLoadingDialog();
		if(records == null) {
			return;
		}
		// An empty list shows the no-records text; a non-empty one gets a new adapter each time
		// this runs.
		if(records.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("还没有交易记录哦");
			emptyView.setClickable(false);
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			ConsumeRecordAdapter adapter = new ConsumeRecordAdapter(records, this);
			listView.setAdapter(adapter);
		}
	}

	//加载
	private synchronized void showLoadingDialog(String msg) {
		// The dialog is created on first use and reused after that; a later call only updates the
		// message and shows it if hidden.
		if (loadingDialog == null) {
			loadingDialog = new WaitDialog(context3);
		}
		loadingDialog.setMessage(msg);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	//取消加载
	private synchronized void dismissLoadingDialog() {
		// Safe to call when no dialog was ever created or it is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		// Back is consumed here and just finishes the activity, returning true so that no other
		// back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			processed = true;
			finish();
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}
}
