package com.liveeffectlib.newtoncradle;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

import app.parcel.EffectItemCreator;

/**
 * The Newton's cradle effect. Its ball images and size come from the picture-effect settings
 * saved under its name, unless useCustomImages gives them here.
 */
public class NewtonCradleItem extends JalraRoItem {
    public static final Parcelable.Creator CREATOR = new EffectItemCreator(2);

    public boolean useCustomImages;
    public String[] imagePaths;
    /**
     * A multiplier, where 1.0 is the unscaled size.
     */
    public float scale = 1.0f;

    public NewtonCradleItem(String name, int iconRes, int titleRes) {
        super(name, iconRes, titleRes);
    }

    /**
     * Read order must mirror writeToParcel: base fields, useCustomImages, image paths, scale.
     */
    public NewtonCradleItem(Parcel in) {
        super(in);
        useCustomImages = in.readInt() != 0;
        imagePaths = in.createStringArray();
        scale = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(useCustomImages ? 1 : 0);
        dest.writeStringArray(imagePaths);
        dest.writeFloat(scale);
    }
}
