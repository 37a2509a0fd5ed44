/*
 * Settings page for the listening mode's time interval and repeat count. onClick2 finds the views
 * and inflates one dialog view. onRefresh shows the stored values and wraps that view in one
 * PopupDialog. Tapping either row puts a new RadioOptionAdapter, title and item listener into that
 * same dialog, for the options of that row.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.adapter.RadioOptionAdapter;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

import cn.edu.garmero.wordsnet_d.R;

public class ExamHuanboSettingActivity extends TitleBarActivity implements View.OnClickListener{


	private LinearLayout intervalLayout;
	private LinearLayout repeatLayout;

	TextView intervalText;
	TextView repeatText;

	RadioOptionAdapter optionAdapter;
	private TextView dialogTitleText;
	private ListView optionListView;
	private View dialogView;
	private PopupDialog optionDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_huanbo_setting);
		setTitle2("听音");

		// Views must be found and the dialog view inflated before onRefresh, which reads
		// intervalText and repeatText and wraps dialogView in the dialog.
		onClick2();

		onRefresh();
	}


	@Override
	protected String getPageKey() {
		return "听音设置";
	}


	private void onClick2() {
		intervalLayout = (LinearLayout) findViewById(R.id.huanbo_setting_interval);
		intervalText = (TextView) findViewById(R.id.huanbo_setting_interval_tv);
		repeatLayout = (LinearLayout) findViewById(R.id.huanbo_setting_repeat);
		repeatText = (TextView) findViewById(R.id.huanbo_setting_repeat_tv);

		// 弹窗
		dialogView = LayoutInflater.from(this).inflate(R.layout.view_radio_button_dialog,null);
		optionListView = (ListView) dialogView.findViewById(R.id.radio_button_lv);
		dialogTitleText = (TextView) dialogView.findViewById(R.id.dialog_title);
	}


	private void onRefresh() {
		// The interval is shown with an "s" suffix, so a stored 2 reads "2s".
		intervalText.setText(AppPreferences.getHuanboIntervalTime(this)+"s");
		repeatText.setText(""+AppPreferences.getHuanboRepeatCount(this));

		intervalLayout.setOnClickListener(this);
		repeatLayout.setOnClickListener(this);

		// Built once here. Both option lists are shown inside this one dialog.
		optionDialog = new PopupDialog(this, dialogView, R.style.mydialog,true);
		optionDialog.setCanceledOnTouchOutside(true);

	}


	@Override
	public void onClick(View v) {
		// Views are compared by identity, so only the two rows registered in onRefresh trigger a
		// dialog.
		if(v==intervalLayout){
			showIntervalOptions();
		}else if(v==repeatLayout){
			saveLastPage();
		}
	}


	private void saveLastPage() {
		// 弹窗选择
		final int[] options2=new int[]{1,2,3};

		optionAdapter = new RadioOptionAdapter(this, options2);
		optionListView.setAdapter(optionAdapter);
		dialogTitleText.setText("重复次数");
		optionDialog.show();
		// Stored counts start at 1 and list positions at 0, so a count of 3 selects index 2.
		optionAdapter.setSelectedIndex(AppPreferences.getHuanboRepeatCount(this)-1);

		// A new listener is attached each time so it holds this list's option array rather than
		// the interval array.
		optionListView.setOnItemClickListener(new ExamHuanboSettingEpochItemListener(this, options2));

	}

	private void showIntervalOptions() {
		// 弹窗选择
		final int[] options=new int[]{1,2,3,4};

		optionAdapter = new RadioOptionAdapter(this, options);
		optionListView.setAdapter(optionAdapter);
		dialogTitleText.setText("时间间隔");
		optionDialog.show();
		// The same 1-based shift applies: an interval of 4 selects the last of the four entries,
		// index 3.
		optionAdapter.setSelectedIndex(AppPreferences.getHuanboIntervalTime(this)-1);

		optionListView.setOnItemClickListener(new ExamHuanboSettingSecondsItemListener(this, options));
	}

}
