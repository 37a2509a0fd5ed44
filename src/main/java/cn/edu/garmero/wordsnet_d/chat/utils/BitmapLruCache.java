/*
 * LRU cache of bitmaps that charges each entry its pixel byte count, so the maxSize passed in is a
 * byte budget.
 */
package cn.edu.garmero.wordsnet_d.chat.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Bitmap的Lru缓存
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

	final BitmapCache owner;

	BitmapLruCache(BitmapCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// compute cache size manually
		return bitmapSize(key, value);
	}

	/**
	 * 按字节计算Bitmap的大小
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	protected int bitmapSize(String key, Bitmap value) {
		// For example, 400 row bytes times a height of 50 charges 20000 bytes.
		return value.getRowBytes() * value.getHeight();
	}
}
