/*
 * Receives the bitmap fetched for one fallback URL on the main thread. It shows the bitmap only if
 * it still belongs to the loader's current word, then saves it in the background. A null bitmap or
 * an error hands the URL back to the loader so it can try the next suffix.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.graphics.Bitmap;

import rx.Subscriber;

class BitmapSubscriber extends Subscriber<Bitmap> {
    final ImageLoader2 loader;
    final String url;

    BitmapSubscriber(ImageLoader2 loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        loader.onSecondaryText(url);
    }

    @Override
    public void onNext(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    public void showBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            loader.onSecondaryText(url);
        } else {
            // loader.url holds the word from the latest load call, so a late result for an earlier
            // word is saved but not displayed.
            if (url.contains(loader.url)) {
                loader.svgView.setImageBitmap(bitmap);
                if (loader.callback != null) {
                    loader.callback.onPrimary();
                }
            }

            // Saving runs even when the view was not updated, so the file lands in the cache for a
            // later load.
            new Thread(new BitmapSaveTask(this, bitmap)).start();

        }
    }
}
