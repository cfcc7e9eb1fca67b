package app.io;

import android.graphics.drawable.Drawable;

/**
 * One of a theme's own icon plates (an "iconback" image of the theme folder), offered in the
 * shape list of the theme preview beside the built-in shapes.
 */
public final class PreviewElement {
    /**
     * This is the plate's file name in the theme folder.
     */
    public final String name;
    public final Drawable drawable;

    public PreviewElement(String name, Drawable drawable) {
        this.name = name;
        this.drawable = drawable;
    }
}
