/*
 * A Dialog whose whole content is one caller-built View, styled by the theme resource that is
 * passed in.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 显示任意内容View的弹出对话框
 */
public class PopupDialog extends Dialog {

	/**
	 * theme is a style resource id, such as R.style.mydialog, as the other dialogs pass it.
	 */
	public PopupDialog(Context context, View contentView, int theme) {
		super(context, theme);
		setContentView(contentView);
	}

	/**
	 * @param cancelable whether the back key may cancel the dialog
	 */
	public PopupDialog(Context context, View contentView, int theme, boolean cancelable) {
		this(context, contentView, theme);
		// Runs after the content is set by the three-argument constructor.
		setCancelable(cancelable);
	}
}
