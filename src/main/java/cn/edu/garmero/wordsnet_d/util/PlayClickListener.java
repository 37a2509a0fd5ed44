/*
 * Handles taps on the bound button, using the controller's current word. A cached voice plays and
 * listeners are refreshed. A positive audio flag requests the audio pack. Anything else tries
 * online playback, which does nothing when that is turned off.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.view.View;

import cn.edu.garmero.wordsnet_d.storage.VoiceCache;

class PlayClickListener implements View.OnClickListener{

    final PlayButtonController owner;

    PlayClickListener(PlayButtonController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (VoiceCache.getInstance().isVoiceReady(owner.context, owner.item)) {
            SoundPlayer.getInstance(owner.context).playDownloaded(owner.item);
            owner.notifyListeners();
        } else if (owner.item.getAudioFlag(owner.context) > 0) {
            owner.requestAudio();
        } else {
            owner.retryPlayback();
        }
    }
}
