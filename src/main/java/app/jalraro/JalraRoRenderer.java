/*
 * Layer lists move between threads in two steps: setEffects builds layers on the caller's thread
 * and parks them in pendingLayers under the renderer's lock, and the next onDrawFrame on the GL
 * thread takes them in swapLayers, stopping and releasing the layers they replace. Each frame
 * walks layers in order; canvas layers paint into one shared bitmap, which flushCanvas uploads to
 * a texture and draws as a full-screen quad just before each GL layer and once at the end, so the
 * stacking of mixed layers is kept. prepare() runs an effect's surface hooks the first time it
 * draws and after each resize.
 */
package app.jalraro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.view.MotionEvent;

import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.finger.FingerItem;
import com.liveeffectlib.footprint.FootPrintItem;
import com.liveeffectlib.gif.GifItem;
import com.liveeffectlib.newtoncradle.NewtonCradleItem;
import com.liveeffectlib.particle.ParticleItem;
import com.liveeffectlib.particle.PictureParticleItem;
import com.liveeffectlib.rgbLight.BreathLightItem;
import com.liveeffectlib.rgbLight.RGBLightItem;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.effects.BaseEffect;
import app.effects.newtoncradle.NewtonCradleEffect;
import app.footprint.FootPrintEffect;
import app.lightsettings.LightController;
import app.lightsettings.RgbLightController;
import app.listeners.DataParser;
import app.rgblight.LightConfig;
import app.solvilor.ParticleEffectRenderer;
import glutil.ShaderUtils;
import jalraro.JalraRo;

/**
 * Draws the layers of a live-effect wallpaper, in order, on a GL surface. Particle effects draw
 * with GL; the canvas effects (touch trails, footprints, Newton's cradle, GIF stickers, edge
 * lights, the parallax picture) draw into one bitmap that is shown over what is below them.
 * setEffects / setEffectFiles may be called from any thread: the new layers are built at once
 * (so their controllers can be reached) and take over on the GL thread at the next frame.
 */
public final class JalraRoRenderer implements GLSurfaceView.Renderer {
    /**
     * Passes the quad's clip-space corners and texture coordinates straight through; the fragment
     * shader below copies the texture colour, alpha included.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() { gl_Position = aPosition; vTexCoord = aTexCoord; }\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() { gl_FragColor = texture2D(uTexture, vTexCoord); }\n";

    public final Context context;
    public ArrayList<JalraRoLayer> layers = new ArrayList<>();
    public float sensitivity;
    public int[] colors;
    public int width;
    public int height;
    /** Layers waiting to replace the current ones on the GL thread. */
    private ArrayList<JalraRoLayer> pendingLayers;
    /**
     * Queued layer sets that were replaced before any frame took them; swapLayers releases them on
     * the GL thread.
     */
    private final ArrayList<JalraRoLayer> retiredLayers = new ArrayList<>();
    private boolean surfaceCreated;
    /**
     * Starts true; swapLayers uses it to decide whether new layers are resumed as they arrive.
     */
    private boolean resumed = true;
    private Bitmap canvasBitmap;
    private Canvas canvas;
    private boolean canvasDirty;
    private int program;
    private final int[] shaderHandles = new int[2];
    private int positionHandle;
    private int texCoordHandle;
    private int texture;
    /**
     * Triangle-strip corners top-left, bottom-left, top-right, bottom-right in clip space;
     * texCoords pairs them with (0,0), (0,1), (1,0), (1,1), so the bitmap's top row lands at the
     * top of the screen.
     */
    private final FloatBuffer vertices = ShaderUtils.createFloatBuffer(new float[]{-1, 1, -1, -1, 1, 1, 1, -1});
    private final FloatBuffer texCoords = ShaderUtils.createFloatBuffer(new float[]{0, 0, 0, 1, 1, 0, 1, 1});

    public JalraRoRenderer(Context context) {
        this.context = context;
        // Read once here; parallax layers get this value when built and again when swapped in.
        sensitivity = DataParser.getPrefs(context).getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
    }

    /** A downloaded wallpaper's files: pictures become the parallax background, GIFs stickers. */
    public final void setEffectFiles(ArrayList files) {
        setEffects(files);
    }

