/*
 * Holds the settings of one RGB edge light and moves them through a Parcel after the base item's
 * fields: the colours plus nine ints for border, timing, brightness, corners and notch. The field
 * initialisers give the defaults a new light starts with; the Parcel constructor replaces every
 * one of them.
 */
package com.liveeffectlib.rgbLight;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

import app.parcel.MixedItemCreator;

/**
 * The running RGB edge light: its colours, line width and style, how long one colour cycle takes,
 * its brightness, the screen corner radii and the notch it goes around.
 */
public class RGBLightItem extends JalraRoItem {
    public static final Parcelable.Creator CREATOR = new MixedItemCreator(5);

    public int[] colors;
    public int borderWidth = 10;
    public int borderStyle;
    /**
     * RGBLightSettingActivity shows this on its speed bar as 100 - cycleDuration / 100, so the
     * default 5000 shows as 50.
     */
    public int cycleDuration = 5000;
    public int brightness = 100;
    public int radiusTop = 60;
    public int radiusBottom = 60;
    public int notchWidth = 200;
    public int notchHeight = 60;
    public int notchRadius = 40;

    public RGBLightItem(String name, int iconRes, int titleRes, int[] colors) {
        super(name, iconRes, titleRes);
        this.colors = colors;
    }

    public RGBLightItem(Parcel in) {
        // The reads must follow writeToParcel's order exactly: colours, border width, style,
        // cycle, brightness, the two radii, then notch width, height and radius. Swapping two on
        // one side misassigns every later int.
        super(in);
        colors = in.createIntArray();
        borderWidth = in.readInt();
        borderStyle = in.readInt();
        cycleDuration = in.readInt();
        brightness = in.readInt();
        radiusTop = in.readInt();
        radiusBottom = in.readInt();
        notchWidth = in.readInt();
        notchHeight = in.readInt();
        notchRadius = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeIntArray(colors);
        dest.writeInt(borderWidth);
        dest.writeInt(borderStyle);
        dest.writeInt(cycleDuration);
        dest.writeInt(brightness);
        dest.writeInt(radiusTop);
        dest.writeInt(radiusBottom);
        dest.writeInt(notchWidth);
        dest.writeInt(notchHeight);
        dest.writeInt(notchRadius);
    }
}
