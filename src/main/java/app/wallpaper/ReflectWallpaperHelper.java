/*
 * WallpaperHelper subclass that getInstance picks when WallpaperManager has getWallpaperFile(int).
 * It calls the flag-taking clear and setStream overloads through reflection so the flag reaches
 * the platform. On any reflection exception it falls back to the base class versions, which ignore
 * the flag.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectWallpaperHelper extends WallpaperHelper {

    public ReflectWallpaperHelper(Context context) {
        super(context);
    }

    @Override
    public void clear(int flag) throws IOException {
        try {
            // A failure inside the platform call arrives wrapped as InvocationTargetException and
            // also leads to the flag-less clear.
            WallpaperManager.class.getMethod("clear", Integer.TYPE).invoke(manager, flag);
        } catch (NoSuchMethodException nsme) {
            super.clear(flag);
        } catch (IllegalAccessException iae) {
            super.clear(flag);
        } catch (InvocationTargetException ite) {
            super.clear(flag);
        }
    }

    @Override
    public void setStream(InputStream data, int flag) throws IOException {
        try {
            final Method m = WallpaperManager.class.getMethod("setStream", InputStream.class,
                    Rect.class, Boolean.TYPE, Integer.TYPE);
            // Arguments follow setStream(InputStream, Rect visibleCropHint, boolean allowBackup,
            // int which): a null crop hint means the whole image, and backup is allowed.
            m.invoke(manager, data, null, true, flag);
        } catch (NoSuchMethodException nsme) {
            super.setStream(data, flag);
        } catch (InvocationTargetException ite) {
            super.setStream(data, flag);
        } catch (IllegalAccessException iae) {
            super.setStream(data, flag);
        }
    }
}
