package com.jallevia.launcher.mode;

import android.graphics.Bitmap;

import com.jallevia.launcher.ItemInfo;

/**
 * A package that offers widgets, as a header of its widgets in the widget list.
 */
public class PackageItemInfo extends ItemInfo {
    public final String packageName;
    public Bitmap iconBitmap;

    public PackageItemInfo(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageItemInfo && ((PackageItemInfo) o).packageName.equals(packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
