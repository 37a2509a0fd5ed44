/*
 * Drives one pronunciation button at a time through a single shared instance. bindPlayer stores
 * the context, views and word in package-visible fields, then picks a state. A cached voice gets
 * the enabled icon and plays at once when auto pronunciation is on. A positive audio flag gets the
 * disabled icon. Otherwise the online-play preference chooses between the disabled icon and a
 * hidden button. PlayClickListener, PlayRetryHandler and PlayStatusHandler all work on those same
 * fields, so each bindPlayer call sends every later click and callback to the newly bound views.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.R;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.callback2.Refreshable;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;
import cn.edu.garmero.wordsnet_d.ui.dialog.VocPackDownloader;

import java.util.ArrayList;
import java.util.List;

public class PlayButtonController {

    private static PlayButtonController instance;
    View container;
    ImageView playIcon;
    View loadingView;
    Word item;
    Context context;
    /**
     * The handlers use the no-argument Handler constructor and are built when the instance is
     * created, so they run on the Looper of the thread that first calls getInstance.
     */
    private Handler resultHandler = new PlayStatusHandler(this);
    private Handler retryHandler = new PlayRetryHandler(this);
    private View.OnClickListener clickListener = new PlayClickListener(this);
    private List<Refreshable> listeners = new ArrayList<>();

    private PlayButtonController() {
    }

    public static PlayButtonController getInstance() {
        if (instance == null) {
            synchronized (PlayButtonController.class) {
                if (instance == null) {
                    instance = new PlayButtonController();
                }
            }
        }
        return instance;
    }

    public void addListener(Refreshable refreshable) {
        if (!listeners.contains(refreshable)) {
            listeners.add(refreshable);
        }
    }

    public void removeListener(Refreshable refreshable) {
        if (listeners.contains(refreshable)) {
            listeners.remove(refreshable);
        }
    }

    /**
     * loadingView may be null, but container and imageView are dereferenced and must not be.
     * PlayRetryHandler calls this again with the stored fields on code 121, which re-checks the
     * cache.
     */
    public void bindPlayer(Context context, View container, ImageView imageView, View loadingView, Word item) {
        this.context = context;
        this.item = item;
        this.container = container;
        this.playIcon = imageView;
        this.loadingView = loadingView;
        if (VoiceCache.getInstance().isVoiceReady(context, item)) {
            if (AppPreferences.isAutoPronunciation(context)) {
                SoundPlayer.getInstance(context).playDownloaded(item);
            }
            showEnabledIcon();
        } else if (item.getAudioFlag(context) > 0) {
            showDisabledIcon();
        } else {
            updateIcon();
        }
    }

    /**
     * When online play is allowed the button stays clickable, so a click can start remote play;
     * otherwise it is hidden and has no click listeners.
     */
    private void updateIcon() {
        if (AppPreferences.isAutoPlayVoiceOnline(context)) {
            showDisabledIcon();
        } else {
            disablePlayback();
        }
    }

    private void showDisabledIcon() {
        showPlayButton();
        playIcon.setImageResource(R.drawable.play_ico_disable);
    }

    private void showEnabledIcon() {
        showPlayButton();
        playIcon.setImageResource(R.drawable.play_ico);
    }

    final void disablePlayback() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        playIcon.setVisibility(View.GONE);
        container.setOnClickListener(null);
        playIcon.setOnClickListener(null);
    }

    private void showPlayButton() {
        container.setOnClickListener(clickListener);
        playIcon.setOnClickListener(clickListener);
        ImageViewHelper.applyStyle(playIcon);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        playIcon.setVisibility(View.VISIBLE);
    }

    final void requestAudio() {
        // The download result comes back on retryHandler: -110 falls back to online play and 121
        // rebinds.
        new VocPackDownloader(context).startByWord(item.getAudioFlag(context), retryHandler);
    }

    final void retryPlayback() {
        if (AppPreferences.isAutoPlayVoiceOnline(context)) {
            startLoading();
        }
    }


    /**
     * The icon is hidden only when a loading view exists to take its place; PlayStatusHandler
     * shows the icon again on code 111.
     */
    private void startLoading() {
        SoundPlayer.getInstance(context).playRemote(item, resultHandler);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
        }
    }

    final void notifyListeners() {
        for (Refreshable refreshable : listeners) {
            refreshable.refresh();
        }
    }
}
