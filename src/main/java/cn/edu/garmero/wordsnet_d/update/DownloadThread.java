/*
 * Downloads one wordbook text file over HTTP into the app's download directory on its own thread
 * and reports the result to CustomWordbookManager. The constructor derives the remote URL and
 * local path from the wordbook name. run checks that the path stays inside the download directory,
 * connects, streams the body to disk and compares the byte count with the declared length. Each
 * failure path goes through onDownloadFailed, which clears running, notifies the manager and
 * deletes any partial file.
 */
package cn.edu.garmero.wordsnet_d.update;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.exception.NotGetFileSizeException;
import cn.edu.garmero.wordsnet_d.storage.StoragePaths;
import cn.edu.garmero.wordsnet_d.util.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
    private String wordbookName;
    private String url;
    private String localPath;
    public boolean running = false;

    final CustomWordbookManager manager;

    public DownloadThread(CustomWordbookManager customwordbookmanager, String s) {
        super();
        manager = customwordbookmanager;
        wordbookName = s;
        // Paths are fixed at construction, so the download directory is read now rather than when
        // run starts.
        prepareFilePaths();
    }

    private void prepareFilePaths() {
        Logger.debug("开始下载自定义单词书");
        // The name is appended unencoded: a name such as unit1 becomes unit1.txt both at the end
        // of the URL and under the download directory.
        url = BaseApi.fileHost("http://wordbook-files.example/") + wordbookName + ".txt";
        String downloadPath = StoragePaths.getInstance().getDownloadDir();
        localPath = downloadPath + wordbookName + ".txt";
    }

    @Override
    public void run() {
        download();
    }


    private void download() {
        HttpURLConnection httpConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        // If markDone is called before the copy loop ends, the flag is false at the completeness
        // check, and even a complete file is reported as failed.
        running = true;
        try {
            int downloadState = 0;
            // Rejects a name whose resolved path leaves the download directory, for example
            // through ../, before any network access; the thrown exception lands in the catch and
            // reports failure.
            if (!isInsideDir(StoragePaths.getInstance().getDownloadDir(), new File(localPath))) {
                throw new FileNotFoundException("无效的文件路径");
            }
            URL targetUrl = new URL(url);
            httpConnection = (HttpURLConnection) targetUrl.openConnection();
            httpConnection.setConnectTimeout(15000);
            httpConnection.setReadTimeout(60000);
            // Requests an unencoded body so that getContentLength matches the number of bytes
            // actually read from the stream.
            httpConnection.setRequestProperty("Accept-Encoding", "identity");
            httpConnection.connect();
            // getContentLength returns -1 when the server sends no length; such responses are
            // rejected just below.
            int fileTotalLen = httpConnection.getContentLength();
            inputStream = httpConnection.getInputStream();

            if (fileTotalLen <= 0) {
                throw new NotGetFileSizeException("无法获知文件大小 ");
            }
            if (inputStream == null) {
                throw new FileNotFoundException("没有下载流");
            }

            // The status is checked only after the stream has opened;
            // HttpURLConnection.getInputStream throws for error statuses, so those cases already
            // end in the catch.
            if (httpConnection.getResponseCode() == 200) {
                File saveUpdateFile = new File(localPath);
                outputStream = new BufferedOutputStream(new FileOutputStream(
                        saveUpdateFile));
                // Copies in 2048-byte chunks, summing the bytes written so completeness can be
                // checked against the declared length.
                byte data[] = new byte[2048];
                int len = 0;
                while ((len = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, len);
                    downloadState = downloadState + len;
                }
                outputStream.flush();
                // Success needs running to still be true and at least fileTotalLen bytes written;
                // with 5000 declared and 4096 read, the download fails and the partial file is
                // deleted.
                if (running && downloadState >= fileTotalLen) {
                    markDone();
                    manager.notifyDownloadSuccess(wordbookName);
                } else {
                    Logger.error("返回不是200……");
                    onDownloadFailed();
                }

            } else {
                Logger.error("返回不是200");
                onDownloadFailed();
            }

        } catch (Exception e) {
            Logger.error("Exception " + e.getMessage());
            onDownloadFailed();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Clears running and notifies the manager first, then deletes the file only if it exists and
     * resolves inside the download directory; errors during deletion are only printed.
     */
    public void onDownloadFailed() {
        markDone();
        manager.notifyDownloadFailed(wordbookName);
        try {
            String downloadDir = StoragePaths.getInstance().getDownloadDir();
            File file = new File(downloadDir + wordbookName + ".txt");
            if (file.exists() && isInsideDir(downloadDir, file)) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. Adding the separator to base
     * stops a sibling such as /dl2/x from passing as inside /dl.
     */
    private static boolean isInsideDir(String dir, File file) throws IOException {
        String base = new File(dir == null ? "" : dir).getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    public void markDone() {
        running = false;
    }

}
