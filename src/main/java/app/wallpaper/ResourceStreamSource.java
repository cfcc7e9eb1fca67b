/*
 * InputStreamSource backed by a raw resource. Each openInputStream call opens resId again from the
 * stored Resources and wraps it in a buffered stream; an unknown id fails with
 * Resources.NotFoundException.
 */
package app.wallpaper;

import android.content.res.Resources;

import java.io.BufferedInputStream;

import wallpaper.InputStreamSource;

public final class ResourceStreamSource extends InputStreamSource {
    public final Resources resources;
    public final int resId;

    public ResourceStreamSource(Resources resources, int resId) {
        this.resources = resources;
        this.resId = resId;
    }

    @Override
    public final BufferedInputStream openInputStream() {
        return new BufferedInputStream(resources.openRawResource(resId));
    }
}
