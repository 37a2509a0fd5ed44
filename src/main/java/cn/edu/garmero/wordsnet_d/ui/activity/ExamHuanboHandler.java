/*
 * Handles messages on the listening activity's handler, chosen by message code. One code plays the
 * current word from cache and shows a toast. Two other codes repost the play step, and a fourth
 * sets a restart flag before reposting it. Any other code is ignored.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.util.SoundPlayer;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class ExamHuanboHandler extends Handler {

    final ExamHuanboActivity activity;

    ExamHuanboHandler(ExamHuanboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 121:
                // The sound is skipped once the activity has exited, but the toast below is still
                // shown.
                if (!activity.exited) {
                    SoundPlayer.getInstance((Context) activity).playIfCached(activity.reviewQueue.getCurrent());
                }
                ToastUtils.showGlobalToast("解压完成");
                break;

            case -121:
            case -111:
                activity.handler.post(activity.playRunnable);
                break;
            case -110:
                // While this flag is set, the play step reposts itself instead of starting another
                // download when the current word's voice is not ready.
                activity.pendingRestart = true;
                activity.handler.post(activity.playRunnable);
                break;
            default:
                break;
        }
    }
}
