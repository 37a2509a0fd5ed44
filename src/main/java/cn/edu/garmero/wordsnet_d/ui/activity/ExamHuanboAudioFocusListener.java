/*
 * Pauses listening in the activity when audio focus is lost, whether briefly or for good, and logs
 * every focus change it is told about.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.media.AudioManager;

import cn.edu.garmero.wordsnet_d.util.Logger;

class ExamHuanboAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final ExamHuanboActivity activity;

    ExamHuanboAudioFocusListener(ExamHuanboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.debug("调用onAudioFocusChange");
        // Both loss kinds lead to the same pause. Any other change, such as a focus gain or a loss
        // where ducking is allowed, is only logged.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // 失去焦点，暂时性失去
            activity.pauseListening();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // 失去焦点，永久性失去
            activity.pauseListening();
        }
    }
}
