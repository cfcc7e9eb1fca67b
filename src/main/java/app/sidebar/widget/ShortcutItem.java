/*
 * Holds one sidebar shortcut: its ShortcutInfo, label, component name string and icon. The bitmap
 * is wrapped in a FastBitmapDrawable once here, so every bind reuses the same drawable.
 */
package app.sidebar.widget;

import android.graphics.Bitmap;

import com.jallevia.launcher.FastBitmapDrawable;
import com.jallevia.launcher.ShortcutInfo;

public final class ShortcutItem {
    public final CharSequence label;
    public final FastBitmapDrawable icon;
    public final String componentName;
    public final ShortcutInfo info;

    public ShortcutItem(ShortcutInfo shortcutInfo, CharSequence charSequence, String str, Bitmap bitmap) {
        this.info = shortcutInfo;
        this.label = charSequence;
        this.componentName = str;
        this.icon = new FastBitmapDrawable(bitmap);
    }
}
