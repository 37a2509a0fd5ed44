/*
 * Lazily created shared wrapper around Universal Image Loader's singleton that displays images
 * with fixed options plus a per-call placeholder callback. Images are cached in memory and on
 * disk, and removeDiskCacheEntry deletes the cached file stored for one URL.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 图片加载工具类（单例）
 */
public class ImageLoaderHelper {

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private static ImageLoaderHelper instance;

    private ImageLoaderHelper(Context context) {

        this.imageLoader = ImageLoader.getInstance();
        // Empty URIs and failures show default_image; EXACTLY scales to the target view size; each
        // newly displayed image fades in over 100 ms.
        this.displayOptions =  new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
    }

    public static ImageLoaderHelper getInstance(Context context) {
        // Created on the first call only; later calls return the same object whatever context they
        // pass.
        if (instance == null) {
            instance = new ImageLoaderHelper(context);
        }
        return instance;
    }

    public void displayImage(final String url, final ImageView imageView, final int defaultResId) {
        // The ImageLoadCallback sets defaultResId or white as the placeholder when loading starts
        // and when it fails.
        imageLoader.displayImage(url, imageView, displayOptions, new ImageLoadCallback(this, defaultResId, imageView));
    }

    public void removeDiskCacheEntry(final String url) {
        imageLoader.getDiskCache().get(url).delete();

    }



}
