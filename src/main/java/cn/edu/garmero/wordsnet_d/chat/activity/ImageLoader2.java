/*
 * Gets a big image onto ShowBigImageActivity and writes its state (localFilePath, progressDialog)
 * straight into the activity's fields. load decodes at once when the local file exists. Otherwise
 * it shows a spinner and downloads on a new thread. Every UI change is posted back through
 * runOnUiThread as an ImageDecodeTask, ImageFailTask or ProgressMessageTask.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 大图加载：本地有文件时解码显示，否则从远程地址下载到本地再显示
 */
class ImageLoader2 {

    final ShowBigImageActivity activity;

    ImageLoader2(ShowBigImageActivity showBigImageActivity) {
        this.activity = showBigImageActivity;
    }

    void load(final String localPath, final String remoteUrl) {
        activity.localFilePath = localPath;
        if (localPath != null && new File(localPath).exists()) {
            activity.runOnUiThread(new ImageDecodeTask(this));
            return;
        }
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setMessage("下载图片: 0%");
        activity.progressDialog.show();
        // Checked after the dialog is shown, so the failure task runs with the dialog already up.
        if (localPath == null || remoteUrl == null) {
            activity.runOnUiThread(new ImageFailTask(this));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(remoteUrl, new File(localPath));
                    activity.runOnUiThread(new ImageDecodeTask(ImageLoader2.this));
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed download removes the partial file, so a later load does not treat
                    // it as a complete image.
                    new File(localPath).delete();
                    activity.runOnUiThread(new ImageFailTask(ImageLoader2.this));
                }
            }
        }).start();
    }

    /** 下载，并按进度更新对话框 */
    private void download(String remoteUrl, File file) throws IOException {
        URLConnection connection = new URL(remoteUrl).openConnection();
        long total = connection.getContentLength();
        InputStream in = connection.getInputStream();
        try {
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Percent of the known length: 40960 of 204800 bytes gives 20. When the length
                    // is unknown, getContentLength gives -1 and the percent stays 0.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posting only when the whole percent changes limits UI updates to about 101
                    // per download instead of one per 8 KB chunk.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        activity.runOnUiThread(new ProgressMessageTask(this, "下载图片: ", progress));
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
