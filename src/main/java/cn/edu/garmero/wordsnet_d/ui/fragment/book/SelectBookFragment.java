/*
 * Base fragment for choosing a word book. onCreateView inflates the layout, finds the shared views
 * and then calls setupViews, which subclasses extend after calling super. It holds a static list
 * of ValuesCallback listeners, shared by all instances, to which the click listeners report
 * selections. It also runs the clear-record flow: showClearMenu stores the book in
 * selectedPosition, ClearConfirmCallback opens showClearConfirmDialog, ClearOkClickListener starts
 * the clear with handler, and ClearResultHandler shows progress and calls refreshData.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

import cn.edu.garmero.wordsnet_d.callback3.ValuesCallback;
import cn.edu.garmero.wordsnet_d.ui.dialog.ChooseDialog;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;

public class SelectBookFragment extends ActivityFragment{
	protected View rootView;
	protected TextView titleView;
	protected LinearLayout selectBookLayout;
	protected TextView noBookHintView;
	protected ImageView adImageView;
	protected ListView bookListView;
	protected ProgressDialog progressDialog;

	/**
	 * 单词书选择结果的回调监听器
	 */
	protected static List<ValuesCallback> listeners = new ArrayList<ValuesCallback>();
	
	/**
	 * 要清除学习记录的单词书
	 */
	int selectedPosition = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_select_book, null);
		// The views must be found before setupViews runs, because the overrides use bookListView,
		// titleView and adImageView.
		initViews();
		setupViews();
		return rootView;
	}
	
	private void initViews() {
		selectBookLayout = (LinearLayout) rootView.findViewById(R.id.select_book_layout);
		titleView = (TextView) rootView.findViewById(R.id.select_book_title);
		noBookHintView = (TextView) rootView.findViewById(R.id.no_book_hint);
		adImageView = (ImageView) rootView.findViewById(R.id.pyrus_ad_img);
		bookListView = (ListView) rootView.findViewById(R.id.book_lv);
	}
	
	protected void setupViews() {
		addListFooter(bookListView);
		// A transparent selector, so tapped rows show no highlight.
		bookListView.setSelector(new ColorDrawable(0));
		adImageView.setOnClickListener(new AdClickListener(this));
	}

	/**
	 * 添加回调监听器
	 * @param callback 监听器
	 */
	public static void addListener(ValuesCallback callback) {
		// Adding the same callback twice has no effect, so each listener is called once per event.
		// Because the list is static, entries stay until removeListener is called.
		if(!listeners.contains(callback)) {
			listeners.add(callback);
		}
	}
	
	/**
	 * 去除回调监听器
	 * @param callback 要去除的监听器
	 */
	public static void removeListener(ValuesCallback callback) {
		// Removing a callback that is not registered does nothing.
		if(listeners.contains(callback)) {
			listeners.remove(callback);
		}
	}

	private void addListFooter(ListView lv) {
		int fCount = lv.getFooterViewsCount();
		// The 15dp spacer is added only when the list has no footer, so repeated calls do not
		// stack spacers. The spacer sits after the data rows, which is why
		// PhraseBookItemClickListener ignores its position.
		if (fCount == 0) {
			// add a footer view here to provide list paddings
			View footer = new View(activity);
			footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 15)));
			lv.addFooterView(footer);
		}
	}

	/**
	 * 显示菜单
	 */
	protected void showClearMenu(int clickPosition){
		// The book is stored here because ClearOkClickListener reads it to clear the log and
		// ClearResultHandler uses it to load the updated plan.
		selectedPosition = clickPosition;
		new ChooseDialog(activity, new String[]{"清除此书学习记录"},0,
				new ClearConfirmCallback(this));
	}

	void showClearConfirmDialog(){
		//显示对话框
		View contentView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_normal, null);
		final PopupDialog confirmDialog = new PopupDialog(activity, contentView, R.style.mydialog, false);
		TextView dia_title = (TextView) contentView.findViewById(R.id.dialog_content);
		Button dia_btn_ok = (Button) contentView.findViewById(R.id.dialog_btn_ok);
		Button dia_btn_cancel = (Button) contentView.findViewById(R.id.dialog_btn_cancel);
		dia_btn_ok.setVisibility(View.VISIBLE);
		dia_btn_ok.setText("确认");
		dia_btn_cancel.setVisibility(View.VISIBLE);
		dia_btn_ok.setOnClickListener(new ClearOkClickListener(this, confirmDialog));
		dia_btn_cancel.setOnClickListener(new ClearCancelClickListener(this, confirmDialog));
		dia_title.setText("本单词书相关的学习记录（包括熟悉度和词汇本内的单词）都会被清空。" +
				"经验值、重难单词和搜索添加单词将会被保留不受影响。是否确认清除？");

		// Tapping outside the dialog closes it, the same as cancel.
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.show();
	}
	
	/**
	 * Built when the fragment is constructed, so it uses that thread's looper. It receives the
	 * clear progress and result codes that ClearResultHandler processes.
	 */
	Handler handler = new Handler(new ClearResultHandler(this));

	/**
	 * Empty hook called after a successful clear; the subclasses override it to redraw their
	 * adapters.
	 */
	public void refreshData() {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes a progress dialog that is still showing when the fragment is destroyed, then
		// drops the reference.
		if(progressDialog!=null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
