/*
 * Keeps one process-wide blur, which the first getInstance call starts building. updateWallpaper
 * lets a single worker thread run at a time: requests that arrive while one builds set a flag, and
 * they are served by one rerun. The worker draws the wallpaper at an eighth of the screen size,
 * box-blurs it twice and scales it back to full screen. It then posts the result, the flag reset
 * and the listener calls to the main-thread handler.
 */
package app.blur;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * The blurred home-screen wallpaper that the launcher's frosted backgrounds (widgets, panels)
 * draw from. updateWallpaper() rebuilds it off the main thread; the listeners hear
 * onWallpaperChanged() on the main thread once the new blur is ready. getWallpaper() is null until
 * then, or when the wallpaper can't be read.
 */
public final class BlurWallpaperProvider {
    /** Hears that the blurred wallpaper changed (on the main thread). */
    public interface Listener {
        void onWallpaperChanged();
    }

    /**
     * A 1080 by 2400 screen blurs a 135 by 300 bitmap, 40,500 pixels, which keeps the blur cheap.
     */
    private static final int DOWNSCALE = 8;
    /**
     * A 13-pixel window at the small scale; after scaling up by 8 it spans about 104 screen
     * pixels.
     */
    private static final int RADIUS = 6;
    private static BlurWallpaperProvider instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<Listener> listeners = new ArrayList<>();
    /**
     * Written in the runnable posted to the main thread and readable from any thread through
     * getWallpaper.
     */
    public volatile Bitmap wallpaper;
    /**
     * True from the start of a build until its result is posted back.
     */
    private boolean updating;
    /**
     * Records requests that arrive during a build; three of them still cause only one rerun.
     */
    private boolean updateAgain;

    private BlurWallpaperProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads can't both create an instance; only the creating call starts a
     * build.
     */
    public static synchronized BlurWallpaperProvider getInstance(Context context) {
        if (instance == null) {
            instance = new BlurWallpaperProvider(context);
            instance.updateWallpaper();
        }
        return instance;
    }

    public Bitmap getWallpaper() {
        return wallpaper;
    }

    /** Makes sure a blur is ready or on its way. */
    public void prepare() {
        // Also retries after a failed build, which leaves wallpaper null.
        if (wallpaper == null && !updating) {
            updateWallpaper();
        }
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Rebuilds the blur from the current wallpaper (after WALLPAPER_CHANGED). */
    public void updateWallpaper() {
        synchronized (this) {
            // Checked and set under the lock, since this method runs on the caller's thread and is
            // also called from the main-thread callback.
            if (updating) {
                updateAgain = true;
                return;
            }
            updating = true;
        }
        new Thread(() -> {
            Bitmap blurred = null;
            try {
                blurred = buildBlur();
            } catch (Throwable t) {
                // No permission to read the wallpaper, or no memory: the backgrounds stay plain.
                t.printStackTrace();
            }
            final Bitmap result = blurred;
            handler.post(() -> {
                // A failed build stores null, so the previous blur is dropped rather than kept.
                wallpaper = result;
                boolean again;
                synchronized (this) {
                    updating = false;
                    again = updateAgain;
                    updateAgain = false;
                }
                // Iterates over a copy, so a listener may add or remove listeners while it is
                // being called.
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onWallpaperChanged();
                }
                // The rerun starts after the listeners were told, so the last change requested
                // wins.
                if (again) {
                    updateWallpaper();
                }
            });
        }, "BlurWallpaper").start();
    }

    private Bitmap buildBlur() {
        Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
        if (drawable == null) {
            return null;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = Math.max(1, metrics.widthPixels);
        int screenHeight = Math.max(1, metrics.heightPixels);
        int width = Math.max(1, screenWidth / DOWNSCALE);
        int height = Math.max(1, screenHeight / DOWNSCALE);
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Centre-cropped to the screen's shape, as the home screen shows it.
            Bitmap source = ((BitmapDrawable) drawable).getBitmap();
            // The larger ratio makes the source cover the small bitmap: a 2000 by 2000 source into
            // 135 by 300 takes scale 0.15, making it 300 by 300. It is shifted by (135 - 300) / 2
            // = -82.5, which crops both sides equally.
            float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
            canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            // Drawables without a bitmap are stretched to the small bitmap rather than cropped.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        // Two box passes in a row give a triangle-shaped kernel, softer than one pass.
        boxBlur(small, RADIUS);
        boxBlur(small, RADIUS);
        Bitmap full = Bitmap.createScaledBitmap(small, screenWidth, screenHeight, true);
        // createScaledBitmap can hand back the same bitmap when the sizes match, so the small one
        // is recycled only when a new one was made.
        if (full != small) {
            small.recycle();
        }
        return full;
    }

    /** One horizontal and one vertical box-blur pass of the given radius, in place. */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Horizontal pass reads pixels into out, vertical reads out back into pixels, so the
        // result ends in pixels for setPixels.
        int[] out = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurPass(pixels, out, w, h, radius, 1, w);
        // Rows and columns swap here: lines of length h stepping by w, with w columns one index
        // apart.
        blurPass(out, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Blurs lines of length len (stepping by step), lineCount lines apart by lineStep. */
    private static void blurPass(int[] in, int[] out, int len, int lineCount, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lineCount; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // Indexes below 0 clamp to the first pixel; at i = 0 with radius 6, pixel 0 is counted
            // seven times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + Math.max(0, Math.min(len - 1, i)) * step];
                // Unsigned shift, so an opaque pixel's alpha reads 255 and not a negative value.
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                // Integer division per channel; each step then swaps one pixel out of the running
                // sum and one in, so a line costs the same for any radius.
                out[base + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int leaving = in[base + Math.max(0, i - radius) * step];
                // Past the end the index clamps to the last pixel, mirroring the start of the
                // line.
                int entering = in[base + Math.min(len - 1, i + radius + 1) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }
}
