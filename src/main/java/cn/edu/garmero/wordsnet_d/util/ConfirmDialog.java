/*
 * Builds and shows a two-button confirmation popup from values set beforehand. The setters only
 * store text, listeners and the outside-touch flag. show() reads them once to inflate the layout,
 * fill in the message and buttons, and open a PopupDialog, and dismiss() closes whatever show()
 * last opened.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

public class ConfirmDialog {
	private String message;
	private String positiveText;
	private String negativeText;
	private boolean cancelable = false;
	private OnClickListener positiveListener;
	private OnClickListener negativeListener;
	private PopupDialog dialog;
	private Context context;

	public ConfirmDialog(Context context) {
		this.context = context;
	}

	/**
	 * Setters called after this have no effect on the dialog already shown; each call inflates a
	 * fresh view and replaces the stored dialog reference.
	 */
	public void show() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_dialog_normal, null);
		TextView tv_msg = (TextView) view.findViewById(R.id.dialog_content);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.two_btn_layout);
		layout.setVisibility(View.VISIBLE);
		tv_msg.setText(message);
		tv_msg.setGravity(Gravity.CENTER);
		Button til = (Button) view.findViewById(R.id.got_it);
		// The single acknowledge button is hidden so that only the confirm and cancel pair shows.
		til.setVisibility(View.GONE);
		Button okBtn = (Button) view.findViewById(R.id.dialog_btn_ok);
		okBtn.setText(positiveText);
		// The listeners are attached as given and do not close the dialog themselves, so a
		// listener that should close it needs to call dismiss().
		okBtn.setOnClickListener(positiveListener);
		Button cancelBtn = (Button) view.findViewById(R.id.dialog_btn_cancel);
		cancelBtn.setText(negativeText);
		cancelBtn.setOnClickListener(negativeListener);
		dialog = new PopupDialog(context, view, R.style.mydialog, false);
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.show();
	}

	/**
	 * 设置消息内容
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 设置确定按钮文字内容
	 */
	public void setPositiveText(String positive) {
		this.positiveText = positive;
	}

	/**
	 * 设置取消按钮文字内容
	 */
	public void setNegativeText(String negative) {
		this.negativeText = negative;
	}

	/**
	 * 设置确定按钮监听
	 */
	public void setPositiveListener(OnClickListener listener) {
		this.positiveListener = listener;
	}

	/**
	 * 设置取消按钮监听
	 */
	public void setNegativeListener(OnClickListener listener) {
		this.negativeListener = listener;
	}

	/**
	 * 设置是否可以点击dialog外部区域取消, 默认false 即不能取消
	 */
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * Does nothing if nothing was shown or the dialog is already hidden; clearing the reference
	 * makes a second call do nothing.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
