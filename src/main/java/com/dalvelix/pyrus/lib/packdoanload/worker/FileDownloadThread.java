/*
 * Streams one item's URL into the file at filePath plus fileName on its own thread, reporting
 * progress through the owning DownloadDispatcher after every chunk. Once the body is written, it
 * compares the item's MD5 with FileDigest's digest of the file and reports success or failure. An
 * exception, a non-200 status or an unknown length also ends in notifyFailure, which deletes the
 * file.
 */
package com.dalvelix.pyrus.lib.packdoanload.worker;

import android.util.Log;

import com.dalvelix.pyrus.lib.packdoanload.checksum.FileDigest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadThread extends Thread {
    final DownloadDispatcher dispatcher;

    private String url;
    private String path;

    public FileDownloadThread(DownloadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.url = dispatcher.task.getUrl();
        this.path = dispatcher.task.getFilePath() + dispatcher.task.getFileName();
    }

    @Override
    public void run() {
        download();
    }

    private void download() {
        InputStream is = null;
        OutputStream os = null;
        try {
            URL mUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
            // Both timeouts are in milliseconds: 5 s to connect and 30 s for each read.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.connect();
            is = conn.getInputStream();
            int fileSize = conn.getContentLength();//根据响应获取文件大小
            // getContentLength returns -1 when the length is unknown or does not fit in an int, so
            // such responses fail here before any file is opened.
            if (fileSize <= 0) {
                throw new Exception("无法获知文件大小 ");
            }
            if (is == null) {
                throw new FileNotFoundException("没有下载流");
            }

            // For error statuses, getInputStream has already thrown, so those cases reach the
            // catch block instead of this else branch.
            if (conn.getResponseCode() == 200) {
                File file = new File(path);
                os = new BufferedOutputStream(new FileOutputStream(file));
                byte buf[] = new byte[2048];
                int downloadFileSize = 0;
                int len = 0;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    downloadFileSize += len;
                    // Progress is reported in bytes. For example, after two full reads of a
                    // 10000-byte file it reports 4096 of 10000.
                    dispatcher.notifyProgress(downloadFileSize, fileSize);
                }
                os.flush();
                // A null getMd5 throws here and reaches notifyFailure through the catch. equals is
                // case-sensitive, so the expected hash must be written in the same letter case as
                // FileDigest's output.
                if (dispatcher.task.getMd5().equals(FileDigest.md5OfFile(path))) {
                    dispatcher.notifySuccess();
                } else {
                    Log.e("packdownloadlib", "文件校验不通过 urlMD5 = " + dispatcher.task.getMd5() + "    fileMD5=" + FileDigest.md5OfFile(path));
                    dispatcher.notifyFailure();
                }
            } else {
                Log.e("packdownloadlib", "response code != 200");
                dispatcher.notifyFailure();
            }

        } catch (Exception e) {
            e.printStackTrace();
            dispatcher.notifyFailure();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
