package app.wallpaper;

import android.content.res.Resources;

import java.io.BufferedInputStream;

import app.listeners.AppUtils;

/**
 * Image source backed by a raw resource. Each call opens a fresh stream, so the source can be read
 * more than once.
 */
public final class ResourceStreamSource extends AppUtils {
    public final Resources resources;
    public final int resId;

    public ResourceStreamSource(Resources resources, int resId) {
        super(11);
        this.resources = resources;
        this.resId = resId;
    }

    @Override
    public final BufferedInputStream openInputStream() {
        return new BufferedInputStream(resources.openRawResource(resId));
    }
}