    /** Effect items, or file paths of a downloaded wallpaper; null or empty clears. */
    public final void setEffects(ArrayList effects) {
        ArrayList<JalraRoLayer> built = new ArrayList<>();
        if (effects != null) {
            for (Object effect : effects) {
                JalraRoLayer layer = null;
                if (effect instanceof JalraRoItem) {
                    layer = createLayer((JalraRoItem) effect);
                } else if (effect != null) {
                    // Any other non-null element is taken as a file path through String.valueOf.
                    layer = createLayer(String.valueOf(effect));
                }
                if (layer != null) {
                    built.add(layer);
                }
            }
        }
        synchronized (this) {
            // A queued set that no frame has taken yet is retired rather than dropped, so its
            // effects still get onStop and release on the GL thread.
            if (pendingLayers != null) {
                retiredLayers.addAll(pendingLayers);
            }
            pendingLayers = built;
        }
    }

    public final JalraRoLayer createLayer(JalraRoItem item) {
        // An item named "none" gives no layer, the same as null.
        if (item == null || "none".equals(item.getName())) {
            return null;
        }
        // Only particle items make a GL layer; every other kind below draws into the shared
        // canvas.
        if (item instanceof ParticleItem || item instanceof PictureParticleItem) {
            ParticleEffectRenderer particles = new ParticleEffectRenderer(context);
            particles.effectItem = item;
            particles.needsInit = true;
            return new JalraRoLayer(particles, item, true);
        }
        if (item instanceof FingerItem) {
            JalraRo finger = new JalraRo(context);
            finger.applyItem(item);
            return new JalraRoLayer(finger, item, false);
        }
        if (item instanceof FootPrintItem) {
            FootPrintEffect footPrints = new FootPrintEffect(context);
            footPrints.loadBitmaps(item);
            return new JalraRoLayer(footPrints, item, false);
        }
        if (item instanceof NewtonCradleItem) {
            NewtonCradleEffect cradle = new NewtonCradleEffect(context);
            cradle.applyItem(item);
            return new JalraRoLayer(cradle, item, false);
        }
        if (item instanceof GifItem) {
            app.talranor.JalraRoRenderer gif = new app.talranor.JalraRoRenderer(context);
            gif.loadItem(item);
            return new JalraRoLayer(gif, item, false);
        }
        if (item instanceof RGBLightItem) {
            if (!LightConfig.get(context).enabled) {
                // The RGB light is switched off in its settings.
                return null;
            }
            RGBLightItem rgb = (RGBLightItem) item;
            EdgeLightEffect light = new EdgeLightEffect(false);
            light.setColors(rgb.colors);
            // Item brightness is a percentage: 80 becomes 0.8.
            light.brightness = rgb.brightness / 100f;
            light.lineWidth = rgb.borderWidth;
            light.radius = rgb.radiusTop;
            // A shorter cycle is a higher level: 10 s is level 1, 1 s level 100.
            light.level = Math.max(1, Math.min(100, (int) ((10000 - rgb.cycleDuration) / 90L)));
            JalraRoLayer layer = new JalraRoLayer(light, item, false);
            // Only this light gets an RgbLightController, so getRgbLightController finds it and
            // not the breathing light.
            layer.rgbLightController = new RgbLightController(light);
            layer.rgbLightController.level = light.level;
            layer.lightController = new LightController(light);
            layer.lightController.brightness = light.brightness;
            return layer;
        }
        if (item instanceof BreathLightItem) {
            BreathLightItem breath = (BreathLightItem) item;
            EdgeLightEffect light = new EdgeLightEffect(true);
            light.setColors(breath.colors);
            // speed is used as level without a clamp here; EdgeLightEffect clamps it to 1-100 when
            // it draws.
            light.level = breath.speed;
            light.lineWidth = breath.lineWidth;
            JalraRoLayer layer = new JalraRoLayer(light, item, false);
            layer.lightController = new LightController(light);
            return layer;
        }
        return null;
    }

