package preview;

import android.graphics.Bitmap;

/**
 * The preview of a tiled image: a downscaled bitmap of the whole image, drawn stretched to the
 * image size until the tiles are decoded.
 */
public final class PreviewBitmap {
    public final Bitmap bitmap;

    public PreviewBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The downscaled bitmap's size, not the full image's.
     */
    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
