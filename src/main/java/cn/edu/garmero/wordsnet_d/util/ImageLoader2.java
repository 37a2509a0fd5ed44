/*
 * Loads the picture for a word into an SVGImageView through one shared instance that keeps the
 * latest request's view, word and callback in fields. load looks the word up in PicCache. A cached
 * .svg file goes through the SVG pipeline, any other cached file goes through the Drawable
 * pipeline, and a miss starts an .svg download with this object as listener. A finished download
 * calls load again. A failed one walks .svg to .gpj to .gnp through loadBitmap, and only the last
 * failure reports onSecondary. Subscribers compare their URL with the url field, so results from
 * an older request are not shown.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.callback.PairActionListener;
import cn.edu.garmero.wordsnet_d.callback.StringPairCallback;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.storage.PicCache;

import com.dalvelix.pyrus.lib.svg.SVGImageView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 单词图片加载：先查本地缓存，缓存中没有时下载 svg，
 * 下载失败后依次改用 .gpj、.gnp 后缀
 */
public class ImageLoader2 implements StringPairCallback {

    private static ImageLoader2 instance = null;

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    private Context context;
    SVGImageView svgView;
    /**
     * Holds the word, not a full address; subscribers test whether their own URL contains it.
     */
    String url;
    PairActionListener callback;

    private void loadImage(SVGImageView view, String uri) {
        // The route depends only on the path's ending: word.svg takes the SVG route, word.gpj the
        // Drawable route.
        if (uri.endsWith("svg")) {
            loadSvg(view, uri);
        } else {
            loadDrawable(view, uri);
        }
    }

    private void loadSvg(final SVGImageView view, final String url) {
        // The first observeOn moves the map, where SvgLoadFunc reads the cached file, onto the io
        // scheduler. The second brings the result back to the main thread before the view is
        // touched.
        Observable.<String>create(new SvgUrlOnSubscribe(this, url))
                .observeOn(Schedulers.io())
                .map(new SvgLoadFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SvgSubscriber(this, url, view));

    }

    private void loadDrawable(final SVGImageView view, final String url) {
        Observable.<String>create(new ImageUrlOnSubscribe(this, url))
                .observeOn(Schedulers.io())
                .map(new DrawableLoadFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DrawableSubscriber(this, url, view));
    }

    /**
     * Overwrites the shared state first, so once a new load starts, any pending result for the
     * previous word fails the contains check.
     */
    public void load(Context context, final SVGImageView svgView, final String uri, PairActionListener callback) {
        this.context = context;
        this.svgView = svgView;
        this.url = uri;
        this.callback = callback;
        String findImageUrl = PicCache.getInstance().findPicFile(url);
        if (findImageUrl == null) {
            // For example, the word "ice cream" with base B becomes B/ice%20cream.svg, because
            // every run of whitespace is replaced with %20.
            download((AppPreferences.getPicOnline(this.context) + "/" + url + ".svg").replaceAll("\\s+", "%20"));
        } else {
            loadImage(svgView, findImageUrl);
        }
    }

    private void download(String url) {
        // Registering before the dispatcher is built matters, because a bad scheme notifies
        // listeners synchronously inside its constructor.
        DownloadDispatcher.addListener(this);
        new DownloadDispatcher(url);
    }

    @Override
    public void onPrimaryText(String s) {
        DownloadDispatcher.removeListener(this);
        // Reloads with the stored state so that the cache lookup runs again against the downloaded
        // file.
        load(context, svgView, url, callback);
    }

    @Override
    public void onSecondaryText(String s) {
        DownloadDispatcher.removeListener(this);
        // For example, a failed .../apple.svg becomes .../apple.gpj, a failure of that becomes
        // .../apple.gnp, and a failed .gnp ends the chain.
        if (s.endsWith(".svg")) {
            loadBitmap(s.replace(".svg", ".gpj"));
        } else if (s.endsWith(".gpj")) {
            loadBitmap(s.replace(".gpj", ".gnp"));
        } else {
            // Only the last step reports onSecondary, and only when the failed URL belongs to the
            // current word.
            if (callback != null && s.contains(url)) {
                callback.onSecondary();
            }
        }
    }

    private void loadBitmap(final String url) {
        // subscribeOn moves both the emission and BitmapLoadFunc's fetch onto the io scheduler,
        // and results return on the main thread for BitmapSubscriber.
        Observable.<String>create(new DownloadUrlOnSubscribe(this, url))
                .map(new BitmapLoadFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BitmapSubscriber(this, url));
    }
}
