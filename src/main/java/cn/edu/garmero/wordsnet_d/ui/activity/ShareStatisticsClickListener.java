/*
 * Shares the statistics charts as an image. It renders the charts to a bitmap, saves it to a file
 * and wraps that path as a file URI in an ACTION_SEND intent with an image MIME type. It then
 * reports an analytics event and opens the system chooser.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;

import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class ShareStatisticsClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    ShareStatisticsClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = activity.renderChartsBitmap();
        String path = BitmapUtils2.saveBitmapToFile(bitmap);
        Uri imageUri = Uri.fromFile(new File(path));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");

        UmengEventReporter.reportEvent(activity, "学习统计页面分享");
        // createChooser shows a picker each time instead of going straight to a default app.
        activity.startActivity(Intent.createChooser(shareIntent, "分享到："));
    }

}
