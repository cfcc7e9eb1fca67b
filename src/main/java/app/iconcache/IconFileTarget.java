/*
 * Receives a drawable loaded by Glide and saves it to a file as a PNG. When the result is a
 * BitmapDrawable, onResourceReady first tries to redraw the bitmap through
 * Utilities.createIconBitmap. If that yields null or throws, it keeps the raw bitmap, then writes
 * the chosen bitmap to the target file. Other drawable types are dropped, and every I/O failure is
 * swallowed, so callers get no signal of success.
 */
package app.iconcache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jallevia.launcher.IconCache;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.Utilities;

import app.util3.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class IconFileTarget extends CustomTarget<Drawable> {
    public final Launcher launcher;
    public final File file;

    public IconFileTarget(Launcher launcher, File file) {
        this.launcher = launcher;
        this.file = file;
    }

    /**
     * Empty because the target keeps no reference to the delivered drawable, so there is nothing
     * to release when Glide clears it.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Drawable obj, Transition<? super Drawable> transition) {
        Bitmap bitmap;
        Bitmap bitmap2;
        Drawable drawable = (Drawable) obj;
        File file2 = this.file;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap3 = ((BitmapDrawable) drawable).getBitmap();
            Launcher launcher2 = this.launcher;
            IconCache iconCache = LauncherAppState.getInstance(launcher2).getIconCache();
            // The icon cache acts only as a gate: without one, the raw bitmap is written
            // unchanged.
            if (iconCache != null) {
                try {
                    bitmap = Utilities.createIconBitmap(launcher2, new BitmapDrawable(bitmap3));
                } catch (Exception e) {
                    bitmap = null;
                }
            } else {
                bitmap = null;
            }
            if (bitmap != null) {
                bitmap2 = bitmap;
            } else {
                bitmap2 = bitmap3;
            }
            if (bitmap2 != null) {
                FileOutputStream fileOutputStream = null;
                try {
                    // Missing parent directories are created first; if the file already exists,
                    // FileOutputStream truncates it, so the old PNG is replaced.
                    if (!file2.exists()) {
                        file2.getParentFile().mkdirs();
                        file2.createNewFile();
                    }
                    fileOutputStream = new FileOutputStream(file2);
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e2) {
                } finally {
                    try {
                        CommonUtils.closeQuietly(fileOutputStream);
                    } catch (Exception e3) {
                    }
                }
            }
        }
    }
}
