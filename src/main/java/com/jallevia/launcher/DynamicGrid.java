/*
 * Turns the display's minimum size from pixels into dp and passes it, together with the pixel
 * sizes and a fixed table of eleven reference profiles, to a DeviceProfile constructor, whose
 * result getDeviceProfile returns. Static helpers convert between pixels, dp and sp.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.ArrayList;

/**
 * Picks the device profile (grid, icon and text sizes) for the display from a set of reference
 * phones and tablets.
 */
public class DynamicGrid {
    private final DeviceProfile mProfile;
    /**
     * Minimum width and height in dp, not pixels; see dpiFromPx.
     */
    private final float mMinWidth;
    private final float mMinHeight;

    /**
     * Divides by densityDpi / 160 to give dp: 1080 px at 480 dpi gives a ratio of 3.0 and returns
     * 360.
     */
    public static float dpiFromPx(int size, DisplayMetrics metrics) {
        float densityRatio = (float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return (size / densityRatio);
    }

    /**
     * Rounds to whole pixels; at density 3.0, 48 dp gives 144 px. pxFromSp below also applies the
     * user's font scale.
     */
    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    public static int pxFromSp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics));
    }

    public DynamicGrid(Context context, Resources resources, int minWidthPx, int minHeightPx, int widthPx,
            int heightPx, int awPx, int ahPx) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        ArrayList<DeviceProfile> deviceProfiles = new ArrayList<DeviceProfile>();
        // Reference profiles: min width and height in dp, rows, columns, icon size (dp), icon
        // text size (sp), dock icons, dock icon size (dp).
        deviceProfiles.add(new DeviceProfile(255, 300, 2, 3, 48, 13, 5, 48));
        deviceProfiles.add(new DeviceProfile(255, 400, 3, 3, 48, 13, 5, 48));
        deviceProfiles.add(new DeviceProfile(275, 420, 3, 4, 48, 13, 5, 48));
        deviceProfiles.add(new DeviceProfile(255, 450, 3, 4, 48, 13, 5, 48));
        deviceProfiles.add(new DeviceProfile(296, 491.33f, 4, 4, 48, 13, 5, 48));
        deviceProfiles.add(new DeviceProfile(335, 567, 4, 4, 54, 13, 5, 56));
        deviceProfiles.add(new DeviceProfile(359, 567, 4, 4, 54, 13, 5, 56));
        deviceProfiles.add(new DeviceProfile(406, 694, 5, 5, 64, 14.4f, 5, 56));
        deviceProfiles.add(new DeviceProfile(575, 904, 5, 6, 72, 14.4f, 7, 60));
        deviceProfiles.add(new DeviceProfile(727, 1207, 5, 6, 76, 14.4f, 7, 76));
        deviceProfiles.add(new DeviceProfile(1527, 2527, 7, 7, 100, 20, 7, 72));

        // Only the minimum size is passed in dp, like the table's first two columns; width, height
        // and the last two sizes stay in pixels.
        mMinWidth = dpiFromPx(minWidthPx, dm);
        mMinHeight = dpiFromPx(minHeightPx, dm);
        mProfile = new DeviceProfile(context, deviceProfiles, mMinWidth, mMinHeight, widthPx, heightPx, awPx, ahPx,
                resources);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }

    @Override
    public String toString() {
        // Reads the fields of the profile the DeviceProfile constructor built, not the raw
        // constructor arguments.
        return "-------- DYNAMIC GRID ------- \n" + "Wd: " + mProfile.minWidthDps + ", Hd: " + mProfile.minHeightDps
                + ", W: " + mProfile.widthPx + ", H: " + mProfile.heightPx + " [r: " + mProfile.numRows + ", c: "
                + mProfile.numColumns + "]";
    }
}
