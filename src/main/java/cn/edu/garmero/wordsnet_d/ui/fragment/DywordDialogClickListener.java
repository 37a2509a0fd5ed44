/*
 * On click it sets is_start_exam on the fragment, shows the fragment's study dialog, and dismisses
 * the dialog it was built with.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

/**
 * 对话框按钮监听器：设置标记，显示学习计划对话框并关闭当前对话框
 */
class DywordDialogClickListener implements View.OnClickListener {
	final DywordFragment fragment;
	final PopupDialog dialog;
	
	DywordDialogClickListener(DywordFragment fragment, PopupDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		fragment.is_start_exam = true;
		fragment.dialog_view_study.show();
		dialog.dismiss();
	}
	
}
