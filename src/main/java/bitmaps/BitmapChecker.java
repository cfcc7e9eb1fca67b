package bitmaps;

import android.graphics.Bitmap;

/** Tells whether a bitmap can still be drawn. */
public final class BitmapChecker {
    private BitmapChecker() {
    }

    public static boolean isValid(Bitmap bitmap) {
        // A recycled bitmap throws when drawn, and a zero-sized one draws nothing.
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }
}
