package wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/**
 * A source of image data with known dimensions from which regions can be
 * decoded.
 */
public interface RegionDecoder {
	public int getWidth();
	public int getHeight();
	public Bitmap decodeRegion(Rect rect, BitmapFactory.Options options);
}
