/*
 * Decodes the loader activity's local image file scaled to the display size. A decoded bitmap is
 * shown, cached in BitmapCache under its file path, and marks the activity as downloaded. If
 * decoding returns null, the default image resource is shown instead. In both cases any progress
 * dialog is dismissed.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.util.DisplayMetrics;

import com.easemob.util.ImageUtils;

import cn.edu.garmero.wordsnet_d.chat.utils.BitmapCache;

class ImageDecodeTask implements Runnable {
    final ImageLoader2 loader;

    ImageDecodeTask(ImageLoader2 imageLoader2) {
        this.loader = imageLoader2;
    }

    @Override
    public void run()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        loader.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        // The screen width and height are passed as the target size, so the decoded bitmap is
        // sized for this display and not for the file.
        loader.activity.bitmap = ImageUtils.decodeScaleImage(loader.activity.localFilePath, widthPixels, heightPixels);
        if (loader.activity.bitmap == null) {
            loader.activity.imageView.setImageResource(loader.activity.defaultImageResId);
        } else {
            loader.activity.imageView.setImageBitmap(loader.activity.bitmap);
            BitmapCache.getInstance().addBitmap(loader.activity.localFilePath, loader.activity.bitmap);
            loader.activity.isDownloaded = true;
        }
        if (loader.activity.progressDialog != null) {
            loader.activity.progressDialog.dismiss();
        }
    }
}
