/*
 * Bundles an app's display label, package name and icon into one value whose three fields are
 * fixed by the constructor.
 */
package app.media;

import android.graphics.drawable.Drawable;

/**
 * An installed app that can play music.
 */
public final class AudioAppInfo {
    public final String label;
    public final String packageName;
    public final Drawable icon;

    public AudioAppInfo(String label, String packageName, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }
}
