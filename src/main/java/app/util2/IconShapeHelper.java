package app.util2;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.WeakHashMap;

/**
 * Cuts app icons to the chosen icon shape at the launcher's icon size. Bitmaps it made are kept
 * in sIconCache while in use, so an icon already shaped is not shaped a second time.
 */
public final class IconShapeHelper {
    public static final WeakHashMap sIconCache = new WeakHashMap();
    /** Packages whose icons are never masked. */
    public static final HashSet<String> specialPackages = new HashSet<>();
    public static Bitmap defaultMask;

    public final Context context;
    public final int iconSize;

    public IconShapeHelper(Context context, int iconSize) {
        this.context = context.getApplicationContext();
        this.iconSize = iconSize;
    }

    /** The stored name of a shape, as the preferences keep it. */
    public static String shapeToString(IconShape shape) {
        return PrimeHelper.getShapeName(shape);
    }

    /** Params for drawing bitmap at its own size and full scale. */
    public static void fillParams(Bitmap bitmap, ShapeParams[] params) {
        params[0] = new ShapeParams(1.0f, bitmap.getWidth(), bitmap.getHeight(), null, 0);
    }

    /**
     * The icon of packageName/className cut to shape at scale, iconSize square (or the bitmap's
     * size when no size is known). A null shape or an icon of a special package is returned as it
     * is.
     */
    public Bitmap createIcon(String packageName, String className, Bitmap bitmap, IconShape shape,
            BitmapRequest request, float scale, int flags) {
        if (bitmap == null || shape == null || sIconCache.containsKey(bitmap)
                || specialPackages.contains(packageName)) {
            return bitmap;
        }
        int size = iconSize > 0 ? iconSize : Math.max(bitmap.getWidth(), bitmap.getHeight());
        ShapeParams params = new ShapeParams(scale, size, size, shape, 0);
        params.flags = flags;
        Bitmap shaped = ShapeCache.renderIcon(shape, bitmap, null, params, 0, request);
        sIconCache.put(shaped, Boolean.TRUE);
        return shaped;
    }
}
