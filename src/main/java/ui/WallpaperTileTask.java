/*
 * Runs one of two jobs, chosen by the constructor through type, and the three fields hold
 * different types in each job. For type 0, it draws a View into a bitmap, stores the bitmap or
 * null in WrapperHolder.target, restores the view's cache settings, and always ends by calling
 * release on the LifecycleDispatcher. For type 1, it checks an ImageSource's state: state 2
 * selects the picker tile and enables the wallpaper button. Any other state takes the tile's view
 * out of its parent and shows a load-failure toast.
 */
package ui;

import app.diskcache.WrapperHolder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.model.x.launcher.R;

import wallpaper.ImageSource;

public final class WallpaperTileTask implements Runnable {
    /**
     * Holds the LifecycleDispatcher for type 0 and the PickerTile for type 1.
     */
    public final Object owner;
    /**
     * Holds the View for type 0 and the ImageSource for type 1.
     */
    public final Object view;
    /**
     * Holds the WrapperHolder for type 0 and the WallpaperPickerActivity for type 1.
     */
    public final Object result;
    public final int type;

    public WallpaperTileTask(View view, WrapperHolder wrapperHolder, LifecycleDispatcher lifecycleDispatcher) {
        type = 0;
        this.view = view;
        this.result = wrapperHolder;
        this.owner = lifecycleDispatcher;
    }
    public WallpaperTileTask(WallpaperPickerActivity.PickerTile owner, ImageSource source, WallpaperPickerActivity wallpaperPickerActivity) {
        type = 1;
        this.owner = owner;
        this.view = source;
        this.result = wallpaperPickerActivity;
    }

    public void run() {
        Bitmap cachedBitmap;
        switch (type) {
            case 0:
                LifecycleDispatcher lifecycleDispatcher = (LifecycleDispatcher) owner;
                Bitmap cachedBitmap2 = null;
                View view = (View)        this.view;
                try {
                    // Clears focus and pressed state before drawing, so neither appears in the
                    // captured image.
                    view.clearFocus();
                    view.setPressed(false);

                    // Saves the caching flag so it can be restored after the capture.
                    boolean willNotCache = view.willNotCacheDrawing();
                    view.setWillNotCacheDrawing(false);

                    // Reset the drawing cache background color to fully transparent
                    // for the duration of this operation

                    int color = view.getDrawingCacheBackgroundColor();
                    // Captures with a transparent cache background; the saved color is put back
                    // after the capture.
                    view.setDrawingCacheBackgroundColor(0);

                    // A cache built with a non-zero background is thrown away, so
                    // buildDrawingCache below redraws it transparently.
                    if (color != 0) {
                        view.destroyDrawingCache();
                    }
                    view.buildDrawingCache();
                    // When this is null, the view is drawn straight onto a new bitmap of its
                    // measured size.
                    cachedBitmap = view.getDrawingCache();
                    WrapperHolder bitmapHolder = (WrapperHolder) result;
                    if (cachedBitmap == null) {
                        int width = view.getMeasuredWidth();
                        int height = view.getMeasuredHeight();
                        // A view that has not been measured, or has a zero width or height, leaves
                        // target null and gets no bitmap.
                        if (width > 0 && height > 0) {

                            // ARGB_8888 uses four bytes per pixel, so a 200 by 100 view needs 200
                            // × 100 × 4 = 80,000 bytes.
                            cachedBitmap2 = Bitmap.createBitmap(width, height,
                                    Bitmap.Config.ARGB_8888);
                            android.graphics.Canvas canvas = new android.graphics.Canvas(cachedBitmap2);
                            view.draw(canvas);
                            // Detaches the bitmap from the canvas once drawing is done.
                            canvas.setBitmap(null);
                            bitmapHolder.target = cachedBitmap2;
                        } else {
                            bitmapHolder.target = null;
                    }
                    } else {
                        // Takes the bitmap from the cache before destroyDrawingCache below frees
                        // that cache.
                        cachedBitmap2 = Bitmap.createBitmap(cachedBitmap);
                        bitmapHolder.target = cachedBitmap2;
                    }
                    // Restore the view
                    view.destroyDrawingCache();
                    // Restores the caching flag and background color saved before the capture,
                    // leaving the view as it was.
                    view.setWillNotCacheDrawing(willNotCache);
                    view.setDrawingCacheBackgroundColor(color);
                } finally {
                    // Runs even if the capture throws, so release always takes place and sets
                    // finish.
                    lifecycleDispatcher.release();
                }
            return;
            default:
                int state = ((ImageSource) this.view).state;
                WallpaperPickerActivity.PickerTile owner = (WallpaperPickerActivity.PickerTile) this.owner;
                WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) result;
                // Treats state 2 as loaded: the tile is selected and the set-wallpaper button is
                // enabled.
                if (state == 2) {
                    wallpaperPickerActivity.selectTile(owner.tileView);
                    wallpaperPickerActivity.setWallpaperButtonEnabled(true);
                } else {
                    ViewGroup parent = (ViewGroup) owner.tileView.getParent();
                    // A tile that already has no parent is left alone, and no toast is shown.
                    if (parent != null) {
                        parent.removeView(owner.tileView);
                        Toast.makeText(wallpaperPickerActivity, R.string.image_load_fail, Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }
}
