/*
 * Holds static helpers: integer-to-name and integer-to-index tables, nine-patch drawable building,
 * a random-range formula, service shortcuts and null-guarded toString calls. The nine-patch path
 * runs from createDrawableOrNull to createNinePatchDrawable, which calls chooseNinePatch and then
 * adjustBitmap. There, drawableType decides both how the chunk is obtained and whether the bitmap
 * is cropped and rescaled. scaleNinePatchBitmap rewrites the chunk it is given, so that chunk must
 * belong to the same bitmap. The table methods other than errorCodeName throw on input they do not
 * list instead of returning a default.
 */
package app.iconpicker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.net.NetworkInfo;
import android.view.View;

import com.bumptech.glide.load.ImageHeaderParser;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.jallevia.launcher.alive.AliveJobService;
import ninepatch.Div;
import ninepatch.NinePatchChunk;
import ninepatch.NinePatchException;
import ninepatch.NinePatchFormatException;
import app.video.resize.ResizeMode;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;
import java.util.ServiceConfigurationError;

public abstract class IconListHelper {
    /**
     * Lets null through and throws ClassCastException for any other value, whatever its type.
     */
    public static void failIfNonNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Logs the entire builder after appending, so any text the caller already put in it is logged
     * too, and the builder keeps the appended info afterwards.
     */
    public static void appendAdLog(StringBuilder builder, AdInfo info, IronLog logger) {
        builder.append(info);
        logger.info(builder.toString());
    }

    /**
     * Calls toString only on a non-null value and discards the result; null does nothing.
     */
    public static void touchAdObject(ResizeMode obj) {
        if (obj != null) {
            obj.toString();
        }
    }

    /**
     * Returns a one-element iterator over a new dispatcher factory. Any Throwable from
     * construction, Errors included, is rethrown as ServiceConfigurationError with the original as
     * its cause.
     */
    public static Iterator createAdapterIterator() {
        try {
            return Arrays.asList(new AndroidDispatcherFactory()).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    /**
     * Maps 1 to 11 to fixed names, e.g. 5 gives REFUSED_STREAM. Any other code, 0 included,
     * returns the four-letter string "null", not a null reference.
     */
    public static String errorCodeName(int code) {
        switch (code) {
            case 1: return "NO_ERROR";
            case 2: return "PROTOCOL_ERROR";
            case 3: return "INTERNAL_ERROR";
            case 4: return "FLOW_CONTROL_ERROR";
            case 5: return "REFUSED_STREAM";
            case 6: return "CANCEL";
            case 7: return "COMPRESSION_ERROR";
            case 8: return "CONNECT_ERROR";
            case 9: return "ENHANCE_YOUR_CALM";
            case 10: return "INADEQUATE_SECURITY";
            case 11: return "HTTP_1_1_REQUIRED";
            default: return "null";
        }
    }

    /**
     * Matching is exact and case-sensitive, from SPRITZ giving 1 up to CONTENT giving 5. Null
     * throws NullPointerException, and any other string, even lowercase "spritz", throws
     * IllegalArgumentException.
     */
    public static int parseStyleIndex(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("SPRITZ")) return 1;
        if (name.equals("TONAL_SPOT")) return 2;
        if (name.equals("VIBRANT")) return 3;
        if (name.equals("EXPRESSIVE")) return 4;
        if (name.equals("CONTENT")) return 5;
        throw new IllegalArgumentException("No enum constant com.android.systemui.monet.Style." + name);
    }

    /**
     * Reads the chunk bytes attached to the bitmap instead of scanning its pixels.
     */
    public static final NinePatchChunk ninePatchFromChunk(Bitmap bitmap, int drawableType) {
        return NinePatchChunk.parse(bitmap.getNinePatchChunk());
    }

    /**
     * Scans the bitmap's pixel border for markers. Either nine-patch exception yields an empty
     * chunk rather than propagating, so a malformed image still produces a drawable.
     */
    public static final NinePatchChunk ninePatchFromBitmap(Bitmap bitmap, int drawableType) {
        try {
            return NinePatchChunk.fromRawBitmap(bitmap);
        } catch (NinePatchException e) {
            return NinePatchChunk.createEmpty();
        } catch (NinePatchFormatException e) {
            return NinePatchChunk.createEmpty();
        }
    }

    public static NinePatchDrawable createNinePatchDrawable(
            int drawableType,
            Resources res,
            Bitmap bitmap) {
        // The chunk is chosen first because adjustBitmap may rescale it in place. Java evaluates
        // constructor arguments left to right, so toBytes and padding are read after that
        // rescaling.
        NinePatchChunk patch = chooseNinePatch(bitmap, drawableType);
        return new NinePatchDrawable(res,
            adjustBitmap(drawableType, res, bitmap, patch),
            patch.toBytes(), patch.padding, "");
    }

    /**
     * Type 1 uses the attached chunk and type 2 the pixel border. Type 3 and every unlisted value
     * get an empty chunk.
     */
    public static NinePatchChunk chooseNinePatch(Bitmap bitmap, int drawableType) {
        switch (drawableType) {
            case 1: return ninePatchFromChunk(bitmap, drawableType);
            case 2: return ninePatchFromBitmap(bitmap, drawableType);
            case 3: return NinePatchChunk.createEmpty();
            default: return NinePatchChunk.createEmpty();
        }
    }

    public static NinePatchDrawable createDrawableOrNull(
            int drawableType,
            Resources res,
            Bitmap bitmap) {
        // Type 4 produces no drawable; every other value, unknown ones included, builds one.
        if (drawableType == 4)
            return null;
        return createNinePatchDrawable(drawableType, res, bitmap);
    }

    public static Bitmap adjustBitmap(
            int drawableType,
            Resources res,
            Bitmap bitmap,
            NinePatchChunk patch) {
        // Only type 2 bitmaps are cropped and density-scaled; all other types are used as they
        // are.
        if (drawableType == 2)
            return scaleNinePatchBitmap(drawableType, res, bitmap, patch);
        return bitmap;
    }

    public static final Bitmap scaleNinePatchBitmap(
            int drawableType,
            Resources res,
            Bitmap bitmap,
            NinePatchChunk patch) {
        // Strip the one-pixel nine-patch marker border before scaling
        Bitmap scaled = Bitmap.createBitmap(bitmap, 1, 1,
            bitmap.getWidth() - 2, bitmap.getHeight() - 2);
        // Example: a 20x12 raw image at 160 dpi shown on a 480 dpi display is cropped to 18x10.
        // The scale is 3.0, so it becomes 54x30, with padding and div positions tripled.
        int targetDensity = res.getDisplayMetrics().densityDpi;
        float scale = (float) targetDensity / (float) bitmap.getDensity();
        // At a scale of exactly 1, the cropped bitmap and the untouched chunk are returned, and
        // the bitmap keeps its own density.
        if (scale != 1.0F) {
            scaled = Bitmap.createScaledBitmap(scaled,
                Math.round(scaled.getWidth() * scale),
                Math.round(scaled.getHeight() * scale), true);
            // Tagging the bitmap with the target density keeps the drawable from scaling it a
            // second time.
            scaled.setDensity(targetDensity);
            patch.padding = new Rect(
                Math.round(patch.padding.left * scale),
                Math.round(patch.padding.top * scale),
                Math.round(patch.padding.right * scale),
                Math.round(patch.padding.bottom * scale));
            scaleChunkRects(scale, patch.xDivs);
            scaleChunkRects(scale, patch.yDivs);
        }
        return scaled;
    }

    /**
     * Multiplies each Div's start and stop by scale and rounds them, in place. Every element must
     * be a Div; otherwise a ClassCastException stops the loop with the earlier entries already
     * scaled.
     */
    public static void scaleChunkRects(float scale, ArrayList rects) {
        for (Object item : rects) {
            Div rect = (Div) item;
            rect.start = Math.round(rect.start * scale);
            rect.stop = Math.round(rect.stop * scale);
        }
    }

    /**
     * Inputs 1 to 4 map to 0 to 3, and inputs 5 to 11 jump to 7 to 13, so 4 to 6 are never
     * returned. Any other input throws NullPointerException through throw null.
     */
    public static int mapTypeToIndex(int type) {
        switch (type) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 7;
            case 6: return 8;
            case 7: return 9;
            case 8: return 10;
            case 9: return 11;
            case 10: return 12;
            case 11: return 13;
            default: throw null;
        }
    }

