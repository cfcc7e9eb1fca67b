/*
 * Carries a GL particle effect's settings and round-trips them through a Parcel: writeToParcel
 * writes the base item and then nine fields, and the parcel constructor reads them back in the
 * same order. A new field has to be added at the same position in both.
 */
package com.liveeffectlib.particle;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

/**
 * A GL particle effect: its textures (resources or files), how many particles, their speed and
 * blending, and for grouped effects the particle count and texture of each group.
 */
public class ParticleItem extends JalraRoItem {
    public static final Parcelable.Creator<ParticleItem> CREATOR = new Parcelable.Creator<ParticleItem>() {
        @Override
        public ParticleItem createFromParcel(Parcel in) {
            return new ParticleItem(in);
        }

        @Override
        public ParticleItem[] newArray(int size) {
            return new ParticleItem[size];
        }
    };

    public boolean useResources = true;
    public int[] textureResIds;
    public String[] imagePaths;
    /**
     * These defaults hold only for items built by the constructor; the parcel constructor
     * overwrites every field with what was written.
     */
    public int particleCount = 10;
    public float speed = 1.0f;
    /** 1 is additive blending, 0 premultiplied alpha. */
    public int blendMode;
    /**
     * Null unless set elsewhere; both group arrays come back null through the parcel when they
     * were never set.
     */
    public int[] groupCounts;
    public int[] groupTextureIndexes;
    public float groupScale = 1.0f;

    /**
     * Sets only the textures and the count; the rest keep their defaults: resources in use, speed
     * 1.0, blendMode 0, group scale 1.0 and no groups.
     */
    public ParticleItem(String name, int iconRes, int titleRes, int[] textureResIds, int particleCount) {
        super(name, iconRes, titleRes);
        this.textureResIds = textureResIds;
        this.particleCount = particleCount;
    }

    public ParticleItem(Parcel in) {
        super(in);
        // Booleans travel as ints, and arrays written as null come back null through
        // createIntArray and createStringArray.
        useResources = in.readInt() != 0;
        textureResIds = in.createIntArray();
        imagePaths = in.createStringArray();
        particleCount = in.readInt();
        speed = in.readFloat();
        blendMode = in.readInt();
        groupCounts = in.createIntArray();
        groupTextureIndexes = in.createIntArray();
        groupScale = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(useResources ? 1 : 0);
        dest.writeIntArray(textureResIds);
        dest.writeStringArray(imagePaths);
        dest.writeInt(particleCount);
        dest.writeFloat(speed);
        dest.writeInt(blendMode);
        dest.writeIntArray(groupCounts);
        dest.writeIntArray(groupTextureIndexes);
        dest.writeFloat(groupScale);
    }
}
