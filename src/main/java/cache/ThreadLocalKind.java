/*
 * Per-thread cache whose kind picks the stored value: kind 0 holds a Path that each get clears
 * before returning, and any other kind holds one non-lenient US-locale date formatter fixed to
 * GMT.
 */
package cache;

import android.graphics.Path;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class ThreadLocalKind extends ThreadLocal {
    public final int kind;

    public ThreadLocalKind(int kind) {

        this.kind = kind;
    }

    /**
     * Precondition: kind must be 0, since any other kind stores a DateFormat and the cast to Path
     * fails.
     */
    public Path getPath() {

        Path path;
        (path = (Path) super.get()).reset();
        return path;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return getPath();
            default:
                return super.get();
        }
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0:
                return new Path();
            default:
                DateFormat format;
                (format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)).setLenient(false);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                return format;
        }
    }
}
