/*
 * Carries a pack's download details between components as a Parcelable value. Every field is set
 * once by a constructor; only the handler can be replaced afterwards. writeToParcel writes the
 * eight data fields in a fixed order and the parcel constructor reads them back in that same
 * order, so the two must change together.
 */
package com.dalvelix.pyrus.lib.packdoanload.model;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One resource pack to download and unpack: its checksum, the title and description shown for it,
 * its size in bytes, the download address, the archive's file name, the folder it is downloaded
 * to and the folder it is unpacked into. The archive's file name identifies the pack. The handler
 * of the screen row showing the pack is kept with it but is not parcelled, since it belongs to the
 * sending process.
 */
public class DownloadItem implements Parcelable {

    /**
     * The platform's Parcelable contract uses this static field to rebuild items on the receiving
     * side.
     */
    public static final Parcelable.Creator<DownloadItem> CREATOR = new DownloadTaskCreator();

    private String md5;
    private String title;
    private String description;
    private long size;
    private String url;
    private String fileName;
    private String filePath;
    private String unzipPath;
    private Handler handler;

    public DownloadItem(String md5, String title, String description, long size, String url,
                        String fileName, String filePath, String unzipPath, Handler handler) {
        this.md5 = md5;
        this.title = title;
        this.description = description;
        this.size = size;
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
        this.unzipPath = unzipPath;
        this.handler = handler;
    }

    /**
     * The handler is never read from the parcel, so an unparcelled item holds null until
     * setHandler is called.
     */
    public DownloadItem(Parcel source) {
        md5 = source.readString();
        title = source.readString();
        description = source.readString();
        size = source.readLong();
        url = source.readString();
        fileName = source.readString();
        filePath = source.readString();
        unzipPath = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the same position in the parcel constructor,
        // or every later field is read wrongly.
        dest.writeString(md5);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeLong(size);
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(unzipPath);
    }

    /**
     * The archive's file name doubles as the pack's id, so two items with the same file name count
     * as the same pack.
     */
    public String getId() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the title, the same value as getTitle.
     */
    public String getName() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The download folder, ending with a separator.
     */
    public String getFilePath() {
        return filePath;
    }

    public String getUnzipPath() {
        return unzipPath;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The receiving side sets its own row's handler here after an item arrives through a parcel.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
