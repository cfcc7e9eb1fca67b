package com.example.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.MixedItemCreator;

/** A hot word of the search page: the keyword shown and the page it opens, with its extras. */
public class HotWordInfo implements Parcelable {
    public static final Parcelable.Creator<HotWordInfo> CREATOR = new MixedItemCreator(0);

    public String keyword;
    public String title;
    public String subtitle;
    public String iconUrl;
    public String url;
    public String type;
    public String source;
    public String color;
    public String extra;

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order MixedItemCreator reads them back. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(iconUrl);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(source);
        dest.writeString(color);
        dest.writeString(extra);
    }
}