    public final JalraRoLayer createLayer(String path) {
        // Matching on the lower-cased path accepts ".PNG" or ".GIF" as well.
        String lower = path.toLowerCase();
        if (!new File(path).exists()) {
            return null;
        }
        if (lower.endsWith(".gif")) {
            GifItem item = new GifItem(new File(path).getName(), 0, -1);
            item.builtIn = false;
            // The GIF becomes a non-built-in GifItem pointing at this file, so it goes through the
            // same branch as a GIF sticker item.
            item.filePaths = new String[]{path};
            return createLayer(item);
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp")) {
            // Picture layers carry no item: item is null on them.
            return new JalraRoLayer(new ParallaxEffect(context, path, sensitivity), null, false);
        }
        return null;
    }

    /** Recolours the light layers. */
    public final void setColors(int[] colors) {
        // Kept so layers swapped in later are recoloured too; the layers reached here are the
        // queued set if there is one, else the current ones.
        this.colors = colors;
        for (JalraRoLayer layer : currentLayers()) {
            if (layer.effect instanceof EdgeLightEffect) {
                ((EdgeLightEffect) layer.effect).setColors(colors);
            }
        }
    }

    /** The layers shown now, or about to be. */
    public final synchronized ArrayList<JalraRoLayer> currentLayers() {
        // A copy, so callers on other threads can iterate while the GL thread swaps; the queued
        // set wins because it is what the next frame will show.
        return new ArrayList<>(pendingLayers != null ? pendingLayers : layers);
    }

    public final LightController getLightController() {
        for (JalraRoLayer layer : currentLayers()) {
            // The first layer with a controller wins, in drawing order.
            if (layer.lightController != null) {
                return layer.lightController;
            }
        }
        return null;
    }

    public final RgbLightController getRgbLightController() {
        for (JalraRoLayer layer : currentLayers()) {
            if (layer.rgbLightController != null) {
                return layer.rgbLightController;
            }
        }
        return null;
    }

    /** The wallpaper or view shows again: sensors and animations restart. */
    public final void onResume() {
        // The flag also covers layers swapped in later; each layer reached here gets onResume and
        // then onStateChanged(1), as onPause below gives onPause and 0.
        resumed = true;
        for (JalraRoLayer layer : currentLayers()) {
            layer.effect.onResume();
            layer.effect.onStateChanged(1);
        }
    }

    /** Hidden: sensors stop until onResume. */
    public final void onPause() {
        resumed = false;
        for (JalraRoLayer layer : currentLayers()) {
            layer.effect.onPause();
            layer.effect.onStateChanged(0);
        }
    }

    /** A touch at (x, y) of the surface, handed to every layer. location is the surface's place. */
    public final void onTouch(MotionEvent event, int[] location) {
        for (JalraRoLayer layer : currentLayers()) {
            BaseEffect effect = layer.effect;
            // Per layer the order is onPress on ACTION_DOWN, then onTouch and onTouchEvent, then
            // onTouchUp on ACTION_UP or ACTION_CANCEL; each layer gets the whole sequence before
            // the next.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                effect.onPress();
            }
            effect.onTouch(event, location);
            effect.onTouchEvent(event, location);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                effect.onTouchUp();
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = ShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER, shaderHandles);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        // A new GL context leaves the old texture name behind, so it is reset for flushCanvas to
        // create again, and every layer must run its surface hooks once more.
        texture = 0;
        surfaceCreated = true;
        for (JalraRoLayer layer : layers) {
            layer.surfaceReady = false;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        boolean resized = this.width != width || this.height != height;
        this.width = width;
        this.height = height;
        // The bitmap is rebuilt only when the size changes or on the first call; the old texture
        // no longer fits it, so it is deleted and flushCanvas allocates a new one with texImage2D.
        if (resized || canvasBitmap == null) {
            if (texture != 0) {
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
                texture = 0;
            }
            // Math.max keeps a zero-sized surface from failing createBitmap, which rejects a width
            // or height of 0.
            canvasBitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(canvasBitmap);
        }
        for (JalraRoLayer layer : layers) {
            prepare(layer, true);
        }
    }

