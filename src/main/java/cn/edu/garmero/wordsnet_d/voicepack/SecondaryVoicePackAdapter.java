/*
 * Voice pack list adapter that treats a pack as present when the voice cache holds its voice files
 * or reports its archive name done, and which asks before downloading over mobile data.
 */
package cn.edu.garmero.wordsnet_d.voicepack;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.voicepack.adapter.VoicePackBaseAdapter;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;

import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;
import com.dalvelix.pyrus.lib.packdoanload.worker.DownloadClient;

import java.util.List;
import java.util.Map;

public class SecondaryVoicePackAdapter extends VoicePackBaseAdapter {


    public SecondaryVoicePackAdapter(Context context, DownloadClient downloader, List<DownloadItem> packs, Map<String, DownloadItem> packMap) {
        super(context, downloader, packs, packMap);
    }

    @Override
    protected boolean isDownloaded(DownloadItem item){
        boolean downloaded = VoiceCache.getInstance().hasVoiceFiles(item.getFileName());
        if (downloaded) {
            return downloaded;
        } else {
            // Same naming as the picture adapter: the URL's last segment with a dot in front, so a
            // URL ending in /uk.zip is checked as .uk.zip.
            String[] fragArray = item.getUrl().split("/");
            String mp3ZipName = "." + fragArray[fragArray.length - 1];
            return VoiceCache.getInstance().isVoiceDone(mp3ZipName);
        }
    }

    @Override
    protected boolean requiresWifi() {
        // True makes VoicePackClickListener show a confirm dialog when the device is on mobile
        // data rather than Wi-Fi.
        return true;
    }



}
