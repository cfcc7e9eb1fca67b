/*
 * Draws a configurable set of textured particle sprites with OpenGL ES 2.0, one quad per particle,
 * and moves the camera with device gravity for a parallax effect. The first draw after
 * construction reads effectItem, loads the textures it names and builds the particle list for its
 * name. If any particle is animated, that first draw also registers for gravity updates; later
 * draws only animate and render. Each frame sorts the particles, advances each one's timing and
 * state, builds a per-particle model-view-projection matrix and blur uniforms, and draws it with
 * blending on. onSurfaceCreated must run before draw to build the shader program and look up its
 * handles, and onSurfaceChanged supplies the view size and display rotation used for sizing and
 * for remapping gravity.
 */
package app.solvilor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.PictureEffectSettingActivity;
import com.liveeffectlib.particle.ParticleItem;
import com.liveeffectlib.particle.PictureParticleItem;
import com.model.x.launcher.R;

import glutil.ShaderUtils;
import glutil.Vector3;
import sensor.GravityListener;
import sensor.GravityMonitor;
import template.ParticleTemplate;
import app.listeners.DataParser;
import app.listeners.DefaultLauncherHelper;
import app.effects.BaseEffect;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Implements GravityListener so GravityMonitor can push sensor readings into onGravityChanged;
 * those readings become tiltX and tiltY, which draw then smooths.
 */
public final class ParticleEffectRenderer extends BaseEffect implements GravityListener {
    /**
     * Shader object ids written by ShaderUtils.createProgram and deleted again in onSurfaceCreated
     * and release.
     */
    public final int[] shaderHandles = new int[2];
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    /**
     * View size in pixels, set by onSurfaceChanged. Each particle's quad size is its texture size
     * divided by these, so they must be nonzero before the first draw renders.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * viewWidth divided by viewHeight, e.g. 1080 / 1920 = 0.5625. It sets the frustum's horizontal
     * half-extent and widens quad x so that texture pixels stay square.
     */
    public float aspectRatio;
    /**
     * textureIds, textureWidths and textureHeights are parallel arrays with one entry per loaded
     * image. They are rebuilt in the setup part of draw and handed to the particle constructors.
     */
    public int[] textureResIds;
    public int[] textureIds;
    public int[] textureWidths;
    public int[] textureHeights;
    public final float[] mvpMatrix = new float[16];

    public Context context;
    /**
     * Scratch quad of four xyz corners in top-left, bottom-left, top-right, bottom-right order.
     * draw overwrites it for each particle and copies it into vertexBuffer before each draw call.
     */
    public final float[] quadVertices = new float[]{
            -1.0f,  1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,
            1.0f,  1.0f, 0.0f,
            1.0f, -1.0f, 0.0f
    };
    /**
     * Texture coordinates that match quadVertices corner by corner; draw rewrites them for each
     * particle to mirror the image.
     */
    public final float[] texCoordsArray = new float[]{
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f
    };
    /**
     * Read by draw only while needsInit is true, so a new item takes effect only if needsInit is
     * set again.
     */
    public JalraRoItem effectItem;
    public FloatBuffer texCoordBuffer;
    public FloatBuffer vertexBuffer;
    /**
     * Program built in onSurfaceCreated; the handles below are its uniform and attribute
     * locations.
     */
    public int programHandle;
    public int mvpMatrixHandle;
    public int positionHandle;
    public int texCoordHandle;
    public int alphaHandle;
    /**
     * Shared GravityMonitor. onDestroy sets it to null, which is why every use checks it first.
     */
    public GravityMonitor manager;
    /**
     * Sensor gravity remapped to screen axes by onGravityChanged and passed to animated particles
     * each frame.
     */
    public final float[] gravity;
    /**
     * True when at least one particle reports isAnimated. It gates registration of the gravity
     * listener here, in onStateChanged and in onPause.
     */
    public boolean needsFrameUpdate;
    public final WindowManager windowManager;
    /**
     * Display rotation read in onSurfaceChanged; it selects the axis remap in onGravityChanged.
     */
    public int rotation;
    public int heightOffsetHandle;
    /**
     * Number of taps in the 5x5 blur kernel uploaded as gaussianWeights.
     */
    public final int kernelSize;
    /**
     * tiltX and tiltY are gravity divided by 9.8 and clamped to -1..1.
     */
    public float tiltX;
    public float tiltY;
    /**
     * Time of the latest press. On touch up, draw shifts particle start times by the time elapsed
     * since this moment.
     */
    public long pressTime;
    public int widthOffsetHandle;
    public double blurSigma = 10.0;
    /**
     * Raw list of Particle objects. It is sorted with depthComparator every frame and cleared and
     * refilled only during setup.
     */
    public final ArrayList particles = new ArrayList();
    /**
     * Target count taken from the item. For template effects it is replaced by
     * ParticleGroup.count, and for picture_paper and picture_bubbles by the number of loaded
     * bitmaps.
     */
    public int particleCount = 10;
    public int blurRadiusHandle;
    /**
     * Normalized kernel weights held in a direct buffer in native byte order, as glUniform1fv
     * needs. The buffer is built once, in the constructor.
     */
    public final FloatBuffer gaussianWeightsBuffer;
    public int gaussianWeightsHandle;
    /**
     * True from construction. draw runs effect setup on its first call and clears this flag even
     * when setup stops early, so setup is not retried.
     */
    public boolean needsInit = true;
    /**
     * Whether this instance is currently in the manager's listener list; it keeps
     * unregisterListener from removing twice.
     */
    public boolean registered;
    /**
     * draw renders only when this is true. It is set once a ParticleItem or PictureParticleItem
     * has been set up, even if no particle was added.
     */
    public boolean hasParticles = false;
    /**
     * Set by onTouchUp and cleared at the end of the next rendered frame, so the start-time shift
     * is applied only once.
     */
    public boolean resetTime = false;
    /**
     * Each frame, smoothedTilt eases toward targetTilt so the camera follows gravity without
     * jumps.
     */
    public final float[] smoothedTilt = new float[2];
    public final float[] targetTilt = new float[2];
    public final Vector3 lookVector = new Vector3();
    /**
     * A value of 1 selects one blend function pair in draw; any other value selects the other
     * pair.
     */
    public int blendMode = 0;

