/*
 * Holds the footprint effect's images and moves it through a Parcel, reading the fields back in
 * the exact order writeToParcel writes them after the base item's fields.
 */
package com.liveeffectlib.footprint;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

/**
 * The footprint effect: one image for both feet, or a left and a right one, from resources or
 * from files.
 */
public class FootPrintItem extends JalraRoItem {
    public static final Parcelable.Creator<FootPrintItem> CREATOR = new Parcelable.Creator<FootPrintItem>() {
        @Override
        public FootPrintItem createFromParcel(Parcel in) {
            return new FootPrintItem(in);
        }

        @Override
        public FootPrintItem[] newArray(int size) {
            return new FootPrintItem[size];
        }
    };

    public boolean fromResources;
    public int[] resourceIds;
    public String[] imagePaths;

    /**
     * Resource-backed by construction: passes -1 as the base item's third argument and leaves
     * imagePaths null.
     */
    public FootPrintItem(int iconRes, String name, int[] resourceIds) {
        super(name, iconRes, -1);
        this.resourceIds = resourceIds;
        this.fromResources = true;
    }

    public FootPrintItem(Parcel in) {
        super(in);
        fromResources = in.readInt() != 0;
        resourceIds = in.createIntArray();
        // A null array written by writeStringArray comes back null here, so imagePaths stays null
        // for items built by the resource constructor.
        imagePaths = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(fromResources ? 1 : 0);
        dest.writeIntArray(resourceIds);
        dest.writeStringArray(imagePaths);
    }
}
