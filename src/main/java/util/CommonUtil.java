package util;

import android.content.Context;
import android.text.TextUtils;

import com.gallery.imageselector.entry.Image;

import java.io.File;
import java.util.ArrayList;

/** Helpers of the image picker's loading. */
public final class CommonUtil {
    private CommonUtil() {
    }

    /**
     * The images worth showing: entries without a path, and files that exist but are empty (a
     * failed or unfinished write), are left out.
     */
    public static ArrayList filterImages(Context context, ArrayList images, boolean video) {
        ArrayList result = new ArrayList();
        for (Object item : images) {
            // Every entry must be an Image, or this cast fails.
            Image image = (Image) item;
            // Null and empty paths are skipped.
            if (TextUtils.isEmpty(image.path)) continue;
            File file = new File(image.path);
            // A missing file is kept; only files that exist with zero length are dropped.
            if (file.exists() && file.length() == 0) continue;
            result.add(image);
        }
        return result;
    }
}
