/*
 * Runs on the GL thread, drawing one full-screen textured quad per picture. onSurfaceCreated
 * builds the program and clears texture state, onSurfaceChanged records the size used for sampling
 * and cropping, and onDrawFrame reads the image list when flagged, loads the current picture,
 * starts a fade when one is due and makes the incoming picture current once the fade completes.
 * current and next hold the two textures, and a fadeStartedAt of -1 means no fade is running.
 */
package wallpaperwall.preview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.gl.GlUtil;
import app.listeners.AppUtils;
import glutil.ShaderUtils;

/**
 * Draws the wallpaper wall: the chosen pictures one at a time, each filling the screen (cropped to
 * its shape), cross-fading to the next one every interval_times ms (wallpaper_wall_prefs). With an
 * interval of -1 the picture only changes when switchRequested is set by a tap.
 */
public final class WallpaperRenderer implements GLSurfaceView.Renderer {
    /**
     * At 400 ms into a fade the incoming picture is drawn at alpha 0.5.
     */
    public static final long FADE_MILLIS = 800L;
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = aPosition;\n"
                    + "  vTexCoord = aTexCoord;\n"
                    + "}\n";
    /**
     * uAlpha scales the texel's alpha, which the blend function then uses to mix this picture over
     * the one drawn before it.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "uniform float uAlpha;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  vec4 color = texture2D(uTexture, vTexCoord);\n"
                    + "  gl_FragColor = vec4(color.rgb, color.a * uAlpha);\n"
                    + "}\n";

    public final Context context;
    public volatile boolean visible;
    public volatile boolean switchRequested;
    public ArrayList<String> images = new ArrayList<>();
    /**
     * -1 until a picture is chosen; onDrawFrame clamps it into range, so the first picture shown
     * is index 0.
     */
    public int imageIndex = -1;
    public int program;
    public int positionHandle;
    public int texCoordHandle;
    public int alphaHandle;
    public final int[] shaderHandles = new int[2];
    public int width;
    public int height;
    public final Picture current = new Picture();
    public final Picture next = new Picture();
    public long shownAt;
    /**
     * The uptime at which the running fade began, or -1 while none runs.
     */
    public long fadeStartedAt = -1L;
    /**
     * Starts true so the first frame reads the image list; onResume sets it again.
     */
    public boolean reloadImages = true;
    /**
     * Corners in triangle-strip order: top-left, bottom-left, top-right, bottom-right, matching
     * the texture coordinates built in load.
     */
    public final FloatBuffer vertexBuffer = ShaderUtils.createFloatBuffer(new float[]{-1, 1, -1, -1, 1, 1, 1, -1});

    /** A picture on a texture, with the texture coordinates that crop it to the screen. */
    public static final class Picture {
        public int texture;
        public FloatBuffer texCoords;
    }

    public WallpaperRenderer(Context context) {
        this.context = context;
    }

    public final void onPause() {
        visible = false;
    }

