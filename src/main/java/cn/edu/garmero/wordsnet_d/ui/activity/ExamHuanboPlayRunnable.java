package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.VocPackDownloader;
import cn.edu.garmero.wordsnet_d.util.SoundPlayer;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;

class ExamHuanboPlayRunnable implements Runnable {

    final ExamHuanboActivity activity;

    ExamHuanboPlayRunnable(ExamHuanboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // On the first run the queue has no current word yet, so next() lands on the first item.
        // A false result from next() ends the round: the end view is shown and nothing is
        // reposted.
        if (!activity.reviewQueue.next()) {
            // 如果无法播放下一项（一轮结束），更新视图并停止播放
            if (ExamHuanboActivity.familiarDegree == 0)
                activity.endTextView.setText("已完成生词的听音！");
            else if (ExamHuanboActivity.familiarDegree == 1)
                activity.endTextView.setText("已完成熟词的听音！");
            activity.displayFlipper.setDisplayedChild(1);
            activity.repeatLayout.setVisibility(View.GONE);
        } else {
            // lastClickTime is reset on every played item.
            activity.lastClickTime = System.currentTimeMillis();
            activity.reviewQueue.incrementCount();
            activity.showDetailFragment();

            //如果播放的音频文件没有下载，则去异步下载，否则直接播放
            if (!VoiceCache.getInstance().isVoiceReady(
                    activity, activity.reviewQueue.getCurrent())) {
                // Without a pending restart a download starts, and uiHandler restarts playback
                // when it reports back.
                if(!activity.pendingRestart) {
                    new VocPackDownloader(activity).startNonCancelable(activity
                            .reviewQueue.getCurrent().getAudioFlag(activity), activity.uiHandler);
                    activity.handler.removeCallbacks(this);
                } else {
                    // With pendingRestart set this reposts itself every time while the voice stays
                    // missing.
                    activity.handler.post(this);
                }
            } else {
                // 如果要播放的文件已缓存
                SoundPlayer.getInstance((Context) activity).playDownloaded(
                        activity.reviewQueue.getCurrent());
            }
        }
    }
}
