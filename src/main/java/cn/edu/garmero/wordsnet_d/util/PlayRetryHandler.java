/*
 * Receives the result of the audio-pack request made by requestAudio. Code -110 falls back to
 * online playback. Code 121 calls bindPlayer again with the stored views and word, so the state is
 * chosen afresh. Any other code is ignored.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.os.Handler;
import android.os.Message;

class PlayRetryHandler extends Handler {

    final PlayButtonController owner;

    PlayRetryHandler(PlayButtonController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -110:
                owner.retryPlayback();
                break;
            case 121:
                owner.bindPlayer(owner.context, owner.container, owner.playIcon, owner.loadingView, owner.item);
                break;
        }
    }
}