    public final void onResume() {
        visible = true;
        reloadImages = true;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        program = ShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER, shaderHandles);
        GlUtil.checkGlError("createProgram");
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        alphaHandle = GLES20.glGetUniformLocation(program, "uAlpha");
        // A new context has no textures: everything is loaded again.
        current.texture = 0;
        next.texture = 0;
        // With -1 the clamp in onDrawFrame restarts from the first picture.
        imageIndex = -1;
        fadeStartedAt = -1L;
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // A repeated call with the same size keeps the current texture.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            // The crop depends on the screen's shape, so the shown picture is loaded again.
            if (imageIndex >= 0 && imageIndex < images.size()) {
                load(current, images.get(imageIndex));
            }
        }
    }

    public final long intervalMillis() {
        SharedPreferences preferences = context.getSharedPreferences("wallpaper_wall_prefs", 0);
        // Read on every frame so a newly saved interval applies at once.
        return preferences.getLong("interval_times", 600000L);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (reloadImages) {
            reloadImages = false;
            images = AppUtils.listWallpaperImages(context);
        }
        // With no pictures only the black clear shows, and the list is not read again until the
        // next onResume.
        if (images.isEmpty()) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (current.texture == 0) {
            // Keeps the index valid if the list shrank, e.g. index 5 with 3 images becomes 2; a
            // failed decode leaves the texture at 0, so this runs again next frame.
            imageIndex = Math.max(0, Math.min(imageIndex, images.size() - 1));
            load(current, images.get(imageIndex));
            shownAt = now;
        }
        long interval = intervalMillis();
        // An interval of 0 or less, such as -1, never comes due. With 1800000 and shownAt 1000, it
        // is due from 1801000.
        boolean due = interval > 0 && now - shownAt >= interval;
        // No fade starts while another runs, and a single picture never fades; a tap during a fade
        // stays pending until that fade ends.
        if (fadeStartedAt < 0 && images.size() > 1 && (switchRequested || due)) {
            switchRequested = false;
            // Wraps around: with 3 images, index 2 goes to 0.
            imageIndex = (imageIndex + 1) % images.size();
            load(next, images.get(imageIndex));
            fadeStartedAt = now;
        }
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // current is drawn opaque first, so the fade only raises next's alpha from 0 to 1 over it.
        draw(current, 1.0f);
        if (fadeStartedAt >= 0) {
            // 200 ms into the fade progress is 0.25; the min caps it at 1 after 800 ms.
            float progress = Math.min(1.0f, (now - fadeStartedAt) / (float) FADE_MILLIS);
            draw(next, progress);
            if (progress >= 1.0f) {
                // Frees the old texture, moves next's texture and crop into current and empties
                // next for the following fade; shownAt restarts the interval.
                GLES20.glDeleteTextures(1, new int[]{current.texture}, 0);
                current.texture = next.texture;
                current.texCoords = next.texCoords;
                next.texture = 0;
                fadeStartedAt = -1L;
                shownAt = now;
            }
        }
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    private void draw(Picture picture, float alpha) {
        // A picture whose decode failed has texture 0 and is skipped.
        if (picture.texture == 0) {
            return;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, picture.texture);
        GLES20.glUniform1f(alphaHandle, alpha);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, picture.texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    /** Decodes path at about the screen's size onto picture's texture, cropped to fill the screen. */
    private void load(Picture picture, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // Doubles the sample size while the halved image still covers the screen both ways:
        // 4000x3000 on 1000x700 stops at 4, decoding 1000x750. Before a size is known no sampling
        // is done.
        while (width > 0 && height > 0 && bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file returns here, leaving the picture's previous texture in place.
        if (bitmap == null) {
            return;
        }
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Centre crop: the picture's longer side (relative to the screen) is trimmed evenly.
        float bitmapRatio = bitmap.getWidth() / (float) bitmap.getHeight();
        // Before a size is known the screen is given the picture's own shape, so nothing is
        // cropped.
        float screenRatio = height == 0 ? bitmapRatio : width / (float) height;
        float insetX = 0f;
        float insetY = 0f;
        if (bitmapRatio > screenRatio) {
            // A 1000x750 bitmap (ratio 1.333) on a 1080x1920 screen (0.5625) gets insetX of about
            // 0.289, cutting 29% from each side.
            insetX = (1f - screenRatio / bitmapRatio) / 2f;
        } else {
            insetY = (1f - bitmapRatio / screenRatio) / 2f;
        }
        bitmap.recycle();
        // The old texture is freed only after the new one is uploaded; onSurfaceChanged reloads
        // current while it still holds one.
        if (picture.texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{picture.texture}, 0);
        }
        picture.texture = texture[0];
        picture.texCoords = ShaderUtils.createFloatBuffer(new float[]{
                insetX, insetY, insetX, 1f - insetY, 1f - insetX, insetY, 1f - insetX, 1f - insetY});
    }
}
