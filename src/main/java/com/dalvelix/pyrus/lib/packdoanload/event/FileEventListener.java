/*
 * Lifecycle events for a file identified by name; onProgressFile carries that file's own progress
 * plus an overall value, like DownloadCallback.onProgress.
 */
package com.dalvelix.pyrus.lib.packdoanload.event;

public interface FileEventListener {
    void onStart(String fileName);
    void onProgressFile(String fileName, float progress, float allProgress);
    void onFinishFile(String fileName);
    void onErrorFile(String fileName);
    void onPauseFile(String fileName);
    void onCancelFile(String fileName);
    void onRemoveFile(String fileName);
    void onQueueFile(String fileName);
}
