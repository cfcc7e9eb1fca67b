/*
 * Groups several small callbacks used by the app in one class: it converts byte arrays to
 * ByteBuffers for a Glide loader, builds Glide request managers, supplies a key updater that adds
 * nothing, pads a view below a display cutout, and resolves native library file names.
 */
package app.iconshape;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import app.cache.KeyUpdater;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class CompositeAdapter implements OnApplyWindowInsetsListener, KeyUpdater, ByteArrayLoader.Converter<ByteBuffer>, RequestManagerRetriever.RequestManagerFactory {

    public static String resolveLibraryName(String shortName) {
        // Names already in lib*.so form are kept; others go through System.mapLibraryName, which
        // on Android turns foo into libfoo.so.
        if (shortName.startsWith("lib") && shortName.endsWith(".so")) return shortName;
        return System.mapLibraryName(shortName);
    }

    @Override
    public final Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    public final float getQualityFactor() {
        return 0.5F;
    }

    @Override
    public final ByteBuffer convert(byte[] data) {
        // wrap shares the given array rather than copying it, so later changes to data show
        // through the buffer.
        return ByteBuffer.wrap(data);
    }

    @Override
    public final RequestManager build(Glide drawable, Lifecycle bitmap, RequestManagerTreeNode store, Context resources) {
        return new RequestManager(drawable, bitmap, store, resources);
    }

    public final float getScaleFactor(Point bitmapDimensions, RectF canvasBounds) {
        return 1F;
    }

    @Override
    public final void updateKey(byte[] keyData, Object data, MessageDigest messageDigest) { }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        DisplayCutoutCompat displayCutout = insets.getDisplayCutout();
        // Only top padding follows the cutout; left, right and bottom become 0, and with no cutout
        // the padding is left as it was.
        if (displayCutout != null) view.setPadding(0, displayCutout.getSafeInsetTop(), 0, 0);
        return insets;
    }
}
