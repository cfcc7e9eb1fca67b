/*
 * Value object holding an icon, a label and a subtitle. Only the icon can be replaced after
 * construction.
 */
package app.theme;

import android.graphics.drawable.Drawable;

public final class IconTextItem {
    public Drawable icon;
    public final String label;
    public final String subtitle;

    public IconTextItem(Drawable icon, String label, String subtitle) {
        this.icon = icon;
        this.label = label;
        this.subtitle = subtitle;
    }
}