    /**
     * Comparator for the per-frame particle sort in draw; the same instance is reused every frame.
     */
    public final ParticleComparator depthComparator = new ParticleComparator(0);

    /**
     * Needs a Context that can return the window service. Builds direct buffers for the quad
     * corners and the blur kernel.
     */
    public ParticleEffectRenderer(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService("window");
        texCoordBuffer = ShaderUtils.createFloatBuffer(texCoordsArray);
        vertexBuffer = ShaderUtils.createFloatBuffer(quadVertices);
        // GravityMonitor is a lazily created, process-wide instance, so every renderer shares one
        // sensor source.
        if (GravityMonitor.instance == null) {
            GravityMonitor.instance = new GravityMonitor(context);
        }
        manager = GravityMonitor.instance;
        gravity = new float[3];
        System.currentTimeMillis();
        // 25 weights, one for each cell of a 5x5 grid.
        kernelSize = 25;
        if (blurSigma == 0.0d) {
            blurSigma = (4 * 0.5f - 1.0f) * 0.3f + 0.8f;
        }
        // 5x5 gaussian kernel, normalized below
        float[] weights = new float[kernelSize];
        // Row-major fill: k is the row offset and j the column offset, both running -2..2, so
        // index i = (k+2)*5 + (j+2) and the centre tap is index 12.
        float weightSum = 0.0f;
        int i = 0;
        int k = -2;
        while (k <= 2) {
            int j = -2;
            while (j <= 2) {
                // Gaussian in the squared distance from the centre; the constant factor in front
                // cancels out in the normalization below. With sigma 10, the centre tap gets
                // exp(0) = 1 times that factor and a corner (2,2) gets exp(-8/200) ≈ 0.961 times
                // it, so the kernel is nearly flat.
                weights[i] = (float) ((Math.pow(blurSigma, 2.0d) * 1.5707963267948966d) * Math.exp((double) (-(j * j + k * k)) / (Math.pow(blurSigma, 2.0d) * 2.0d)));
                weightSum += weights[i];
                i++;
                j++;
            }
            k++;
        }
        // Dividing by the sum makes the 25 weights add up to 1, so blurring keeps overall
        // brightness. For this nearly flat kernel each weight is close to 1/25 = 0.04.
        int j = 0;
        while (j < kernelSize) {
            weights[j] = weights[j] / weightSum;
            j++;
        }
        gaussianWeightsBuffer = ByteBuffer.allocateDirect(kernelSize * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(weights);
        ((Buffer) gaussianWeightsBuffer).position(0);
        System.currentTimeMillis();
    }

    @Override
    public final void onGravityChanged(float[] values) {
        // Remaps device-axis gravity to screen axes for the display rotation. Rotations 0 and 2
        // copy the values unchanged; rotation 1 swaps the axes and negates the new x, and rotation
        // 3 swaps them and negates the new y. z is never changed, and any other rotation value
        // leaves gravity as it was after the previous call.
        switch (rotation) {
            case 0:
                gravity[0] = values[0];
                gravity[1] = values[1];
                gravity[2] = values[2];
                break;
            case 1:
                gravity[0] = -values[1];
                gravity[1] = values[0];
                gravity[2] = values[2];
                break;
            case 2:
                gravity[0] = values[0];
                gravity[1] = values[1];
                gravity[2] = values[2];
                break;
            case 3:
                gravity[0] = values[1];
                gravity[1] = -values[0];
                gravity[2] = values[2];
                break;
        }
        // Divides by 9.8 and clamps: a gravity x of 4.9 gives 0.5, and 12.0 gives 1.0.
        tiltX = Math.max(Math.min(gravity[0] / 9.8f, 1.0f), -1.0f);
        tiltY = Math.max(Math.min(gravity[1] / 9.8f, 1.0f), -1.0f);
    }

    @Override
    public final void release() {
        // Frees the textures first, then the program and shaders. onDestroy afterwards drops the
        // buffers and the context, so draw must not run after this.
        deleteTextures();
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(shaderHandles[0]);
        GLES20.glDeleteShader(shaderHandles[1]);
        GLES20.glDeleteProgram(programHandle);
        onDestroy();
    }

    @Override
    public final void draw() {
        // One-time setup. It first frees the textures and gravity listener from any earlier setup,
        // then rebuilds from effectItem. The labeled block lets any check for missing input jump
        // straight to clearing needsInit.
        if (needsInit) {
            deleteTextures();
            unregisterListener();
            // Reset so that only the new particle set decides whether gravity is registered.
            needsFrameUpdate = false;
            JalraRoItem item = effectItem;
            setup:
            if (item != null) {
                String name = item.getName();
                // An item named "none" loads nothing and leaves hasParticles as it was.
                if (!TextUtils.equals(name, "none")) {
                    if (item instanceof ParticleItem) {
                        ParticleItem particleItem = (ParticleItem) item;
                        ParticleTemplate template = null;
                        blendMode = particleItem.blendMode;
                        textureResIds = particleItem.textureResIds;
                        particleCount = particleItem.particleCount;
                        // Old particles are dropped before the new ones are added; particles built
                        // from a template are appended after this chain.
                        particles.clear();
                        int[] size = new int[2];
                        // When useResources is set, textures come from resource ids; otherwise
                        // they come from imagePaths, which are files decoded from disk.
                        if (particleItem.useResources) {
                            if (textureResIds == null || textureResIds.length <= 0) {
                                break setup;
                            }
                            // Resource branch: one GL texture per resource id, with 0 stored when
                            // texture generation or decoding fails.
                            textureIds = new int[textureResIds.length];
                            textureWidths = new int[textureResIds.length];
                            textureHeights = new int[textureResIds.length];
                            for (int index = 0; index < textureResIds.length; index++) {
                                Context context = this.context;
                                int resId = textureResIds[index];
                                int textureId = 0;
                                int[] generated = new int[1];
                                GLES20.glGenTextures(1, generated, 0);
                                if (generated[0] != 0) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Turns off density scaling so the texture keeps the
                                    // resource's stored pixel size; the widths and heights
                                    // recorded below are those pixel sizes.
                                    options.inScaled = false;
                                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
                                    if (bitmap != null) {
                                        size[0] = bitmap.getWidth();
                                        size[1] = bitmap.getHeight();
                                        GLES20.glBindTexture(3553, generated[0]);
                                        GLES20.glTexParameteri(3553, 10241, 9987);
                                        GLES20.glTexParameteri(3553, 10240, 9729);
                                        // Uploads the bitmap and builds mipmaps for minification.
                                        // It then recycles the bitmap, since GL now holds its own
                                        // copy, and unbinds so later code starts with no texture
                                        // bound.
                                        GLUtils.texImage2D(3553, 0, bitmap, 0);
                                        GLES20.glGenerateMipmap(3553);
                                        bitmap.recycle();
                                        GLES20.glBindTexture(3553, 0);
                                        textureId = generated[0];
                                    } else {
                                        // Decoding failed, so the generated name is released and 0
                                        // is recorded. size is shared across iterations, so this
                                        // entry keeps the previous entry's dimensions, or zeros if
                                        // it is the first.
                                        GLES20.glDeleteTextures(1, generated, 0);
                                    }
                                }
                                textureIds[index] = textureId;
                                textureWidths[index] = size[0];
                                textureHeights[index] = size[1];
                            }
                        } else {
                            String[] paths = particleItem.imagePaths;
                            if (paths == null || paths.length == 0) {
                                break setup;
                            }
                            textureIds = new int[paths.length];
                            textureWidths = new int[paths.length];
                            textureHeights = new int[paths.length];
                            for (int index = 0; index < paths.length; index++) {
                                // loadTexture writes the decoded size into size, which is read
                                // back just below. A missing file reaches loadTexture as a null
                                // bitmap from decodeFile.
                                textureIds[index] = DefaultLauncherHelper.loadTexture(BitmapFactory.decodeFile(paths[index]), size);
                                textureWidths[index] = size[0];
                                textureHeights[index] = size[1];
                            }
                        }
                        // The names in this first group build a ParticleTemplate, which is handed
                        // to ParticleGroup after the chain. Every other name adds its particles
                        // straight to the list, and a name that matches nothing adds none.
                        if (TextUtils.equals(name, "sunflower")) {
                            template = new FlowerParticle(1);
                        } else if (TextUtils.equals(name, "willow")) {
                            template = new WillowParticle();
                        } else if (TextUtils.equals(name, "dandelion")) {
                            template = new FlowerParticle(0);
                        } else if (TextUtils.equals(name, "lotus")) {
                            // The lotus template's factory builds DandelionParticle in mode 1 from
                            // whatever textures it is given.
                            template = new LotusParticle((group, ids, widths, heights) -> new DandelionParticle(1, ids, widths, heights));
                        } else if (TextUtils.equals(name, "turpeth")) {
                            template = new LeafParticle(2);
                        } else if (TextUtils.equals(name, "red_leaves")) {
                            template = new LeafParticle(1);
                        } else if (TextUtils.equals(name, "fan_palm")) {
                            template = new LeafParticle(0);
                        } else if (TextUtils.equals(name, "custom")) {
                            template = new CustomParticle();
                        } else if (TextUtils.equals(name, "snow")) {
                            // The list-based branches each add particleCount particles that share
                            // all loaded textures. shining1 to shining5 all map to the same
                            // SnowParticle mode 2.
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new SnowParticle(3, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "rose")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new RoseParticle(1, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "rain")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new RainParticle(1, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "snow_flake")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new SnowFlakeParticle(1, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "test")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new SnowParticle(4, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "snow3")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new PaperParticle(2, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "test2")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new RoseParticle(3, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "shining1")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new SnowParticle(2, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "shining2")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new SnowParticle(2, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "shining3")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new SnowParticle(2, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "shining4")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new SnowParticle(2, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "shining5")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new SnowParticle(2, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "firefly")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new FireflyParticle(1, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "blow_bubbles")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new FireflyParticle(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "shower")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new ShowerParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "shower2")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new Shower2Particle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "music") || TextUtils.equals(name, "rock_music")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new MusicParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "petal")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new PetalParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "cosmos")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new CosmosParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "sakura")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new SnowFlakeParticle(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "maple")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new MapleParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "ginkgo")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new GinkgoParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "clover")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new CloverParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "star")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new StarParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "peach_blossom2")) {
                            // The first texture goes to one lead particle and the remaining
                            // textures go to the particleCount - 1 followers. copyOfRange stops at
                            // length exclusive, so every texture after the first is in the
                            // followers' set.
                            int[] firstIds = Arrays.copyOf(textureIds, 1);
                            int[] firstWidths = Arrays.copyOf(textureWidths, 1);
                            int[] firstHeights = Arrays.copyOf(textureHeights, 1);
                            particles.add(new RoseParticle(2, firstIds, firstWidths, firstHeights));
                            int[] restIds = Arrays.copyOfRange(textureIds, 1, textureIds.length);
                            int[] restWidths = Arrays.copyOfRange(textureWidths, 1, textureIds.length);
                            int[] restHeights = Arrays.copyOfRange(textureHeights, 1, textureIds.length);
                            for (int index = 0; index < particleCount - 1; index++) {
                                particles.add(new SnowParticle(1, restIds, restWidths, restHeights));
                            }
                        } else if (TextUtils.equals(name, "peach_blossom1") || TextUtils.equals(name, "rose2")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new PaperParticle(1, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "lotus_lamp")) {
                            // Same split as peach_blossom2, with a LotusLampParticle as the lead.
                            // With 10 particles and 4 textures, the lamp gets texture 0 and nine
                            // dandelions share textures 1 to 3.
                            int[] firstIds = Arrays.copyOf(textureIds, 1);
                            int[] firstWidths = Arrays.copyOf(textureWidths, 1);
                            int[] firstHeights = Arrays.copyOf(textureHeights, 1);
                            particles.add(new LotusLampParticle(firstIds, firstWidths, firstHeights));
                            int[] restIds = Arrays.copyOfRange(textureIds, 1, textureIds.length);
                            int[] restWidths = Arrays.copyOfRange(textureWidths, 1, textureIds.length);
                            int[] restHeights = Arrays.copyOfRange(textureHeights, 1, textureIds.length);
                            for (int index = 0; index < particleCount - 1; index++) {
                                particles.add(new DandelionParticle(1, restIds, restWidths, restHeights));
                            }
                        } else if (TextUtils.equals(name, "dandelion2")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new DandelionParticle(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "fireworm")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new FireWormParticle(textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "evening_glow")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new RainParticle(0, textureIds, textureWidths, textureHeights));
                            }
                        } else if (TextUtils.equals(name, "droping_water")) {
                            for (int index = 0; index < particleCount; index++) {
                                particles.add(new RoseParticle(0, textureIds, textureWidths, textureHeights));
                            }
                        }
                        // When groupCounts is set, group sizes come from the item, with per-group
                        // texture choices if groupTextureIndexes is also set; otherwise the group
                        // size is particleCount. Afterwards particleCount takes the group's actual
                        // count.
                        if (template != null) {
                            int[] groupCounts = particleItem.groupCounts;
                            ParticleGroup particleGroup;
                            if (groupCounts != null) {
                                int[] groupTextureIndexes = particleItem.groupTextureIndexes;
                                if (groupTextureIndexes != null) {
                                    particleGroup = new ParticleGroup(template, textureIds, textureWidths, textureHeights, groupTextureIndexes, groupCounts, particleItem.groupScale);
                                } else {
                                    particleGroup = new ParticleGroup(template, textureIds, textureWidths, textureHeights, groupCounts, particleItem.groupScale);
                                }
                            } else {
                                particleGroup = new ParticleGroup(template, textureIds, textureWidths, textureHeights, particleCount);
                            }
                            particles.addAll((ArrayList) particleGroup.particles);
                            particleCount = particleGroup.count;
                        }
                        // Speed is applied to every particle in the list, whether or not it was
                        // built from a template.
                        for (Particle particle : (ArrayList<Particle>) particles) {
                            particle.setSpeed(particleItem.speed);
                        }
                        hasParticles = true;
                    } else if (item instanceof PictureParticleItem) {
                        // Picture effects show the user's pictures as particles. Their scale comes
                        // either from custom settings or from the stored size level.
                        PictureParticleItem pictureParticleItem = (PictureParticleItem) item;
                        float scale = 1.0f;
                        particleCount = pictureParticleItem.particleCount;
                        Context context2 = context;
                        String key = pictureParticleItem.key;
                        boolean useCustom = pictureParticleItem.useCustomSettings;
                        if (useCustom) {
                            scale = pictureParticleItem.customScale;
                        } else {
                            // Size level 0 gives a scale of 0.8 and level 2 gives 1.2; level 1 or
                            // any other value keeps 1.0.
                            switch (DataParser.getPictureSizeLevel(context2, key)) {
                                case 0:
                                    scale = 0.8f;
                                    break;
                                case 1:
                                    break;
                                case 2:
                                    scale = 1.2f;
                                    break;
                            }
                        }
                        particles.clear();
                        ArrayList bitmaps = new ArrayList();
                        // "No picture" is chosen by the custom noPicture flag, or otherwise by a
                        // stored picture number of -1. In that case the texture arrays are set to
                        // null and no bitmap is loaded.
                        if (useCustom ? pictureParticleItem.noPicture : DataParser.getPrefs(context).getInt("pref_picture_effect_picture_number_" + key, 0) == -1) {
                            textureIds = null;
                            textureHeights = null;
                            textureWidths = null;
                        } else {
                            String[] paths;
                            if (useCustom) {
                                paths = pictureParticleItem.imagePaths;
                            } else {
                                paths = DataParser.getPicturePaths(context, pictureParticleItem.key);
                            }
                            if (paths == null || paths.length == 0) {
                                break setup;
                            }
                            for (int index = 0; index < paths.length; index++) {
                                // Missing or undecodable files are skipped. Each decoded image is
                                // copied as a mutable ARGB_8888 bitmap before upload.
                                if (new File(paths[index]).exists()) {
                                    Bitmap decoded = BitmapFactory.decodeFile(paths[index]);
                                    Bitmap copy = decoded != null ? decoded.copy(Bitmap.Config.ARGB_8888, true) : null;
                                    if (copy != null) {
                                        bitmaps.add(copy);
                                    }
                                }
                            }
                            // Nothing usable was decoded, so setup stops here with no new textures
                            // and hasParticles unchanged.
                            if (bitmaps.size() == 0) {
                                break setup;
                            }
                            textureIds = new int[bitmaps.size()];
                            textureWidths = new int[bitmaps.size()];
                            textureHeights = new int[bitmaps.size()];
                            int[] size = new int[2];
                            for (int index = 0; index < bitmaps.size(); index++) {
                                textureIds[index] = DefaultLauncherHelper.loadTexture((Bitmap) bitmaps.get(index), size);
                                textureWidths[index] = size[0];
                                textureHeights[index] = size[1];
                            }
                        }
                        // Paper and bubbles get one particle per picture, so 3 pictures give 3
                        // particles; with no picture selected the count becomes 0. picture_disc
                        // keeps the item's count.
                        if (TextUtils.equals(name, "picture_paper") || TextUtils.equals(name, "picture_bubbles")) {
                            particleCount = bitmaps.size();
                        }
                        for (int index = 0; index < particleCount; index++) {
                            Particle particle;
                            if (TextUtils.equals(name, "picture_paper")) {
                                particle = new PaperParticle(0, textureIds, textureWidths, textureHeights);
                            } else if (TextUtils.equals(name, "picture_disc")) {
                                particle = new PictureDiscParticle(textureIds, textureWidths, textureHeights);
                            } else if (TextUtils.equals(name, "picture_bubbles")) {
                                particle = new FireflyParticle(2, textureIds, textureWidths, textureHeights);
                            } else {
                                // A picture name not listed here produces no particles, although
                                // the loop still runs particleCount times.
                                particle = null;
                            }
                            if (particle != null) {
                                particle.scale = scale;
                                particles.add(particle);
                            }
                        }
                        hasParticles = true;
                    }
                    // A single animated particle is enough to need gravity, which registers this
                    // renderer with the manager.
                    for (Particle particle : (ArrayList<Particle>) particles) {
                        if (particle.isAnimated()) {
                            needsFrameUpdate = true;
                            break;
                        }
                    }
                    if (needsFrameUpdate && manager != null) {
                        manager.addListener(this);
                        registered = true;
                    }
                }
            }
            needsInit = false;
        }
        // Render pass. Blending is turned on for the pass and off at its end; texture unit 0 is
        // made active and both vertex attributes are enabled around the loop.
        if (hasParticles) {
            GLES20.glUseProgram(programHandle);
            GLES20.glEnable(3042);
            if (blendMode == 1) {
                GLES20.glBlendFunc(1, 1);
            } else {
                GLES20.glBlendFunc(1, 771);
            }
            GLES20.glActiveTexture(33984);
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glEnableVertexAttribArray(texCoordHandle);
            // Sorted every frame because particles move in depth; the drawing order decides which
            // blended quad covers which.
            Collections.sort(particles, depthComparator);
            targetTilt[0] = tiltX;
            targetTilt[1] = tiltY;
            // Exponential smoothing. With alpha at 0.2, a smoothed value of 0 and a target of 1,
            // the value goes 0.2, 0.36, 0.488 over three frames.
            smoothedTilt[0] = (alpha * targetTilt[0]) + (smoothedTilt[0] * (1.0f - alpha));
            smoothedTilt[1] = (alpha * targetTilt[1]) + (smoothedTilt[1] * (1.0f - alpha));
            for (int index = 0; index < particles.size(); index++) {
                Particle particle = (Particle) particles.get(index);
                // After a touch up, startTime moves forward by the time since the press, so time
                // spent held down does not count. A press at 1000 ms and this draw at 3000 ms add
                // 2000 to startTime; a pressTime of 0 skips the shift.
                if (resetTime) {
                    particle.pressStartTime = pressTime;
                    if (particle.pressStartTime != 0) {
                        particle.startTime += System.currentTimeMillis() - particle.pressStartTime;
                    }
                    particle.pressStartTime = 0;
                }
                if (particle.isAnimated()) {
                    particle.applyGravity(gravity);
                }
                // View data is pushed to the particle before init and before the calc steps, so
                // both see the current surface size.
                particle.screenAspect = ((float) viewWidth) / ((float) viewHeight);
                particle.screenScale = 1.0f;
                particle.zDistance = 19.0f;
                particle.viewWidth = viewWidth;
                particle.viewHeight = viewHeight;
                // init runs only once per particle, on the first frame it is drawn.
                if (!particle.initialized) {
                    particle.init();
                    particle.initialized = true;
                }
                if (particle.shouldReset()) {
                    particle.needsReset = true;
                }
                // A reset restarts the particle: startTime 0 makes the block below restart its
                // clock, and the calc steps pick new state. Each delta is the absolute difference
                // between the current and previous values, e.g. currX 2 and prevX 5 give deltaX 3.
                if (particle.needsReset) {
                    particle.startTime = 0;
                    particle.resetState();
                    particle.calcPosition();
                    particle.calcSpeed();
                    particle.calcRotation();
                    particle.deltaX = particle.currX >= particle.prevX ? particle.currX - particle.prevX : particle.prevX - particle.currX;
                    particle.calcAngle();
                    particle.deltaY = particle.currY >= particle.prevY ? particle.currY - particle.prevY : particle.prevY - particle.currY;
                    particle.deltaZ = particle.currZ >= particle.prevZ ? particle.currZ - particle.prevZ : particle.prevZ - particle.currZ;
                    particle.calcRadius();
                    particle.deltaAngle = particle.currAngle >= particle.prevAngle ? particle.currAngle - particle.prevAngle : particle.prevAngle - particle.currAngle;
                    particle.calcScale();
                    particle.calcAlpha();
                    particle.calcColor();
                    particle.calcSize();
                    particle.calcOffset();
                    particle.calcDepth();
                    particle.calcSpin();
                    // randomize is skipped for particles in staticMode.
                    if (!particle.staticMode) {
                        particle.randomize();
                    }
                    particle.needsReset = false;
                }
                // A startTime of 0 marks a clock that has not started yet; the first frame after
                // creation or a reset starts it now.
                if (particle.startTime == 0) {
                    particle.startTime = System.currentTimeMillis();
                }
                particle.elapsedMs = (int) (System.currentTimeMillis() - particle.startTime);
                // progress is elapsed time over duration, e.g. 1500 ms of 3000 gives 0.5. Without
                // a positive duration, progress keeps its last value.
                if (particle.durationMs > 0) {
                    particle.progress = ((float) particle.elapsedMs) / particle.durationMs;
                }
                particle.tick();
                particle.updatePosition(particle.positionVector, particle.translateX, particle.translateY);
                particle.updateFade();
                particle.updateSize();
                // For interpolating particles, rotationAngle runs from startAngle to endAngle
                // along the interpolator's curve at the current progress.
                if (particle.isInterpolating()) {
                    particle.rotationAngle = Particle.lerp(particle.startAngle, particle.endAngle, particle.interpolator.getInterpolation(particle.progress));
                }
                if (particle.fadingIn) {
                    particle.alpha = 1.0f - (((float) (System.currentTimeMillis() - 0)) / 500.0f);
                    if (particle.alpha < 0.0f) {
                        particle.alpha = 0.0f;
                        particle.fadingIn = false;
                    }
                }
                if (particle.fadingOut) {
                    particle.alpha = ((float) (System.currentTimeMillis() - 0)) / 500.0f;
                    if (particle.alpha > 1.0f) {
                        particle.alpha = 1.0f;
                        particle.fadingOut = false;
                    }
                }
                particle.updateAlpha();
                // Quad half-sizes in world units. A particle at translateZ 0 sits 20 units from
                // the camera, where the visible height is 2 units spread over viewHeight pixels.
                // So a 64 px texture on a 1920 px tall view at scale 1 gets half-height 64/1920 ≈
                // 0.033 and appears 64 px tall; aspectRatio does the same job for width.
                float width = particle.scale * (((float) particle.getWidth()) / ((float) viewWidth) * aspectRatio);
                float height = particle.scale * (((float) particle.getHeight()) / ((float) viewHeight));
                quadVertices[0] = -width;
                quadVertices[1] = height;
                quadVertices[3] = -width;
                quadVertices[4] = -height;
                quadVertices[6] = width;
                quadVertices[7] = height;
                quadVertices[9] = width;
                quadVertices[10] = -height;
                ((Buffer) vertexBuffer).position(0);
                vertexBuffer.put(quadVertices);
                ((Buffer) vertexBuffer).position(0);
                // A flip swaps 0 and 1 on that axis. With flippedX, the u values 0, 0, 1, 1 become
                // 1, 1, 0, 0, mirroring the image left to right.
                texCoordsArray[0] = particle.isFlippedX() ? 1.0f : 0.0f;
                texCoordsArray[1] = particle.isFlippedY() ? 1.0f : 0.0f;
                texCoordsArray[2] = particle.isFlippedX() ? 1.0f : 0.0f;
                texCoordsArray[3] = particle.isFlippedY() ? 0.0f : 1.0f;
                texCoordsArray[4] = particle.isFlippedX() ? 0.0f : 1.0f;
                texCoordsArray[5] = particle.isFlippedY() ? 1.0f : 0.0f;
                texCoordsArray[6] = particle.isFlippedX() ? 0.0f : 1.0f;
                texCoordsArray[7] = particle.isFlippedY() ? 0.0f : 1.0f;
                ((Buffer) texCoordBuffer).position(0);
                texCoordBuffer.put(texCoordsArray);
                ((Buffer) texCoordBuffer).position(0);
                // viewMatrix is rebuilt from scratch below. The projection is rebuilt too, because
                // the rotateM below changes it for each particle.
                Matrix.setIdentityM(viewMatrix, 0);
                // Frustum with near plane 1 and far plane 40. At the near plane it spans
                // ±aspectRatio/20 by ±0.05, which widens to ±aspectRatio by ±1 at the origin, 20
                // units away.
                Matrix.frustumM(projectionMatrix, 0, -aspectRatio / 20.0f, aspectRatio / 20.0f, -0.05f, 0.05f, 1.0f, 40.0f);
                if (particle.isInterpolating()) {
                    // Rotating the projection about z turns the particle in screen space, after
                    // all the view transforms.
                    Matrix.rotateM(projectionMatrix, 0, particle.rotationAngle, 0.0f, 0.0f, 1.0f);
                }
                // The camera sits 20 units out on z, shifted by the particle's offsets times the
                // smoothed tilt, so each particle gets its own parallax. offsetY drives camera x
                // and offsetX drives camera y: offsetY 2 with a smoothed y tilt of 0.5 puts the
                // camera at x 1.0.
                lookVector.set(particle.getOffsetY() * smoothedTilt[1], particle.getOffsetX() * smoothedTilt[0], 20.0f);
                Matrix.setLookAtM(viewMatrix, 0, lookVector.x, lookVector.y, lookVector.z, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
                // Moves the particle into place. With a pivot, the translate, rotate and
                // translate-back sequence turns it about (pivotX, pivotY) instead of its own
                // centre.
                Matrix.translateM(viewMatrix, 0, particle.translateX, particle.translateY, particle.translateZ);
                if (particle.hasPivot()) {
                    Matrix.translateM(viewMatrix, 0, particle.pivotX, particle.pivotY, 0.0f);
                    Matrix.rotateM(viewMatrix, 0, particle.rotateAngle, particle.rotateAxisX, particle.rotateAxisY, particle.rotateAxisZ);
                    Matrix.translateM(viewMatrix, 0, -particle.pivotX, -particle.pivotY, -0.0f);
                } else {
                    Matrix.rotateM(viewMatrix, 0, particle.rotateAngle, particle.rotateAxisX, particle.rotateAxisY, particle.rotateAxisZ);
                }
                // mvp = projection × view. There is no separate model matrix because the
                // particle's transforms are folded into viewMatrix.
                Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
                // A picture disc without its own textures uses the renderer's textures. When it
                // asks for a texture, the current set is freed and a random gallery image is
                // loaded; it binds only when exactly one texture exists, otherwise the previous
                // binding stays.
                if (particle instanceof PictureDiscParticle && ((PictureDiscParticle) particle).textureIds == null) {
                    PictureDiscParticle pictureDiscParticle = (PictureDiscParticle) particle;
                    if (pictureDiscParticle.needsTexture) {
                        deleteTextures();
                        loadRandomPicture();
                        pictureDiscParticle.needsTexture = false;
                    }
                    if (textureIds != null && textureIds.length == 1) {
                        GLES20.glBindTexture(3553, textureIds[0]);
                    }
                } else {
                    // Binds the current frame's texture, or 0 when the particle has no textures or
                    // frameIndex is outside textureWidths.
                    GLES20.glBindTexture(3553, (particle.textureIds == null || particle.frameIndex < 0 || particle.frameIndex >= particle.textureWidths.length) ? 0 : particle.textureIds[particle.frameIndex]);
                    float depth = particle.translateZ;
                    // Inside the depth band 14.25 to 19, blur radius 2 is switched on with an
                    // offset that grows with depth: translateZ 14.25 gives 0, 16.625 gives 1 and
                    // 19 gives 2. Outside the band, radius 0 turns the blur off.
                    if (depth >= 14.25f && depth <= 19.0f) {
                        GLES20.glUniform1i(blurRadiusHandle, 2);
                        float blurOffset = ((particle.translateZ - 14.25f) / 4.75f) * 2.0f;
                        float frameHeight = ((particle.textureHeights == null || particle.frameIndex < 0 || particle.frameIndex >= particle.textureHeights.length) ? 0.0f : (float) particle.textureHeights[particle.frameIndex]);
                        // The offsets reach the shader divided by the frame's texture dimensions:
                        // an offset of 1 over a 64 px dimension is 1/64 = 0.015625 texture units.
                        // widthOffset divides by the height and heightOffset by the width.
                        GLES20.glUniform1f(this.widthOffsetHandle, blurOffset / frameHeight);
                        GLES20.glUniform1f(this.heightOffsetHandle, blurOffset / ((particle.textureHeights == null || particle.frameIndex < 0 || particle.frameIndex >= particle.textureHeights.length) ? 0.0f : (float) particle.textureWidths[particle.frameIndex]));
                        GLES20.glUniform1fv(gaussianWeightsHandle, kernelSize, gaussianWeightsBuffer);
                    } else {
                        GLES20.glUniform1i(blurRadiusHandle, 0);
                    }
                }
                GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
                // One alpha for the whole quad, passed as a constant vertex attribute: opacity ×
                // alpha, e.g. 0.8 × 0.5 = 0.4.
                GLES20.glVertexAttrib1f(alphaHandle, particle.opacity * particle.alpha);
                GLES20.glVertexAttribPointer(positionHandle, 3, 5126, false, 0, vertexBuffer);
                GLES20.glVertexAttribPointer(texCoordHandle, 2, 5126, false, 0, texCoordBuffer);
                // Draws the quad's four corners (12 floats / 3 per vertex) in a single call.
                GLES20.glDrawArrays(5, 0, quadVertices.length / 3);
            }
            // Cleared only after every particle has had its start time shifted.
            resetTime = false;
            GLES20.glDisableVertexAttribArray(positionHandle);
            GLES20.glDisableVertexAttribArray(texCoordHandle);
            GLES20.glDisable(3042);
        }
    }

    @Override
    public final void onTouch(MotionEvent event, int[] location) {
    }

    @Override
    public final void onPress() {
        // The press time recorded here is used by the draw that follows onTouchUp.
        pressTime = System.currentTimeMillis();
    }

    @Override
    public final void onTouchUp() {
        // Only sets the flag; the shift itself happens in the next draw that renders particles.
        resetTime = true;
    }

    @Override
    public final void onStateChanged(int state) {
        // State 0 drops the gravity listener. State 1 adds it back if animated particles need it,
        // and other states do nothing.
        switch (state) {
            case 0:
                unregisterListener();
                break;
            case 1:
                if (needsFrameUpdate && manager != null) {
                    manager.addListener(this);
                    registered = true;
                    break;
                }
        }
    }

    @Override
    public final void onPause() {
        // Registers the gravity listener when animated particles need it, the same as state 1 in
        // onStateChanged.
        if (needsFrameUpdate && manager != null) {
            manager.addListener(this);
            registered = true;
        }
    }

    @Override
    public final void onStop() {
        // Drops the gravity listener; draw keeps using the last gravity values it received.
        unregisterListener();
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        if (windowManager != null) {
            // Rotation is re-read on every call, even when the size is unchanged, so a 180° turn
            // at the same size still updates the gravity remap.
            rotation = windowManager.getDefaultDisplay().getRotation();
        }
        // aspectRatio changes only when the size does; 1080 by 1920 gives 0.5625.
        if (viewHeight != height || viewWidth != width) {
            viewWidth = width;
            viewHeight = height;
            aspectRatio = ((float) width) / ((float) height);
        }
    }

    @Override
    public final void onSurfaceCreated() {
        // The surface may be new, so the old program and shaders are deleted before rebuilding.
        // Unbinding first means the program is not in use when it is deleted; ids of 0 on a first
        // run are ignored by GL.
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(shaderHandles[0]);
        GLES20.glDeleteShader(shaderHandles[1]);
        GLES20.glDeleteProgram(programHandle);
        programHandle = ShaderUtils.createProgram(DataParser.readRawResource(context, R.raw.vertex_particle),
                DataParser.readRawResource(context, R.raw.fragment_particle), shaderHandles);
        // These lookups must follow program creation, and draw uses the handles without checking
        // for -1.
        mvpMatrixHandle = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        positionHandle = GLES20.glGetAttribLocation(programHandle, "a_Position");
        texCoordHandle = GLES20.glGetAttribLocation(programHandle, "a_TexCoords");
        alphaHandle = GLES20.glGetAttribLocation(programHandle, "a_Alpha");
        widthOffsetHandle = GLES20.glGetUniformLocation(programHandle, "widthOfset");
        heightOffsetHandle = GLES20.glGetUniformLocation(programHandle, "heightOfset");
        gaussianWeightsHandle = GLES20.glGetUniformLocation(programHandle, "gaussianWeights");
        blurRadiusHandle = GLES20.glGetUniformLocation(programHandle, "blurRadius");
    }

    @Override
    public final void onDestroy() {
        // Removes the listener and drops references. draw and loadRandomPicture both need the
        // context or the buffers, so neither may run after this.
        unregisterListener();
        context = null;
        manager = null;
        vertexBuffer = null;
        texCoordBuffer = null;
        effectItem = null;
    }

    // Picks a random image from the gallery and uses it as the single texture
    public final void loadRandomPicture() {
        // Queries the MediaStore image table and reads the _data path of one randomly chosen row.
        // Any exception is printed, and the load is skipped when no path was read.
        Context context = this.context;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        String path = null;
        try {
            Cursor cursor = contentResolver.query(uri, new String[]{"_data", "_display_name", "date_added", "_id"},
                    null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // nextInt(count) returns 0 to count-1, which is always a valid row for
                    // moveToPosition; a count of 0 is handled on the else branch.
                    cursor.moveToPosition(new Random().nextInt(cursor.getCount()));
                    int columnIndex = cursor.getColumnIndex("_data");
                    if (columnIndex >= 0) {
                        path = cursor.getString(columnIndex);
                    } else {
                        path = null;
                    }
                } else {
                    path = null;
                }
                cursor.close();
            } else {
                path = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Runs only with a path and a picture item. The image is scaled to half the smaller view
        // side (540 for a 1080 by 1920 view), prepared and cut to the item's shape; otherwise
        // textureIds stays as the caller left it.
        if (path != null && (effectItem instanceof PictureParticleItem)) {
            Bitmap bitmap = DataParser.prepareBitmap(DataParser.scaleBitmap(BitmapFactory.decodeFile(path), Math.min(viewWidth, viewHeight) / 2));
            Context context2 = this.context;
            Bitmap shaped = PictureEffectSettingActivity.applyShape(context2, bitmap, ((PictureParticleItem) effectItem).getShape(context2));
            textureIds = new int[]{DefaultLauncherHelper.loadTexture(shaped, null)};
        }
    }

    public final void deleteTextures() {
        // Frees the GL textures and sets the array to null so a second call frees nothing twice;
        // widths and heights are left in place.
        if (textureIds != null && textureIds.length > 0) {
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
            textureIds = null;
        }
    }

    public final void unregisterListener() {
        // Removes the listener only when registered, so repeated calls do nothing extra.
        if (registered && manager != null) {
            manager.removeListener(this);
            registered = false;
        }
    }
}
