/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by string, sized to an eighth of the
 * VM's maximum heap in bytes. Callers get the single instance through getInstance and then add or
 * look up bitmaps.
 */
package cn.edu.garmero.wordsnet_d.chat.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {

	private static BitmapCache instance = null;
	private LruCache<String, Bitmap> cache = null;

	/**
	 * 默认构造方法
	 */
	private BitmapCache() {
		// The budget is in bytes because BitmapLruCache measures entries in bytes; a 256 MB heap
		// gives a 32 MB cache.
		cache = new BitmapLruCache( this,(int) (Runtime.getRuntime().maxMemory()
				/ 8L));
	}

	/**
	 * 为图片缓存类提供一个单例模式
	 * 
	 * @return
	 */
	public synchronized static BitmapCache getInstance() {
		// The method is synchronized, so concurrent first calls still create only one instance.
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * 向缓存中添加一张图片
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public Bitmap addBitmap(String key, Bitmap value) {
		// LruCache.put returns the bitmap previously stored under this key, or null; going over
		// budget evicts the least recently used entries.
		return cache.put(key, value);
	}

	/**
	 * 获取缓存中的图片
	 * 
	 * @param key
	 * @return
	 */
	public Bitmap getBitmap(String key) {
		return cache.get(key);
	}

}
