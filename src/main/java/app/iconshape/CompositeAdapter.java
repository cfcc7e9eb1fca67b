package app.iconshape;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.o_2;

import app.cache.KeyUpdater;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import loader.DataConverter;

import requests.ManagerFactory;
import requests.RequestLifecycle;
import requests.RequestTree;

import scale.ScaleRule;

public final class CompositeAdapter implements OnApplyWindowInsetsListener, KeyUpdater, DataConverter, ManagerFactory, ScaleRule {

    /**
     * Names already shaped like lib*.so pass through unchanged. Other names go through
     * System.mapLibraryName, so "foo" becomes "libfoo.so" on Android.
     */
    public static String resolveLibraryName(String shortName) {
        if (shortName.startsWith("lib") && shortName.endsWith(".so")) return shortName;
        return System.mapLibraryName(shortName);
    }

    @Override
    public final Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final float getQualityFactor() {
        return 0.5F;
    }

    @Override
    public final Object decode(byte[] data) {
        // ByteBuffer.wrap shares the array, so later writes to data show through the buffer.
        return ByteBuffer.wrap(data);
    }

    @Override
    public final o_2 createDrawable(com.bumptech.glide.b_2 drawable, RequestLifecycle bitmap, RequestTree store, Context resources) {
        return new o_2(drawable, bitmap, store, resources);
    }

    @Override
    public final float getScaleFactor(Point bitmapDimensions, RectF canvasBounds) {
        return 1F;
    }

    @Override
    public final void updateKey(byte[] keyData, Object data, MessageDigest messageDigest) { }

    /**
     * Replaces all padding: the top gets the cutout's safe inset and the other sides get 0.
     * Without a cutout the padding is left untouched, and the insets are returned unchanged.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        DisplayCutoutCompat displayCutout = insets.getDisplayCutout();
        if (displayCutout != null) view.setPadding(0, displayCutout.getSafeInsetTop(), 0, 0);
        return insets;
    }
}
