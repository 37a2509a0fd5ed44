/*
 * DownloadService treats onPause and onCancel as ending the running extraction, and treats onWait
 * as marking one running.
 */
package com.dalvelix.pyrus.lib.packdoanload.callback;

import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;

public interface DownloadStateCallback {
    void onPause(DownloadItem item);

    void onCancel(DownloadItem item);

    void onWait(DownloadItem item);
}
