/*
 * Holds the settings of one breathing edge light and moves them through a Parcel. The base item's
 * fields come first, then the colour array, the speed and the line width.
 */
package com.liveeffectlib.rgbLight;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

import app.parcel.EffectItemCreator;

/** The breathing edge light: its colours, how fast it breathes and how wide the line is. */
public class BreathLightItem extends JalraRoItem {
    public static final Parcelable.Creator CREATOR = new EffectItemCreator(5);

    public int[] colors;
    public int speed = 50;
    public int lineWidth = 20;

    public BreathLightItem(String name, int iconRes, int titleRes, int[] colors) {
        super(name, iconRes, titleRes);
        this.colors = colors;
    }

    /**
     * Reads the three fields in exactly the order writeToParcel writes them. Changing the order on
     * only one side shifts every later value, so speed would be read as line width.
     */
    public BreathLightItem(Parcel in) {
        super(in);
        colors = in.createIntArray();
        speed = in.readInt();
        lineWidth = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeIntArray(colors);
        dest.writeInt(speed);
        dest.writeInt(lineWidth);
    }
}
