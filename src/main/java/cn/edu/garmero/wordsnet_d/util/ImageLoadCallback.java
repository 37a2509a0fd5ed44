/*
 * Keeps an ImageView showing either a placeholder or the loaded bitmap as Universal Image Loader
 * reports progress. The placeholder is the resource defaultResId, or an opaque white ColorDrawable
 * when defaultResId is -1. It is set on start, on failure, and when completion brings no bitmap.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadCallback implements ImageLoadingListener {

    final ImageLoaderHelper helper;
    final int defaultResId;
    final ImageView imageView;

    ImageLoadCallback(ImageLoaderHelper helper, int defaultResId, ImageView imageView) {
        this.helper = helper;
        this.defaultResId = defaultResId;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (defaultResId == -1) {
            // 0xffffffff is ARGB with full alpha and every colour channel at maximum, i.e. opaque
            // white.
            imageView.setImageDrawable(new ColorDrawable(0xffffffff));
        } else {
            imageView.setImageResource(defaultResId);
        }
    }


    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        if (defaultResId == -1) {
            imageView.setImageDrawable(new ColorDrawable(0xffffffff));
        } else {
            imageView.setImageResource(defaultResId);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        if (loadedImage != null) {
            imageView.setImageBitmap(loadedImage);
        } else {
            if (defaultResId == -1) {

                imageView.setImageDrawable(new ColorDrawable(0xffffffff));
            } else {

                imageView.setImageResource(defaultResId);
            }
        }
    }

    /**
     * Cancellation leaves the view showing whatever it last had.
     */
    @Override
    public void onLoadingCancelled(String arg0, View arg1) {

    }
}
