/*
 * Wraps ZipExtractor.extract in a Runnable so that extractAsync can run one item's extraction on a
 * new Thread.
 */
package com.dalvelix.pyrus.lib.packdoanload.worker;

import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;

class ExtractRunnable implements Runnable {
    final ZipExtractor extractor;
    final DownloadItem task;

    ExtractRunnable(ZipExtractor extractor, DownloadItem task) {
        this.extractor = extractor;
        this.task = task;
    }

    @Override
    public void run() {
        extractor.extract(task);
    }
}
