package wallpaper;

import android.content.Context;

import androidx.exifinterface.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.IOException;

import app.util.ActivityUtil;

/**
 * Where an image's bytes come from; each call opens a fresh stream.
 */
public abstract class InputStreamSource {

    /**
     * Each call returns a new stream, and the caller must close it.
     */
    public abstract BufferedInputStream openInputStream() throws IOException;

    /** The image's rotation in degrees from its EXIF data, 0 when there is none. */
    public int getExifOrientation(Context context) {
        // Declared outside the try so finally can close it even when reading EXIF fails.
        BufferedInputStream in = null;
        try {
            in = openInputStream();
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the pure rotations map to degrees; mirrored and transposed orientations count
            // as 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // Any failure, including an unreadable stream, reads as unrotated.
            return 0;
        } finally {
            ActivityUtil.closeQuietly(in);
        }
    }
}
