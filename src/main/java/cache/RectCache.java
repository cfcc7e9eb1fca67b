/*
 * Gives each thread one reusable Rect; getRect resets it to (0, 0, width, height) and returns that
 * same object on every call.
 */
package cache;

import android.graphics.Rect;

public final class RectCache extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return new Rect();
    }

    @Override
    public final Rect get() {
        return (Rect) super.get();
    }

    public final Rect getRect(int width, int height) {

        final Rect rect;
        (rect = (Rect) super.get()).set(0, 0, width, height);
        return rect;
    }
}
