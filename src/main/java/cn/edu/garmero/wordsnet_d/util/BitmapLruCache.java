/*
 * LRU map from URL to bitmap whose capacity is counted in bytes rather than in entries.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap>
{
	final BitmapCache bitmapCache;

	BitmapLruCache(BitmapCache cache, int i)
	{
		super(i);
		this.bitmapCache = cache;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap)
	{
		return bitmapSize(key, bitmap);
	}

	protected int bitmapSize(String key, Bitmap bitmap)
	{
		// Bytes per row times rows; a 100x100 ARGB_8888 bitmap costs 400 * 100 = 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
