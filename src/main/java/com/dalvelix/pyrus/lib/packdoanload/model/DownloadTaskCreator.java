/*
 * Rebuilds DownloadItem objects from a Parcel for Android's Parcelable machinery, handing the
 * reading to DownloadItem's Parcel constructor and allocating typed arrays on request.
 */
package com.dalvelix.pyrus.lib.packdoanload.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadTaskCreator implements Parcelable.Creator<DownloadItem> {
    @Override
    public DownloadItem createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public DownloadItem[] newArray(int size) {
        return newItemArray(size);
    }

    public DownloadItem fromParcel(Parcel source) {
        // The order in which fields are read from the parcel is left entirely to this constructor.
        return new DownloadItem(source);
    }

    public DownloadItem[] newItemArray(int size) {
        return new DownloadItem[size];
    }
}
