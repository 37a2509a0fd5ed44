/*
 * Builds and shares a picture of the punch calendar. It hides the controls, shows the logo on a
 * plain background and captures the calendar. It then shows the statistics layout, captures it and
 * merges it on top. Finally it restores the layout, saves the bitmap to a file and opens a send
 * chooser. Order matters because each capture records only what is visible at that moment.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

import java.io.File;

import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class PunchCalendarShareListener implements View.OnClickListener {
	final PunchOutCalendarActivity activity;

	PunchCalendarShareListener(PunchOutCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bitmap bmCal;
		activity.hideForCapture();
		// The live statistics give way to the logo so the first capture shows the logo.
		activity.statisticsLayout0.setVisibility(View.GONE);
		activity.logoLayout.setVisibility(View.VISIBLE);
		// 更换短彩的背景
		activity.bgLayout.setBackgroundColor(activity.context.getResources().getColor(R.color.main_bg_color));
		bmCal = BitmapUtils2.captureView(activity.parentLayout);
		//在日历上面添加上统计内容
		activity.statisticsLayout1.setVisibility(View.VISIBLE);
		// The statistics layout must be visible before its own capture; it is the first argument
		// to mergeBitmaps and the calendar is the second.
		bmCal = BitmapUtils2.mergeBitmaps(BitmapUtils2.captureView(activity.statisticsLayout1), bmCal);
		activity.logoLayout.setVisibility(View.INVISIBLE);
		activity.statisticsLayout1.setVisibility(View.INVISIBLE);
		activity.statisticsLayout0.setVisibility(View.VISIBLE);

		//恢复按钮显现
		activity.showAfterCapture();
		// The capture left a solid color behind, so the background is reset for the current
		// display mode.
		if(DisplayModeHolder.isNightMode())
			activity.bgLayout.setBackgroundResource(R.drawable.transparent_bg_drawable);
		else
			activity.bgLayout.setBackgroundResource(R.drawable.punch_bg);

		// 获取图片的Uri
		Uri uri = Uri.fromFile(new File(BitmapUtils2.saveBitmap(bmCal)));
		// ACTION_SEND with EXTRA_STREAM and an image type lets any app that accepts images receive
		// the saved file's URI.
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.setType("image/*");
		// 统计
		UmengEventReporter.reportShare(activity, "打卡日历分享");
		// 分享界面的标题
		activity.startActivity(Intent.createChooser(shareIntent, "分享到："));
	}
}
