/*
 * Image source for a local file: pixels stream through the file's Uri, while orientation is read
 * from EXIF data by absolute path.
 */
package wallpaper;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.util.CollectionUtils;

/**
 * An {@link ImageSource} backed by a file.
 */
public final class FileImageSource extends ImageSource {

	public final String filePath;

	public FileImageSource(Context context, File src) {
		super(context, Uri.fromFile(src));
		this.filePath = src.getAbsolutePath();
	}

	@Override
	public final int readOrientation() {
		return CollectionUtils.readExifOrientation(filePath);
	}
}