    /**
     * Returns true for 4 and 5 and false for 1 to 3; any other value throws NullPointerException.
     */
    public static boolean isSimpleType(int type) {
        switch (type) {
            case 1: return false;
            case 2: return false;
            case 3: return false;
            case 4: return true;
            case 5: return true;
            default: throw null;
        }
    }

    /**
     * Each step is a quarter turn, from 1 at 0 degrees to 4 at 270; anything else throws
     * NullPointerException.
     */
    public static int rotationDegrees(int rotation) {
        switch (rotation) {
            case 1: return 0;
            case 2: return 90;
            case 3: return 180;
            case 4: return 270;
            default: throw null;
        }
    }

    /**
     * Computes f1 times a value in [0, 1) minus f2, so the result lies in [-f2, f1 - f2). For
     * example, f1 = 10 and f2 = 4 give values from -4 up to just under 6.
     */
    public static float randomRange(Random random, float f1, float f2) {
        return (f1 * random.nextFloat() - f2);
    }

    public static Context getAppContext(AliveJobService service) {
        return service.getApplicationContext();
    }

    /**
     * Looks the service up by its literal name, which equals Context.AUDIO_SERVICE, and returns it
     * uncast for the caller to cast.
     */
    public static Object getAudioService(AliveJobService service) {
        return service.getSystemService("audio");
    }

    /**
     * Uses the same single-element iterator and error wrapping as createAdapterIterator, here for
     * an exception pre-handler.
     */
    public static Iterator createSecondAdapterIterator() {
        try {
            return Arrays.asList(new AndroidExceptionPreHandler()).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    /**
     * Appends the values in the order a, b, c, d as boxed Integers, even though the list is the
     * second parameter.
     */
    public static void addFourInts(int a, ArrayList list, int b, int c, int d) {
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
    }

    /**
     * Follows the same null-guarded toString pattern as touchAdObject.
     */
    public static void touchServiceInfo(ServiceInfo info) {
        if (info != null) {
            info.toString();
        }
    }

    public static void touchBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.toString();
        }
    }

    public static void touchRect(Rect rect) {
        if (rect != null) {
            rect.toString();
        }
    }

    public static void touchNetworkInfo(NetworkInfo info) {
        if (info != null) {
            info.toString();
        }
    }

    /**
     * Throws ClassCastException unconditionally without looking at the view.
     */
    public static void throwClassCast(View view) {
        throw new ClassCastException();
    }

    public static void touchImageType(ImageHeaderParser.ImageType type) {
        if (type != null) {
            type.toString();
        }
    }

    public static void touchAdUnit(IronSource.AD_UNIT unit) {
        if (unit != null) {
            unit.toString();
        }
    }

    public static void startActivityFromService(AliveJobService service, Intent intent) {
        service.startActivity(intent);
    }
}
