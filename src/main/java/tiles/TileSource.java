package tiles;

import android.graphics.Bitmap;

import preview.PreviewBitmap;

/**
 * A large image cut into square tiles for the tiled renderer: its size, rotation, a small preview
 * shown while tiles load, and the decoding of one tile.
 */
public interface TileSource {
    /**
     * Side of a square tile.
     */
    int getTileSize();

    /**
     * Size of the full image, before any level's downscaling.
     */
    int getWidth();

    int getHeight();

    int getRotation();

    /** A downscaled copy of the whole image, or null when there is none. */
    PreviewBitmap getPreview();

    /**
     * Decodes the tile at (x, y) of the given level (level n is scaled down by 2^n), reusing
     * the given bitmap when it is not null.
     */
    Bitmap decodeRegion(Bitmap reuse, int level, int x, int y);
}
