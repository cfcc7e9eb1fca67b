package com.liveeffectlib.gif;

import android.os.Parcel;
import android.util.SparseArray;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

/**
 * An animated sticker: a GIF from the assets, a list of frame drawables, or user files (one GIF
 * or several still frames), shown at position (fractions of the canvas) in a square of
 * sizeScale times the canvas width, advancing a frame every frameDelay ms.
 */
public class GifItem extends JalraRoItem {
    public static final Parcelable.Creator<GifItem> CREATOR = new Parcelable.Creator<GifItem>() {
        @Override
        public GifItem createFromParcel(Parcel in) {
            return new GifItem(in);
        }

        @Override
        public GifItem[] newArray(int size) {
            return new GifItem[size];
        }
    };

    /**
     * Fractions of the canvas, so the default {0.5, 0.5} is the centre.
     */
    public float[] position = {0.5f, 0.5f};
    /**
     * Defaults to 0 until set.
     */
    public float sizeScale;
    public boolean fromAssets;
    public String assetName;
    public int[] frameResIds;
    /**
     * Milliseconds per frame: 100 gives 10 frames a second.
     */
    public int frameDelay = 100;
    /** Frames that show longer than frameDelay, by frame index, in ms (read from GIF timing). */
    public final SparseArray frameDurations = new SparseArray();

    public GifItem(String name, int iconRes, int titleRes) {
        super(name, iconRes, titleRes);
    }

    /**
     * Read order must mirror writeToParcel. frameDurations is not parcelled, so an item rebuilt
     * from a parcel starts with none.
     */
    public GifItem(Parcel in) {
        super(in);
        position = in.createFloatArray();
        sizeScale = in.readFloat();
        fromAssets = in.readInt() != 0;
        assetName = in.readString();
        frameResIds = in.createIntArray();
        frameDelay = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloatArray(position);
        dest.writeFloat(sizeScale);
        dest.writeInt(fromAssets ? 1 : 0);
        dest.writeString(assetName);
        dest.writeIntArray(frameResIds);
        dest.writeInt(frameDelay);
    }
}
