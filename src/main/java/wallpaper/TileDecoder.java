/*
 * Serves tiles from an ImageSource after loadPreview has run: the constructor copies its decoder,
 * rotation and size and wraps a small enough preview, and decodeRegion cuts square regions using
 * shared options and bounds.
 */
package wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import preview.PreviewBitmap;
import app.worker.ScreenUtils;
import tiles.TileSource;

/**
 * Provides a {@link TileSource} for the input stream of image data.
 * 
 */

public final class TileDecoder implements TileSource {
	
	/**
	 * Reused by every decodeRegion call, so calls must not run concurrently.
	 */
	public final Rect bounds = new Rect();
	
	public final int tileSize;
	
	public final RegionDecoder source;
	public PreviewBitmap preview;
	public int width, height;
	public final int rotation;
	
	public BitmapFactory.Options options;
	
	
	public TileDecoder(Context context, ImageSource source, byte[] tempStorage) {
		this.tileSize = ScreenUtils.getTileSize(context);
		
		this.rotation = source.rotation;
		this.source = source.source;
		// With no decoder, width and height stay 0 and options stays null.
		if (this.source == null) {
			//loading failed, leave the defaults
			preview = null;
		} else {
			//cache the size info
			width = this.source.getWidth();
			height = this.source.getHeight();
			
			options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPreferQualityOverSpeed = true;
			options.inTempStorage = tempStorage;
			
			Bitmap preview = source.bitmap;
			//the preview must be non-null and no larger than 2048 pixels
			if (preview == null || preview.getWidth() > 2048 || preview.getHeight() > 2048) {
				String.format(
						"Failed to create preview of apropriate size!  in: %dx%d, out: %dx%d",
						width, height, (preview == null) ? -1 : preview.getWidth(),
								(preview == null) ? -1 : preview.getHeight());
			} else {
				this.preview = new PreviewBitmap(preview);
			}
		}
	}
	

	@Override
	public int getTileSize() {
		return tileSize;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getRotation() {
		return rotation;
	}

	@Override
	public PreviewBitmap getPreview() {
		return preview;
	}

	@Override
	public Bitmap decodeRegion(Bitmap bitmap, int sampleSize, int level, int y) {
		// sampleSize is a power-of-two exponent: with tileSize 256 and sampleSize 2, a 1024-pixel
		// square is read and scaled down by 4 back to 256.
		final int regionSize = (tileSize << sampleSize);
		final Rect bounds = this.bounds;
		// level is used as the left x edge and y as the top edge.
		bounds.set(level, y, level + regionSize, y + regionSize);
		if (bitmap == null) {
			// A null bitmap gets a fresh tileSize square to decode into.
			bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
		}

		final BitmapFactory.Options options = this.options;
		options.inSampleSize = 1 << sampleSize;
		options.inBitmap = bitmap;
		try {
			bitmap = source.decodeRegion(bounds, options);
		} finally {
			// If the decoder returned a different bitmap than the one passed for reuse, inBitmap
			// is cleared so the options no longer hold it.
			if (options.inBitmap != bitmap && options.inBitmap != null) {
				options.inBitmap = null;
			}
		}
		return bitmap;
	}
}
