/*
 * Starts a download for one URL and broadcasts the outcome to every registered StringPairCallback:
 * success goes to onPrimaryText, failure to onSecondaryText. The listener list is static and
 * shared by all dispatchers, so each listener hears the outcome of every download that finishes
 * while it is registered.
 */
package cn.edu.garmero.wordsnet_d.util;

import cn.edu.garmero.wordsnet_d.callback.StringPairCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadDispatcher {
    /**
     * Copy-on-write lets the notify loops keep iterating while a listener such as ImageLoader2
     * removes itself from inside its callback.
     */
    public static List<StringPairCallback> listeners = new CopyOnWriteArrayList<>();
    public DownloadDispatcher(String url){
        // Only http and https URLs start a DownloadThread. Any other URL fails synchronously in
        // the caller's thread before the constructor returns.
        if(url.startsWith("http://")||url.startsWith("https://")){
            new DownloadThread(this,url).start();
        }else {
            notifyDownloadFailed(url);
            Logger.error("findpage下载图片网址有误,url:"+url);
        }
    }
    /**
     * Returns false and adds nothing when the listener is already registered.
     */
    public static boolean addListener(StringPairCallback listener){
        boolean result = false;
        if(!listeners.contains(listener)){
            listeners.add(listener);
            result = true;
        }
        return result;
    }
    public static void removeListener(StringPairCallback listener){
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }
    void notifyDownloaded(String filename){
        for(StringPairCallback l:listeners){
            l.onPrimaryText(filename);
        }
    }
    void notifyDownloadFailed(String url){
        for(StringPairCallback l:listeners){
            l.onSecondaryText(url);
        }
    }
}
