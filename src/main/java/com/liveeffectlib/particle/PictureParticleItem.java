package com.liveeffectlib.particle;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

import app.listeners.DataParser;
import app.parcel.EffectItemCreator;

/**
 * A particle effect made of the user's own pictures. Its pictures, count, size and shape are the
 * picture-effect settings saved under key, unless useCustomSettings gives them here.
 */
public class PictureParticleItem extends JalraRoItem {
    public static final Parcelable.Creator CREATOR = new EffectItemCreator(3);

    /**
     * Forms the settings key. For key "picture_disc" the shape is read from
     * "pref_picture_effect_shape_picture_disc".
     */
    public String key;
    public int particleCount = 10;
    public boolean useCustomSettings;
    /**
     * A multiplier, where 1.0 is the unscaled size. Used with custom settings.
     */
    public float customScale = 1.0f;
    /** With custom settings: true when the effect shows no picture of its own. */
    public boolean noPicture;
    public String[] imagePaths;
    public int customShape;

    public PictureParticleItem(String name, int iconRes, int titleRes, String key, int particleCount) {
        super(name, iconRes, titleRes);
        this.key = key;
        this.particleCount = particleCount;
    }

    /**
     * Read order must mirror writeToParcel: base fields, key, count, useCustomSettings,
     * customScale, noPicture, paths, shape.
     */
    public PictureParticleItem(Parcel in) {
        super(in);
        key = in.readString();
        particleCount = in.readInt();
        useCustomSettings = in.readInt() != 0;
        customScale = in.readFloat();
        noPicture = in.readInt() != 0;
        imagePaths = in.createStringArray();
        customShape = in.readInt();
    }

    /** The shape pictures are cut to: the custom one, or the one saved for this effect. */
    public int getShape(Context context) {
        if (useCustomSettings) {
            return customShape;
        }
        // Gives 0 when no shape has been saved for this key.
        return DataParser.getPrefs(context).getInt("pref_picture_effect_shape_" + key, 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(key);
        dest.writeInt(particleCount);
        dest.writeInt(useCustomSettings ? 1 : 0);
        dest.writeFloat(customScale);
        dest.writeInt(noPicture ? 1 : 0);
        dest.writeStringArray(imagePaths);
        dest.writeInt(customShape);
    }
}
