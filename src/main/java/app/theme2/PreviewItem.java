/*
 * Mutable holder for one preview entry: a component, small and large icon bitmaps, and a label.
 */
package app.theme2;

import android.content.ComponentName;
import android.graphics.Bitmap;

public final class PreviewItem {
    public ComponentName component;
    public Bitmap icon;
    public Bitmap largeIcon;
    public String label;
}
