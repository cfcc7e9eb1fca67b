/*
 * Background task that decodes a region of an image source, compresses it to JPEG, and writes the
 * bytes as the system wallpaper, the lock wallpaper or both through WallpaperHelper. The wallpaper
 * flag is the first argument passed to execute. The optional listener receives the JPEG bytes
 * after a successful write. Back on the main thread, a failure shows a toast, and the callback
 * always receives the outcome.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.widget.Toast;

import app.callback.WallpaperBytesListener;
import app.listeners.AppUtils;

import com.model.x.launcher.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WallpaperSetTask extends AsyncTask<Integer, Void, Boolean> {
    /** Told on the main thread whether the wallpaper was set. */
    public interface OnWallpaperSetListener {
        void onWallpaperSet(boolean success);
    }

    /**
     * listener is not final and is read on the background thread, so it must be assigned before
     * execute.
     */
    public WallpaperBytesListener listener;
    public final RectF bounds;
    public final OnWallpaperSetListener callback;
    public final Context context;
    public final AppUtils source;
    public final int sampleSize, outWidth, outHeight;

    public WallpaperSetTask(AppUtils source, Context context, RectF bounds, int sampleSize, int outWidth,
            int outHeight, OnWallpaperSetListener callback) {
        this.source = source;
        this.context = context;
        this.bounds = bounds;
        this.sampleSize = sampleSize;
        this.outWidth = outWidth;
        this.outHeight = outHeight;
        this.callback = callback;
    }

    /**
     * Returns false when decoding yields null, when compression fails, or when any write throws
     * IOException. params must contain at least one value.
     */
    public Boolean applyWallpaper(Integer... params) {
        int which = params[0];
        boolean success = false;
        Bitmap decoded = source.decodeScaledRegion(outWidth, outHeight, bounds, sampleSize);
        if (decoded != null) {
            int whichFinal = which;
            ByteArrayOutputStream byteArrayOutputStream;
            // 2048 bytes is only the initial capacity; the stream grows to fit the compressed
            // image.
            byteArrayOutputStream = new ByteArrayOutputStream(1024 * 2);
            if (decoded.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream)) {
                try {
                    final byte[] photoBytes = byteArrayOutputStream.toByteArray();
                    // Only the exact value FLAG_SYSTEM | FLAG_LOCK is split into two writes. Each
                    // write gets a new stream over the same bytes, because a write consumes its
                    // stream. If the system write throws, the lock write is skipped and the result
                    // is false. Any other value, such as FLAG_LOCK alone, is passed through as is.
                    if (whichFinal == (WallpaperManager.FLAG_LOCK
                            | WallpaperManager.FLAG_SYSTEM)) {

                        // Both targets requested: write the system wallpaper, then the lock one
                        WallpaperHelper.getInstance(context).setStream(
                                new ByteArrayInputStream(photoBytes), WallpaperManager.FLAG_SYSTEM);
                        WallpaperHelper.getInstance(context).setStream(
                                new ByteArrayInputStream(photoBytes), WallpaperManager.FLAG_LOCK);
                    } else {
                        WallpaperHelper.getInstance(context).setStream(
                                new ByteArrayInputStream(photoBytes), whichFinal);
                    }
                    // The listener runs only after every write succeeded, so it never sees bytes
                    // from a failed attempt.
                    if (listener != null) {
                        listener.onWallpaperBytes(photoBytes);
                    }
                    success = true;
                } catch (IOException e) {
                    // A failed write is reported as an unsuccessful result
                }
            }
        }
        return success;
    }

    @Override
    public Boolean doInBackground(Integer... params) {
        return applyWallpaper(params);
    }

    @Override
    public final void onPostExecute(final Boolean result) {
        // result is never null, because applyWallpaper always returns a boxed primitive, so
        // unboxing here cannot throw.
        if (!result) {
            Toast.makeText(context, R.string.wallpaper_set_fail, Toast.LENGTH_SHORT).show();
        }

        if (callback != null) {
            callback.onWallpaperSet(result);
        }
    }
}
