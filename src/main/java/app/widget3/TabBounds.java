/*
 * Mutable holder for a tab's translation, bounds rectangle and visibility flag.
 */
package app.widget3;

import android.graphics.RectF;

public final class TabBounds {

    public float translationX;

    public float translationY;

    public RectF bounds;

    public boolean visible;
}
