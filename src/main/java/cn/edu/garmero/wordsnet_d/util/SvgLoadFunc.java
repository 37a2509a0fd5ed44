/*
 * Maps a cached .svg path to a parsed SVG by delegating to PicCache.loadSvgDrawable. It runs on
 * the io scheduler inside ImageLoader2.loadSvg, before SvgSubscriber shows the result.
 */
package cn.edu.garmero.wordsnet_d.util;

import com.dalvelix.pyrus.lib.svg.SVG;

import cn.edu.garmero.wordsnet_d.storage.PicCache;

import rx.functions.Func1;

class SvgLoadFunc implements Func1<String, SVG> {

    final ImageLoader2 loader;

    SvgLoadFunc(ImageLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public SVG call(String s) {
        return loadSvg(s);
    }

    public SVG loadSvg(String s) {
        return PicCache.getInstance().loadSvgDrawable(s);
    }
}
