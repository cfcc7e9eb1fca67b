/*
 * Parcelable holder pairing a picked picture's path and Uri with an optional crop output path and
 * a flag saying whether that crop exists. The Parcel constructor must read fields in the order
 * writeToParcel writes them: path, uri, cropPath, then cropped as an int.
 */
package com.gallery.imageselector;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.MediaProcessCreator;

/** A picked picture and, once the user cropped it, where the cropped copy was written. */
public class CropBitmapItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MediaProcessCreator(2);

    public String path;
    public Uri uri;
    public String cropPath;
    public boolean cropped;

    public CropBitmapItem(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public CropBitmapItem(Parcel in) {
        path = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        cropPath = in.readString();
        // The boolean travels as int 1 or 0; any non-zero value reads back as true.
        cropped = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
        dest.writeString(cropPath);
        dest.writeInt(cropped ? 1 : 0);
    }
}
