/*
 * Parcelable record for one gallery picture: path, time, name, size and an optional content Uri.
 * Equality and hashing use only path, so two records with the same path but a different Uri or
 * time count as one in lists and sets such as the selection. The Parcel constructor reads the five
 * fields in the order writeToParcel writes them.
 */
package com.gallery.imageselector.entry;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.parcel.MixedItemCreator;

/** One picture of the device's gallery. Two images are the same picture when their paths match. */
public class Image implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MixedItemCreator(2);

    public String path;
    public long time;
    public String name;
    public long size;
    public Uri uri;

    public Image(String path, long time, String name, long size, Uri uri) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.size = size;
        this.uri = uri;
    }

    public Image(Parcel in) {
        path = in.readString();
        time = in.readLong();
        name = in.readString();
        size = in.readLong();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public boolean equals(Object other) {
        // TextUtils.equals treats two null paths as equal, so images without a path all match each
        // other.
        return other instanceof Image && TextUtils.equals(path, ((Image) other).path);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: a null path hashes to 0, like any other pathless image.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeParcelable(uri, flags);
    }
}
