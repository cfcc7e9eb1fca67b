package com.liveeffectlib.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ControlGroupCreator;

/**
 * One live wallpaper of the online lists: what kind it is, where its thumbnail and files are,
 * how it is liked and sorted, and once downloaded where its preview and effects sit.
 */
public class WallpaperItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ControlGroupCreator(4);

    /** A wallpaper made of live effects (particles, pictures, lights). */
    public static final int TYPE_EFFECT = 0;
    /** A video wallpaper. */
    public static final int TYPE_VIDEO = 1;
    /** The libGDX firework wallpaper. */
    public static final int TYPE_FIREWORK = 2;

    public String name;
    /**
     * One of the TYPE_ constants. The same values are saved as pref_live_wallpaper_type.
     */
    public int type;
    public int version;
    public String thumbnail;
    public String thumbnailUrl;
    /** Where the wallpaper's files are downloaded from. */
    public String url;
    public String previewPath;
    public String effectPath;
    public boolean downloaded;
    public int loveCount;
    public boolean needReward;
    public int sortOrder;
    /** The stored favourite entry of this wallpaper (DefaultLauncherHelper.loadFavoriteData). */
    public String favoriteData;

    public WallpaperItem(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. A new field goes into
     * both at the same place.
     */
    public WallpaperItem(Parcel in) {
        name = in.readString();
        type = in.readInt();
        version = in.readInt();
        thumbnail = in.readString();
        thumbnailUrl = in.readString();
        url = in.readString();
        previewPath = in.readString();
        effectPath = in.readString();
        // Booleans travel as ints: 1 for true, 0 for false.
        downloaded = in.readInt() != 0;
        loveCount = in.readInt();
        needReward = in.readInt() != 0;
        sortOrder = in.readInt();
        favoriteData = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(version);
        dest.writeString(thumbnail);
        dest.writeString(thumbnailUrl);
        dest.writeString(url);
        dest.writeString(previewPath);
        dest.writeString(effectPath);
        dest.writeInt(downloaded ? 1 : 0);
        dest.writeInt(loveCount);
        dest.writeInt(needReward ? 1 : 0);
        dest.writeInt(sortOrder);
        dest.writeString(favoriteData);
    }
}
