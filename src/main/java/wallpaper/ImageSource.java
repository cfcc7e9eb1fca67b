package wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.net.Uri;
import android.opengl.GLUtils;
import android.util.Log;

import app.diskcache.WrapperHolder;
import wallpaper.InputStreamSource;
import com.weather.widget.BitmapSource;
import com.android.wallpaperpicker.WallpaperCropActivity;
import dispatch.AnimatorBinding;
import app.util.ActivityUtil;
import app.wallpaper.UriStreamSource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Set;

/**
 * Manipulates an image source for use in a viewer.
 *
 * <p>All access to the data is done through a stream, this is the backing
 * store of the object.</p>
 */
public class ImageSource {

	/**
	 * Preview target of 1024 pixels on the longer side.
	 */
	private static final int MAX_PREVIEW_SIZE_GLES = 1 << 10;
	private static final String TAG = "InputStreamSource";

	/**
	 * the underlying data stream of the source.
	 */
	public final InputStreamSource streamSource;

	/**
	 * The rotation of the underlying image.
	 */
	public int rotation;

	/**
	 * The source from which data (in bitmap form) may be decoded.
	 */
	public RegionDecoder source;

	/**
	 * The preview bitmap, decoded at a reduced sample size.
	 */
	public Bitmap bitmap;

	/**
	 * The state of the source.
	 */
	public int state = 1; // "Not loaded"

	/**
	 * The context used to read the rotation of the image.
	 */
	public final Context context;

	/**
	 * Creates an input stream source using the given stream source when loading
	 * the preview.
	 *
	 * @param context the application context.
	 * @param stream an object that is able to create an input stream of data.
	 */
	public ImageSource(InputStreamSource stream, Context context) {
		this.streamSource = stream;
		this.context = context;
	}
	
	public ImageSource(Context context, Uri uri) {
		this(new UriStreamSource(context, uri), context);
	}
	
	/**
	 * Returns the rotation of the image.
	 */
	public int readOrientation() {
		return streamSource.getExifOrientation(context);
	}

