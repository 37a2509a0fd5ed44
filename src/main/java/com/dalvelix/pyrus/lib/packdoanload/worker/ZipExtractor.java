/*
 * Unpacks the ZIP archive at the item's filePath plus fileName into its unzip path and reports to
 * DownloadStateCallback listeners held in a static list shared by all instances. extract calls
 * notifyStart and writes each entry through one 102400-byte buffer. It then deletes the archive
 * and calls notifySuccess; if any exception occurs it deletes the archive and calls notifyFailure
 * instead.
 */
package com.dalvelix.pyrus.lib.packdoanload.worker;

import com.dalvelix.pyrus.lib.packdoanload.callback.DownloadStateCallback;
import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 功能描述：文件解压
 */

public class ZipExtractor {

    public static List<DownloadStateCallback> listeners = new CopyOnWriteArrayList<>();

    public static boolean addListener(DownloadStateCallback listener) {
        boolean ret = false;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            ret = true;
        }
        return ret;
    }

    public static void removeListener(DownloadStateCallback listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Start, success and failure reach listeners as onWait, onPause and onCancel respectively.
     */
    private void notifySuccess(DownloadItem item) {
        for (DownloadStateCallback listener : listeners) {
            listener.onPause(item);
        }
    }

    private void notifyFailure(DownloadItem item) {
        for (DownloadStateCallback listener : listeners) {
            listener.onCancel(item);
        }
    }

    private void notifyStart(DownloadItem item) {
        for (DownloadStateCallback listener : listeners) {
            listener.onWait(item);
        }
    }

    public void extractAsync(DownloadItem item) {
        new Thread(new ExtractRunnable(this, item)).start();
    }

    final void extract(DownloadItem item) {
        File input = new File(item.getFilePath() + item.getFileName());
        // Directory entries are joined to this path by plain concatenation, so the path needs a
        // trailing separator for them. File entries go through File and do not need it.
        String output = item.getUnzipPath();

        try {
            notifyStart(item);
            ZipFile zipFile = new ZipFile(input);
            Enumeration<? extends ZipEntry> entryEnum = zipFile.entries();

            final int buffer = 100 * 1024;
            final byte[] buf = new byte[buffer];

            while (entryEnum.hasMoreElements()) {
                ZipEntry zipEntry = entryEnum.nextElement();
                // This check runs before either branch, so a name such as "a/../b" aborts the
                // whole extraction. Entries already written stay on disk.
                checkEntryName(zipEntry.getName());
                // mkdir creates only the last level of the directory, while resolveEntryFile
                // creates all missing parents for file entries.
                if (zipEntry.isDirectory()) {
                    // ZipFile has already decoded the name (UTF-8), Chinese characters included.
                    String entryName = output + zipEntry.getName();
                    //noinspection ResultOfMethodCallIgnored
                    new File(entryName).mkdir();
                    continue;
                }

                OutputStream os = new BufferedOutputStream(new FileOutputStream(resolveEntryFile(output, zipEntry.getName())));
                InputStream is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                int readLen = 0;

                while ((readLen = is.read(buf, 0, buffer)) != -1) {
                    os.write(buf, 0, readLen);
                }
                is.close();
                os.close();
            }
            zipFile.close();
            // The archive is removed after extraction whether it succeeded or failed.
            if (input.exists()) {
                //noinspection ResultOfMethodCallIgnored
                input.delete();
            }
            notifySuccess(item);
        } catch (Exception e) {
            e.printStackTrace();
            if (input.exists()) {
                //noinspection ResultOfMethodCallIgnored
                input.delete();
            }
            notifyFailure(item);
        }
    }

    /**
     * Splits the name on both slash and backslash and rejects any part equal to "..". For example,
     * "x\\..\\y" throws, while "..a" passes.
     */
    private static void checkEntryName(String entryName) {
        for (String part : entryName.split("[/\\\\]")) {
            if ("..".equals(part)) {
                throw new IllegalArgumentException("Invalid zip entry name: " + entryName);
            }
        }
    }

    /**
     * Builds the path from "/"-separated parts, as ZipFile decoded them, and creates missing
     * parent directories. Example: "a/b/c.txt" under base D becomes
     * D/a/b/c.txt.
     */
    private File resolveEntryFile(String baseDir, String entryName) {
        // With base D and name "c.txt" the loop is skipped and D is used directly. Names ending in
        // "/" are directories, which extract handles before reaching this method.
        final String[] dirNames = entryName.split("/");
        File file = new File(baseDir);
        String fileName;
        if (dirNames.length > 1) {
            for (int i = 0; i < dirNames.length - 1; i++) {
                String dirName = dirNames[i];
                file = new File(file, dirName);
            }
        }
        if (!file.exists()) {
            // The result of mkdirs is not checked, so a failure here shows up later as an error
            // from the FileOutputStream.
            file.mkdirs();
        }
        fileName = dirNames[dirNames.length - 1];

        file = new File(file, fileName);
        return file;
    }
}
