/*
 * Supplies Volley's ImageLoader with an in-memory bitmap cache keyed by URL, leaving storage and
 * eviction to a BitmapLruCache.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class BitmapCache implements ImageCache {

	private LruCache<String, Bitmap> cache;

	public BitmapCache() {
		// 2 MB budget, counted in bytes because BitmapLruCache.sizeOf reports bytes.
		int maxSize = 2 * 1024 * 1024;
		cache = new BitmapLruCache(this, maxSize);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

}