    private void prepare(JalraRoLayer layer, boolean sizeChanged) {
        BaseEffect effect = layer.effect;
        // A layer not yet set up gets onSurfaceCreated and is then treated as resized so it also
        // learns the current size.
        if (!layer.surfaceReady) {
            effect.onSurfaceCreated();
            layer.surfaceReady = true;
            sizeChanged = true;
        }
        // With no size known yet the size hooks wait; onSurfaceChanged calls prepare with
        // sizeChanged true once the size arrives.
        if (sizeChanged && width > 0 && height > 0) {
            effect.onSurfaceChanged(width, height);
            effect.onSizeChanged(width, height);
        }
    }

    private void swapLayers() {
        ArrayList<JalraRoLayer> incoming;
        ArrayList<JalraRoLayer> retired;
        // Only the hand-over happens under the lock; onStop and release below run outside it, so
        // setEffects on another thread is not held up by effect teardown.
        synchronized (this) {
            incoming = pendingLayers;
            pendingLayers = null;
            retired = new ArrayList<>(retiredLayers);
            retiredLayers.clear();
        }
        // With nothing queued and nothing retired the current layers stay as they are.
        if (incoming == null && retired.isEmpty()) {
            return;
        }
        if (incoming != null) {
            // A new set replaces the whole current list, which is released together with any
            // retired queued sets; retired sets alone leave layers unchanged.
            retired.addAll(layers);
        }
        for (JalraRoLayer layer : retired) {
            layer.effect.onStop();
            layer.effect.release();
        }
        if (incoming != null) {
            for (JalraRoLayer layer : incoming) {
                // New layers take the renderer's current colours and sensitivity, since those may
                // have changed after the layers were built.
                if (colors != null && layer.effect instanceof EdgeLightEffect) {
                    ((EdgeLightEffect) layer.effect).setColors(colors);
                }
                if (layer.effect instanceof ParallaxEffect) {
                    ((ParallaxEffect) layer.effect).sensitivity = sensitivity;
                }
                prepare(layer, true);
                // A layer arriving while paused stays paused until onResume.
                if (resumed) {
                    layer.effect.onResume();
                    layer.effect.onStateChanged(1);
                }
            }
            layers = incoming;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (!surfaceCreated) {
            return;
        }
        swapLayers();
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Canvas layers start each frame from a transparent bitmap; GL layers draw on the cleared
        // frame.
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        canvasDirty = false;
        for (JalraRoLayer layer : layers) {
            prepare(layer, false);
            if (layer.gl) {
                // Before a GL layer draws, the canvas layers below it are shown, so with layers A
                // (canvas), B (GL), C (canvas), A ends up under B and C over it.
                flushCanvas();
                layer.effect.draw();
            } else if (canvas != null) {
                if (layer.lightController != null) {
                    // The layer's controllers are called right before its effect draws on the
                    // canvas.
                    layer.lightController.currentEffect();
                }
                if (layer.rgbLightController != null) {
                    layer.rgbLightController.update();
                }
                layer.effect.draw(canvas);
                canvasDirty = true;
            }
        }
        flushCanvas();
    }

    /** Shows what the canvas layers drew so far over the frame, then clears the canvas. */
    private void flushCanvas() {
        if (!canvasDirty || canvasBitmap == null) {
            return;
        }
        canvasDirty = false;
        // The first upload allocates the texture at the bitmap's size; later frames overwrite it
        // in place with texSubImage2D, which fits because onSurfaceChanged deletes the texture
        // whenever the bitmap is rebuilt.
        if (texture == 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            texture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, canvasBitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, canvasBitmap);
        }
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // The bitmap's colours are premultiplied by alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        // Four vertices as a strip make the two triangles of the full-screen quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glDisable(GLES20.GL_BLEND);
        // Clearing after the upload keeps canvas layers that follow a GL layer from drawing the
        // earlier ones a second time, above it.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /** Ends every layer; call on the GL thread (queueEvent) before the surface goes. */
    public final void release() {
        synchronized (this) {
            if (pendingLayers != null) {
                retiredLayers.addAll(pendingLayers);
            }
            // An empty pending list, unlike null, makes swapLayers retire and release every
            // current layer and leave layers empty.
            pendingLayers = new ArrayList<>();
        }
        swapLayers();
    }
}
