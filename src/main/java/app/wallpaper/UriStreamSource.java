/*
 * InputStreamSource that reads content at a Uri. Each openInputStream call asks the context's
 * ContentResolver for a new stream and buffers it, and FileNotFoundException propagates when the
 * provider cannot open the Uri.
 */
package app.wallpaper;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;

import wallpaper.InputStreamSource;

public final class UriStreamSource extends InputStreamSource {
    public final Context context;
    public final Uri uri;

    public UriStreamSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final BufferedInputStream openInputStream() throws FileNotFoundException {
        final ContentResolver cr = context.getContentResolver();
        return new BufferedInputStream(cr.openInputStream(uri));
    }
}
