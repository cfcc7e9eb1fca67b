/*
 * Holds a touch-trail effect and carries it through a Parcel: the parcel constructor reads back,
 * in the same order, what writeToParcel writes after the base item's fields, and CREATOR builds
 * items from parcels.
 */
package com.liveeffectlib.finger;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

/**
 * A touch-trail effect: the images that fly from the finger and the motion type (1 to 8) the
 * trail uses.
 */
public class FingerItem extends JalraRoItem {
    public static final Parcelable.Creator<FingerItem> CREATOR = new Parcelable.Creator<FingerItem>() {
        @Override
        public FingerItem createFromParcel(Parcel in) {
            return new FingerItem(in);
        }

        @Override
        public FingerItem[] newArray(int size) {
            return new FingerItem[size];
        }
    };

    public int type = 1;
    public boolean fromResources;
    public int[] imageResIds;
    public String[] imagePaths;

    /**
     * Passes -1 as the base item's third argument and marks the images as resources; type stays 1
     * unless the four-argument constructor sets it.
     */
    public FingerItem(int iconRes, String name, int[] imageResIds) {
        super(name, iconRes, -1);
        this.imageResIds = imageResIds;
        this.fromResources = true;
    }

    public FingerItem(int iconRes, String name, int[] imageResIds, int type) {
        this(iconRes, name, imageResIds);
        this.type = type;
    }

    public FingerItem(Parcel in) {
        super(in);
        type = in.readInt();
        // The boolean travels as an int, 1 for true and 0 for false.
        fromResources = in.readInt() != 0;
        imageResIds = in.createIntArray();
        imagePaths = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeInt(fromResources ? 1 : 0);
        dest.writeIntArray(imageResIds);
        dest.writeStringArray(imagePaths);
    }
}
