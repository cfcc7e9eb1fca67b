/*
 * Runs on the fragment's background handler thread, posted 100 ms after a shape is saved. It marks
 * the page as changing, empties the shared icon cache, refreshes ShapeCache's static shape data
 * when the saved shape differs, then gives each preview ShortcutInfo a new mIcon built from the
 * source bitmap at the same index. It then posts an AdapterRefresher to the UI thread and clears
 * the flag, which ShapeClickListener checks so that taps are ignored mid-rebuild. infos and
 * sourceBitmaps must line up index by index.
 */
package com.jallevia.launcher.guide;

import app.util2.BitmapRequest;
import app.util2.IconShape;
import app.util2.IconShapeHelper;
import app.util2.PrimeHelper;
import app.util2.ShapeCache;

import cache.ShapeDefaults;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jallevia.launcher.ShortcutInfo;
import com.jallevia.launcher.Utilities;

// Rebuilds the preview icons for the selected shape off the UI thread.
final class IconUpdateRunnable implements Runnable {
    final ThemeIconShapeFragment fragment;

    public IconUpdateRunnable(ThemeIconShapeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // A rebuild that runs after the page has left its activity does nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        // Set before any work, so that taps arriving during this pass are dropped by
        // ShapeClickListener.
        ThemeIconShapeFragment.setChange(fragment, true);
        // Emptied before any icon is built, so nothing held from an earlier pass is carried into
        // this one.
        IconShapeHelper.sIconCache.clear();
        FragmentActivity shapeActivity = fragment.getActivity();
        ShapeDefaults defaults = ShapeCache.sDefaults;
        IconShape currentShape = PrimeHelper.getIconShape(shapeActivity);
        // Recompute the cached shape data only when the selected shape changed
        if (ShapeCache.sShape != currentShape) {
            ShapeCache.sShapeData = ShapeCache.createShapeData(currentShape);
            ShapeCache.sShape = currentShape;
        }
        // With no preview items, no icons are built and no UI refresh is posted.
        if (fragment.infos.size() > 0) {
            Context context = fragment.getContext();
            // Read once and used only by the wallpaper-adapter branch below.
            IconShape iconShape = PrimeHelper.getIconShape(context);

            for (int i = 0; i < fragment.infos.size(); i++) {
                ShortcutInfo info = fragment.infos.get(i);
                // Each pass starts from the unshaped original at index i, because mIcon holds the
                // previous pass's result.
                Bitmap bitmap = (Bitmap) ThemeIconShapeFragment.getSourceBitmaps(fragment).get(i);
                Bitmap target;
                if (TextUtils.equals("com.model.x.launcher.wallpaper_adapter", ThemeIconShapeFragment.getInfo(fragment).themePkg)) {
                    target = Utilities.createWallpaperAdapterBitmap(bitmap, bitmap, true, fragment.getContext(), ThemeIconShapeFragment.getIconShapeHelper(fragment), ThemeIconShapeFragment.sColorBg, ThemeIconShapeFragment.sColorFg, iconShape);
                } else {
                    // Outside the wallpaper-adapter theme, the shape is applied only when shapes
                    // are enabled. Otherwise the preview shows the source bitmap as it is.
                    if (PrimeHelper.isIconShapeEnabled(shapeActivity)) {
                        final IconShapeHelper iconShapeHelper = ThemeIconShapeFragment.getIconShapeHelper(fragment);
                        final FragmentActivity activity = fragment.getActivity();
                        final BitmapRequest bitmapRequest =
                                new BitmapRequest(0);
                        target = iconShapeHelper.createIcon("", "", bitmap,
                                PrimeHelper.getIconShape(activity),
                                bitmapRequest, 1.0f, 0);
                    } else {
                        target = (Bitmap) ThemeIconShapeFragment.getSourceBitmaps(fragment).get(i);
                    }
                }
                info.mIcon = target;
            }
            // The activity is read again because the page may have left it while the icons were
            // built. In that case the refresh is skipped.
            FragmentActivity uiActivity = fragment.getActivity();
            if (uiActivity != null) {
                // This code runs on the handler thread, so list updates are handed to the UI
                // thread.
                uiActivity.runOnUiThread(new AdapterRefresher(this));
            }
            ThemeIconShapeFragment.setChange(fragment, false);
        }
    }
}
