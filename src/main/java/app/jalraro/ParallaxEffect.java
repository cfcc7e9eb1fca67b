/*
 * Moves a picture against the device's tilt, using readings pushed in by a shared gravity monitor.
 * onResume registers this effect with the monitor and onPause or release unregisters it.
 * onGravityChanged stores a clamped tilt target. draw scales the bitmap to cover the view size
 * last given to onSizeChanged, eases the shown offset toward tilt times sensitivity, and shifts
 * the picture within its spare margin.
 */
package app.jalraro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.effects.BaseEffect;
import sensor.GravityListener;
import sensor.GravityMonitor;

/**
 * A wallpaper picture that shifts against the phone's tilt, so it seems to sit behind the screen.
 * The picture is drawn a little larger than the screen; sensitivity (0 to 1) sets how far it moves.
 */
public final class ParallaxEffect extends BaseEffect implements GravityListener {
    /**
     * Extra zoom beyond covering the view; this margin is the room the picture can slide in.
     */
    public static final float OVERSCAN = 1.15f;
    public Context context;
    public Bitmap bitmap;
    public float sensitivity = 0.5f;
    public int width;
    public int height;
    /**
     * Target tilt per axis in -1..1, written by the monitor's callback and read by draw.
     */
    public float tiltX;
    public float tiltY;
    /**
     * Smoothed offsets that draw carries from frame to frame toward the tilt target.
     */
    public float shownX;
    public float shownY;
    /**
     * Reused on each frame instead of allocating a new matrix per draw.
     */
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public boolean listening;

    public ParallaxEffect(Context context, String picturePath, float sensitivity) {
        this.context = context;
        // decodeFile gives null when the path cannot be decoded, and draw then skips every frame.
        this.bitmap = BitmapFactory.decodeFile(picturePath);
        this.sensitivity = sensitivity;
    }

    @Override
    public void onGravityChanged(float[] gravity) {
        // Dividing by standard gravity maps a full tilt to about ±1; the clamp keeps shakes from
        // going beyond that.
        tiltX = Math.max(-1f, Math.min(1f, gravity[0] / 9.8f));
        tiltY = Math.max(-1f, Math.min(1f, gravity[1] / 9.8f));
    }

    @Override
    public void onResume() {
        // The flag keeps repeated resumes from registering this listener twice.
        if (!listening) {
            // The shared monitor is created on first use by whichever effect resumes first.
            if (GravityMonitor.instance == null) {
                GravityMonitor.instance = new GravityMonitor(context);
            }
            GravityMonitor.instance.addListener(this);
            listening = true;
        }
    }

    @Override
    public void onPause() {
        if (listening && GravityMonitor.instance != null) {
            GravityMonitor.instance.removeListener(this);
            listening = false;
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until a size has arrived.
        if (bitmap == null || width == 0 || height == 0) {
            return;
        }
        // Cover scale times overscan, e.g. a 1000x1000 picture on 1080x1920 gives max(1.08, 1.92)
        // × 1.15 = 2.208, so 2208x2208 px.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight()) * OVERSCAN;
        // The spare margin in that example is 1128 px across and 288 px down.
        float spareX = bitmap.getWidth() * scale - width;
        float spareY = bitmap.getHeight() * scale - height;
        // Eases toward the tilt so sensor noise doesn't shake the picture.
        shownX += (tiltX * sensitivity - shownX) * alpha;
        shownY += (tiltY * sensitivity - shownY) * alpha;
        matrix.setScale(scale, scale);
        // An offset of 0 centres the picture (−564 px across); shownX 1 shows its right edge;
        // shownY 1 shows its top because Y is subtracted.
        matrix.postTranslate(-spareX / 2f * (1f + shownX), -spareY / 2f * (1f - shownY));
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void release() {
        // Unregisters first so the monitor stops calling back into an effect that has dropped its
        // bitmap.
        onPause();
        bitmap = null;
        context = null;
    }
}
