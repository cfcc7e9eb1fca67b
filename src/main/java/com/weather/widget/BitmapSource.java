package com.weather.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import wallpaper.RegionDecoder;

/**
 * Region source over a bitmap already decoded in full, for images the region decoder cannot
 * read.
 */
public final class BitmapSource implements RegionDecoder {
    public final Bitmap bitmap;

    public BitmapSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
        int sample = options != null && options.inSampleSize > 1 ? options.inSampleSize : 1;
        Bitmap region = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        return sample == 1 ? region
                : Bitmap.createScaledBitmap(region, Math.max(1, rect.width() / sample), Math.max(1, rect.height() / sample), true);
    }
}
