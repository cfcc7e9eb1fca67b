package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import cache.ShapeDefaults;

/**
 * The mask of the shape last used, and the drawing of an icon into a shape. sShapeData is rebuilt
 * by the callers only when the selected shape changes.
 */
public final class ShapeCache {
    public static final ShapeDefaults sDefaults = new ShapeDefaults();
    public static final int MASK_SIZE = 192;
    public static IconShape sShape;
    public static Bitmap sShapeData;

    private ShapeCache() {
    }

    /** An alpha mask of the shape at MASK_SIZE, or null for no shape. */
    public static Bitmap createShapeData(IconShape shape) {
        if (shape == null) {
            return null;
        }
        Bitmap mask = Bitmap.createBitmap(MASK_SIZE, MASK_SIZE, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        canvas.drawPath(scaledPath(shape, MASK_SIZE, MASK_SIZE), sDefaults.get());
        return mask;
    }

    /** The shape's outline scaled to width x height. */
    public static Path scaledPath(IconShape shape, int width, int height) {
        Path path = shape.shapePath.getPath();
        Matrix matrix = new Matrix();
        matrix.setScale(width / 100f, height / 100f);
        path.transform(matrix);
        return path;
    }

    /**
     * Draws src, scaled by the params, inside the shape (or inside mask when one is given); a
     * mask mode of -1 leaves the icon unshaped and returns src itself.
     */
    public static Bitmap renderIcon(IconShape shape, Bitmap src, Bitmap mask, ShapeParams params, int maskMode,
            BitmapRequest request) {
        if (src == null || shape == null || maskMode == -1) {
            return src;
        }
        int width = params != null && params.width > 0 ? params.width : src.getWidth();
        int height = params != null && params.height > 0 ? params.height : src.getHeight();
        float scale = params != null ? params.scale * params.scaleFactor : 1f;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = sDefaults.get();
        Matrix matrix = new Matrix();
        matrix.setScale(width * scale / src.getWidth(), height * scale / src.getHeight());
        matrix.postTranslate(width * (1 - scale) / 2, height * (1 - scale) / 2);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        if (mask != null) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(mask, width, height, true), 0, 0, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            paint.setShader(shader);
            canvas.drawRect(0, 0, width, height, paint);
        } else {
            paint.setShader(shader);
            canvas.drawPath(scaledPath(shape, width, height), paint);
        }
        paint.setShader(null);
        paint.setXfermode(null);
        if (request != null) {
            request.result = out;
        }
        return out;
    }
}
