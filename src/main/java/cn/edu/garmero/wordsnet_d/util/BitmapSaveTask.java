/*
 * Writes a fetched bitmap into the word picture cache on a thread of its own. The cache directory
 * and the file name both come from the subscriber's URL.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.graphics.Bitmap;

import cn.edu.garmero.wordsnet_d.storage.PicCache;

import java.io.File;

class BitmapSaveTask implements Runnable {
    final BitmapSubscriber subscriber;
    final Bitmap bitmap;

    BitmapSaveTask(BitmapSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // For example, a URL ending in /apple.gpj gives filename apple.gpj and key apple, the text
        // before the first dot. The file is then getWordPicDir("apple") + "apple.gpj", joined with
        // no separator added here.
        String[] split = subscriber.url.split("/");
        String filename = split[split.length - 1];
        String url = filename.split("\\.")[0];
        PicCache picCache = PicCache.getInstance();
        String filePath = picCache.getWordPicDir(url);
        File file = new File(filePath + filename);
        BitmapUtils.saveBitmap(bitmap, file);
    }
}
