/*
 * Small map that counts how often each key is put. Before inserting, it removes the least-counted
 * key once the map holds more than five entries or the system reports low memory.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.util.ArrayMap;

public class LfuCache<K, V> extends ArrayMap<K, V> {
	
	private final int maxSize = 5;
	
	/**
	 * Counts are never removed, so a key that is evicted and added again resumes its old count;
	 * every key must enter through putWithEviction, because the comparison unboxes its count.
	 */
	private ArrayMap<Object, Integer> useCounts = new ArrayMap<Object, Integer>();

	public V putWithEviction(Context context, K k, V v) {	
		if (useCounts.containsKey(k)) {
			useCounts.put(k, useCounts.get(k) + 1);
		} else {
			useCounts.put(k, 1);
		}
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    am.getMemoryInfo(mi);
		
		if (size() > maxSize || mi.lowMemory) {
			Object toEvict = findLeastUsedKey();
			if (toEvict != null)
				this.remove(toEvict);
		}
		return put(k, v);
	}

	private Object findLeastUsedKey() {
		if (size() <= 0)
			return null;
		Object foundKey = keyAt(0);
		for (int i = 1; i < size(); i++) {
			K key = keyAt(i);
			// The strict comparison keeps the earliest key among ties.
			if (useCounts.get(foundKey) > useCounts.get(key)) {
				foundKey = key;
			}
		}
		return foundKey;
	}
}
