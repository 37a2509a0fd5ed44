/*
 * Voice pack list adapter whose packs count as present when the picture cache has the pack's file,
 * or when it reports the pack's archive name done, and which starts downloads on mobile data
 * without asking.
 */
package cn.edu.garmero.wordsnet_d.voicepack;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.voicepack.adapter.VoicePackBaseAdapter;
import cn.edu.garmero.wordsnet_d.storage.PicCache;

import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;
import com.dalvelix.pyrus.lib.packdoanload.worker.DownloadClient;

import java.util.List;
import java.util.Map;

public class PrimaryVoicePackAdapter extends VoicePackBaseAdapter {


    public PrimaryVoicePackAdapter(Context context, DownloadClient downloader, List<DownloadItem> packs, Map<String, DownloadItem> packMap) {
        super(context, downloader, packs, packMap);
    }

    @Override
    protected boolean isDownloaded(DownloadItem item){
        boolean downloaded = PicCache.getInstance().hasPic(item.getFileName());
        if (downloaded) {
            return downloaded;
        } else {
            // The archive name is the URL's last path segment with a leading dot, for example a
            // URL ending in /us.zip gives .us.zip.
            String[] fragArray = item.getUrl().split("/");
            String picZipName = "." + fragArray[fragArray.length - 1];
            return PicCache.getInstance().isPicDone(picZipName);
        }
    }

    @Override
    protected boolean requiresWifi() {
        // False means VoicePackClickListener starts the download at once on mobile data instead of
        // showing the confirm dialog.
        return false;
    }



}
