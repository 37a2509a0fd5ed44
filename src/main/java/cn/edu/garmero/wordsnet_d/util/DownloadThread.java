/*
 * Fetches one URL with HttpURLConnection on its own thread and streams the body into the word
 * picture cache. It then reports the outcome through the dispatcher that started it. The target
 * file comes from the last path segment of the URL, derived the same way as in BitmapSaveTask. An
 * exception, a missing length or a non-200 status ends in notifyDownloadFailed, and the finally
 * block closes whatever stream is still open.
 */
package cn.edu.garmero.wordsnet_d.util;

import cn.edu.garmero.wordsnet_d.storage.PicCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
    final DownloadDispatcher dispatcher;
    private String url;
    public boolean downloading = false;
    public DownloadThread(DownloadDispatcher dispatcher,String url){
        this.dispatcher = dispatcher;
        this.url = url;
    }
    @Override
    public void run() {
        download();
    }
    private void download(){
        URL myFileURL;
        downloading = true;
        InputStream inputStream = null;
        HttpURLConnection httpConn;
        int responseCode;
        BufferedOutputStream bos = null;
        try {
            myFileURL = new URL(url);
            httpConn = (HttpURLConnection) myFileURL.openConnection();
            // Connecting may take up to 5 seconds and each read may block up to 10 seconds before
            // a timeout exception takes the failure path.
            httpConn.setConnectTimeout(5000);
            httpConn.setReadTimeout(10000);
            httpConn.connect();
            // getInputStream throws for error statuses, so those reach the catch block rather than
            // the status check below.
            inputStream = httpConn.getInputStream();
            // A length of 0, or -1 when the server sends none, leads to the exception thrown below
            // and so to failure.
            if (httpConn.getContentLength() > 0) {
                if (inputStream != null) {
                    responseCode = httpConn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String[] split = url.split("/");
                        String filename = split[split.length - 1];
                        // This local url shadows the field: it holds the file name before its
                        // first dot and serves as the cache key, while this.url still holds the
                        // full address.
                        String url = filename.split("\\.")[0];
                        PicCache picCache = PicCache.getInstance();
                        String filePath = picCache.getWordPicDir(url);
                        File file = new File(filePath + filename);
                        bos = new BufferedOutputStream(new FileOutputStream(file));
                        // Copies in 2048-byte chunks until read returns -1 at end of stream.
                        byte[] bytes = new byte[2048];
                        int len;
                        while ((len = inputStream.read(bytes)) != -1) {
                            bos.write(bytes, 0, len);
                        }
                        bos.flush();
                        // Closing both streams here and nulling the references stops the finally
                        // block from closing them a second time. Listeners are notified only after
                        // the file is complete.
                        if(bos != null){
                            bos.close();
                            bos = null;
                        }
                        if(inputStream != null){
                            inputStream.close();
                            inputStream = null;
                        }
                        dispatcher.notifyDownloaded(this.url);
                    }else {
                        Logger.error("返回不是200");
                        dispatcher.notifyDownloadFailed(url);
                    }
                } else {
                    throw new FileNotFoundException("没有下载流");
                }
            } else {
                throw new Exception("无法获知文件大小 ");
            }
        }catch (Exception e){
            e.printStackTrace();
            dispatcher.notifyDownloadFailed(url);
        }finally {
            if(bos != null){
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
