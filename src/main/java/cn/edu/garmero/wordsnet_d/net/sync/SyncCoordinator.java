/*
 * Runs a sync as a chain of passes on one shared singleton: DataSyncStarter, then WordSyncStarter,
 * then ReadingSync. Each pass reports back through onSuccess or onError. syncStep records which
 * pass has finished, and the flags saved by startSync are reused by every pass. After the last
 * pass it sends message 1 and marks the user as logged in. For a login that requested a merge, it
 * then reruns the chain once without the reading pass.
 */
package cn.edu.garmero.wordsnet_d.net.sync;

import android.content.Context;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.callback.ErrorCallback;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 同步协调器，依次进行单词、短语、阅读同步
 *
 *
 */
public class SyncCoordinator implements ErrorCallback {
    private static SyncCoordinator instance;
    private Context context;
    private Handler handler;

    /**
     * 0 until the DataSyncStarter pass succeeds, then 1 until the WordSyncStarter pass succeeds,
     * then 2 during ReadingSync.
     */
    private int syncStep = 0;

    private boolean skipEssay = false;
    private boolean fullSync;
    private boolean mergeRequested;
    private SyncSource syncSource;

    private SyncCoordinator(Context context) {
        this.context = context;
    }

    public static SyncCoordinator getInstance(Context context) {
        if (instance == null)
            instance = new SyncCoordinator(context);
        return instance;
    }

    @Override
    public void onSuccess() {
        Logger.debug("调用stepSyncFinish(),syncIndex=" + syncStep);
        if (syncStep == 0) {
            Logger.debug("已完成单词同步");
            syncStep++;
            syncWordData();
        } else if (syncStep == 1) {
            Logger.debug("已完成短语同步,skipSyncEssay=" + skipEssay);
            syncStep++;
            // skipEssay is set only by resyncAfterMerge and is cleared here, so the next chain
            // includes ReadingSync again.
            if (skipEssay) {
                finishSync();
                skipEssay = false;
            } else {
                syncEssays();
            }
        } else {
            Logger.debug("已完成阅读同步");
            finishSync();
        }
    }

    /**
     * 启动同步
     *
     * @param handler
     * @param overwrite      是否需要覆盖
     * @param mergeRequested 是否需要合并
     * @param source         同步来源
     */
    public void startSync(Handler handler, boolean overwrite,
                          boolean mergeRequested, SyncSource source) {
        this.handler = handler;
        // overwrite reaches only DataSyncStarter, as its fullSync. mergeRequested becomes
        // DataSyncStarter's overwrite, WordSyncStarter's fullSync and ReadingSync's isForced.
        this.fullSync = overwrite;
        this.mergeRequested = mergeRequested;
        this.syncSource = source;
        syncStep = 0;
        start();
    }

    public void start() {
        syncWords();
    }

    /**
     * 单词同步
     */
    private void syncWords() {
        new DataSyncStarter(context, this).startDataSync(handler, fullSync, mergeRequested, syncSource);
    }

    /**
     * 短语同步
     */
    private void syncWordData() {
        new WordSyncStarter(context, this).startSync(handler, mergeRequested, syncSource);
    }

    /**
     * 阅读同步
     */
    private void syncEssays() {
        new ReadingSync(context, this).startReadingSync(handler, mergeRequested, syncSource);
    }

    /**
     * 同步成功
     */
    private void finishSync() {
        Logger.debug("调用syncFinish()");
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }

        AppPreferences.setGuest(context, false);
        AppPreferences.setLogin(context, true);

        resyncAfterMerge();
    }

    /**
     * 登录时合并后再次同步（跳过阅读同步）
     */
    private void resyncAfterMerge() {
        // Example: a login with mergeRequested true finishes, clears the flag, and reruns the
        // first two passes with no handler and overwrite true. The rerun's finishSync then finds
        // mergeRequested false, so it does not repeat.
        if ((mergeRequested) && (syncSource == SyncSource.FROM_LOGIN)) {
            mergeRequested = false;
            syncStep = 0;
            skipEssay = true;
            startSync(null, true, mergeRequested, syncSource);
            Logger.debug("合并后同步");
        }
    }

    /**
     * An error does not advance the chain; syncStep keeps its value until the next startSync
     * resets it to 0.
     */
    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(6));
        }
        UmengEventReporter.reportEvent(context, "同步失败，连接服务器失败");
        if (e instanceof ConnectTimeoutException) {
            UmengEventReporter.reportEvent(context, "同步失败，请求超时");
        } else if (e instanceof SocketTimeoutException) {
            UmengEventReporter.reportEvent(context, "同步失败，响应超时");
        } else {
            UmengEventReporter.reportEvent(context, "同步失败:" + e.getMessage());
        }


    }
}