	/**
	 * Attempts to load the preview image using the source, reusing a bitmap
	 * of the given owner where possible.
	 */
	public final void loadPreview(WrapperHolder sync) {
		// Read before decoding so the rotation is set even when loading fails.
		this.rotation = readOrientation();

		RegionDecoder source = null;

		// Try BitmapRegionDecoder first, only fall back to BitmapFactory if
		// it fails
		try {
			BufferedInputStream stream = streamSource.openInputStream();
			try {
				final BitmapRegionDecoder decoder =
						BitmapRegionDecoder.newInstance(stream, false);
				// Only bind the output of the newInstance call if it isn't null
				if (decoder != null) {
					source = new AnimatorBinding(decoder, 11);
				}
			} catch (IOException ex) {
				// Ignore
			}
			// Closed before any fallback, because the fallback opens a new stream and this one may
			// already be partly consumed.
			ActivityUtil.closeQuietly(stream);
			// Falls back to a full decode when region decoding is unavailable or returns null.
			if (source == null) {
				stream = streamSource.openInputStream();
				final Bitmap preview = BitmapFactory.decodeStream(stream);

				if (preview != null) {
					source = new BitmapSource(preview);
				}

				ActivityUtil.closeQuietly(stream);
			}
		} catch (IOException ex) {
			Log.e(TAG, "Failed to load stream", ex);
			// An IOException from either open leaves no source, so the state becomes failed.
			source = null;
		}

		// Store the data in the final location and return now if it's null.
		this.source = source;

		if (source == null) {
			state = 3; // "Failed"
			return;
		}

		int w = source.getWidth();
		int h = source.getHeight();

		final BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
		decodeOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		decodeOpts.inPreferQualityOverSpeed = true;

		final float scale = MAX_PREVIEW_SIZE_GLES /
				(float) Math.max(w, h);
		// Example: a 4000x3000 image gives scale 1024/4000 = 0.256 and 1/scale = 3.9, so the
		// sample size is 3.
		int sampleSize = (int) Math.floor(1 / scale);

		// Neither BitmapFactory, no BitmapRegionDecoder interpret numbers less
		// than 1 sensibly.
		if (sampleSize <= 1) {
			sampleSize = 1;
		} else if (sampleSize > 8) {
			// Above 8, the value is rounded down to a multiple of 8. For example, 19 becomes 16
			// and 23 also becomes 16.
			sampleSize = sampleSize / 8 * 8;
		} else if (sampleSize > 0) {
			// For 2 to 8, the value is rounded down to a power of two, so 3 becomes 2 and 6
			// becomes 4.
			sampleSize = Integer.highestOneBit(sampleSize);
		} else {
			throw new IllegalArgumentException();
		}
		decodeOpts.inSampleSize = sampleSize;
		decodeOpts.inJustDecodeBounds = false;
		
		// A mutable result is needed so the decoded bitmap can be reused later as an inBitmap.
		decodeOpts.inMutable = true;

		// If we have a bitmap we can reuse it, otherwise we must create it
		// from scratch
		Bitmap bitmap = null;

		final int width = w / sampleSize;
		final int height = h / sampleSize;
		// Pixel count of the preview at this sample size. For example, 4000x3000 with sample size
		// 2 gives 2000 * 1500 = 3,000,000.
		final int minSize = width * height;

		// The reuse pool is shared, so the choice and the removal happen under the pool's lock.
		synchronized (((WallpaperCropActivity) sync.target).reusableBitmaps) {
			int minDiff = Integer.MAX_VALUE;
			// Pick the smallest reusable bitmap that is at least minSize pixels
			for (Bitmap b : (Set<Bitmap>) ((WallpaperCropActivity) sync.target).reusableBitmaps) {
				int size = b.getWidth() * b.getHeight();
				if (size >= minSize && size < minDiff) {
					bitmap = b;
					minDiff = size;
				}
			}
			// Removed from the pool so no other loader reuses the same bitmap.
			if (bitmap != null) {
				((WallpaperCropActivity) sync.target).reusableBitmaps.remove(bitmap);
			}
		}

		if (bitmap != null) {
			decodeOpts.inBitmap = bitmap;
			try {
				this.bitmap = decodeBitmap(decodeOpts);
			} catch (IllegalArgumentException ex) {
				// A reuse bitmap the decoder rejects is dropped, and the code retries with a fresh
				// allocation.
				decodeOpts.inBitmap = null;
				this.bitmap = null;
			}
		}
		if (this.bitmap == null) {
			this.bitmap = decodeBitmap(decodeOpts);
		}

		if (this.bitmap == null) {
			state = 3; // "Failed"
			return;
		}

		// Check that the bitmap has a format that can be used as a GL texture
		try {
			// These calls throw IllegalArgumentException for formats GL cannot upload, and that
			// marks the load as failed.
			GLUtils.getInternalFormat(this.bitmap);
			GLUtils.getType(this.bitmap);
			state = 2; // "Complete"
		} catch (IllegalArgumentException ex) {
			state = 3; // "Failed"
		}
	}

	/**
	 * A wrapper utility to decode a bitmap from a stream.  The stream provider
	 * is an indirect reference to {@link #streamSource}
	 *
	 * @param options the bitmap to decode options
	 * @return the decoded bitmap, or {@code null} if the bitmap failed to be
	 *     decoded.
	 */
	public final Bitmap decodeBitmap(BitmapFactory.Options options) {
		// Returns null if the stream cannot be opened or memory runs out. In both cases the error
		// is logged and not thrown.
		Bitmap result = null;

		try {
			final BufferedInputStream stream =
					streamSource.openInputStream();
			result = BitmapFactory.decodeStream(stream, null, options);
			ActivityUtil.closeQuietly(stream);
		} catch (IOException | OutOfMemoryError ex) {
			Log.e(TAG, "Failed to load stream", ex);
		}

		return result;
	}
}
