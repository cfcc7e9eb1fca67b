/*
 * Draws a full-screen quad on an OpenGL ES 2.0 render thread with a fragment shader that shifts
 * each pixel's texture lookup along the nearby motion paths. Pictures and paths arrive from the UI
 * thread through setPicture, either as a file plus JSON (setPictureEffects) or straight from the
 * editor (refresh); they are handed over in volatile fields and uploaded on the next frame. Each
 * frame computes params.position from the clock and params.speedTime and feeds it to the shader as
 * the phase. onSurfaceCreated rebuilds the program and marks the picture for reload, since a new
 * GL context drops earlier textures.
 */
package com.liveeffectlib.cyvoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.util.AttributeSet;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.cyvoto.MotionParams;
import glutil.ShaderUtils;

/**
 * Shows a picture whose parts flow along motion paths, like water or clouds: near each path the
 * picture is pulled along the path's direction, and two phases half a cycle apart cross-fade so
 * the flow loops without a jump. The cycle is params.speedTime ms; params.position is how far the
 * current cycle has come (0 to 1).
 */
public class TestGLSurfaceView extends GLSurfaceView {
    public static final int MAX_PATHS = 8;
    public final MotionRenderer renderer;
    /** The editor whose picture and paths refresh() shows. */
    public TextureCoordinateView source;

    public TestGLSurfaceView(Context context) {
        this(context, null);
    }

    public TestGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The client version must be set before setRenderer, which starts the render thread; the
        // shader is written for ES 2.0.
        setEGLContextClientVersion(2);
        renderer = new MotionRenderer();
        setRenderer(renderer);
    }

    /**
     * A picture wallpaper's files: the picture, then optionally its motion file, a JSON list of
     * [startX, startY, endX, endY] paths in fractions of the picture. null shows nothing.
     */
    public final void setPictureEffects(ArrayList files) {
        String picture = null;
        ArrayList<float[]> paths = new ArrayList<>();
        if (files != null) {
            for (Object file : files) {
                String path = String.valueOf(file);
                // Every .json entry adds its paths; the first entry of any other kind is the
                // picture and later ones are ignored.
                if (path.endsWith(".json")) {
                    paths.addAll(readPaths(path));
                } else if (picture == null) {
                    picture = path;
                }
            }
        }
        // A null picture leaves the texture at 0, so frames stay black.
        renderer.setPicture(picture, paths);
    }

    /** Shows the editor's picture with its current motion paths. */
    public final void refresh() {
        if (source != null) {
            renderer.setPicture(source.bitmap, source.motionPaths());
        }
    }

    public static ArrayList<float[]> readPaths(String path) {
        ArrayList<float[]> paths = new ArrayList<>();
        File file = new File(path);
        try (FileInputStream in = new FileInputStream(file)) {
            // The whole file is read in one call; Math.max below guards a -1 end-of-stream result.
            byte[] data = new byte[(int) file.length()];
            int read = in.read(data);
            JSONArray array = new JSONArray(new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8));
            // Entries beyond MAX_PATHS are dropped, since the shader's uniform array holds only
            // that many.
            for (int i = 0; i < array.length() && paths.size() < MAX_PATHS; i++) {
                JSONArray p = array.getJSONArray(i);
                paths.add(new float[]{(float) p.getDouble(0), (float) p.getDouble(1), (float) p.getDouble(2), (float) p.getDouble(3)});
            }
        } catch (Exception e) {
            // A missing file or bad JSON ends parsing, but paths added before the failure are
            // still returned.
            e.printStackTrace();
        }
        return paths;
    }

    /** Renders the flowing picture on the GL thread. */
    public static final class MotionRenderer implements Renderer {
        /**
         * Passes the quad's clip-space corners and texture coordinates straight through.
         */
        private static final String VERTEX_SHADER =
                "attribute vec4 aPosition;\n"
                        + "attribute vec2 aTexCoord;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "void main() { gl_Position = aPosition; vTexCoord = aTexCoord; }\n";
        /**
         * For each path a to b the pixel is projected onto the segment (t clamped to 0..1) and
         * weighted by exp(-200 d²) of its distance d to it: d = 0.05 gives about 0.61, d = 0.1
         * about 0.14, d = 0.2 almost 0. The weighted path vectors are divided by the total weight
         * only when it exceeds 1, so overlapping paths average while pixels far from all paths
         * barely move.
         */
        private static final String FRAGMENT_SHADER =
                "precision mediump float;\n"
                        + "uniform sampler2D uTexture;\n"
                        + "uniform vec4 uPaths[" + MAX_PATHS + "];\n"
                        + "uniform int uPathCount;\n"
                        + "uniform float uPhase;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "vec2 flow(vec2 uv) {\n"
                        + "  vec2 offset = vec2(0.0);\n"
                        + "  float weight = 0.0;\n"
                        + "  for (int i = 0; i < " + MAX_PATHS + "; i++) {\n"
                        + "    if (i >= uPathCount) break;\n"
                        + "    vec2 a = uPaths[i].xy; vec2 b = uPaths[i].zw;\n"
                        + "    vec2 ab = b - a;\n"
                        + "    float t = clamp(dot(uv - a, ab) / max(dot(ab, ab), 0.0001), 0.0, 1.0);\n"
                        + "    float d = distance(uv, a + ab * t);\n"
                        + "    float w = exp(-d * d * 200.0);\n"
                        + "    offset += ab * w; weight += w;\n"
                        + "  }\n"
                        + "  return weight > 0.0 ? offset / max(weight, 1.0) : vec2(0.0);\n"
                        + "}\n"
                        + "void main() {\n"
                        + "  vec2 dir = flow(vTexCoord) * 0.25;\n"
                        + "  float p1 = fract(uPhase); float p2 = fract(uPhase + 0.5);\n"
                        + "  vec4 c1 = texture2D(uTexture, vTexCoord - dir * p1);\n"
                        + "  vec4 c2 = texture2D(uTexture, vTexCoord - dir * p2);\n"
                        + "  float mixAmount = abs(p1 - 0.5) * 2.0;\n"
                        + "  gl_FragColor = mix(c1, c2, mixAmount);\n"
                        + "}\n";

        /**
         * Shared with the UI thread: the activity writes speedTime and startTime, the GL thread
         * writes position every frame.
         */
        public final MotionParams params = new MotionParams();
        /** The same parameters, under the name the speed slider uses. */
        public final MotionParams motionParams = params;
        /**
         * Written by setPicture on the caller's thread and read on the GL thread; pictureChanged
         * is written last, so a frame that sees it also sees the new picture and paths.
         */
        public volatile String picturePath;
        public volatile Bitmap pictureBitmap;
        /**
         * Paths flattened to four floats each, in the order glUniform4fv uploads them.
         */
        public volatile float[] paths = new float[0];
        public volatile boolean pictureChanged;
        public int program;
        public final int[] shaderHandles = new int[2];
        public int texture;
        public int positionHandle;
        public int texCoordHandle;
        public int pathsHandle;
        public int pathCountHandle;
        public int phaseHandle;
        /**
         * Corners in triangle-strip order: top-left, bottom-left, top-right, bottom-right.
         */
        public final FloatBuffer vertices = ShaderUtils.createFloatBuffer(new float[]{-1, 1, -1, -1, 1, 1, 1, -1});
        /**
         * Texture t = 0 sits at the top, matching a bitmap uploaded by GLUtils and the editor's
         * top-left origin for path fractions.
         */
        public final FloatBuffer texCoords = ShaderUtils.createFloatBuffer(new float[]{0, 0, 0, 1, 1, 0, 1, 1});

        public MotionRenderer() {
            params.speedTime = 5000;
            params.total = 100;
        }

        public final void setPicture(String path, ArrayList<float[]> motionPaths) {
            float[] flat = new float[motionPaths.size() * 4];
            for (int i = 0; i < motionPaths.size(); i++) {
                System.arraycopy(motionPaths.get(i), 0, flat, i * 4, 4);
            }
            paths = flat;
            // The bitmap is cleared because loadTexture prefers a bitmap over a path.
            pictureBitmap = null;
            picturePath = path;
            pictureChanged = true;
        }

        /** The same for a picture already in memory; it is not recycled here. */
        public final void setPicture(Bitmap bitmap, ArrayList<float[]> motionPaths) {
            float[] flat = new float[motionPaths.size() * 4];
            for (int i = 0; i < motionPaths.size(); i++) {
                System.arraycopy(motionPaths.get(i), 0, flat, i * 4, 4);
            }
            paths = flat;
            picturePath = null;
            pictureBitmap = bitmap;
            pictureChanged = true;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            program = ShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER, shaderHandles);
            positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
            texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
            pathsHandle = GLES20.glGetUniformLocation(program, "uPaths");
            pathCountHandle = GLES20.glGetUniformLocation(program, "uPathCount");
            phaseHandle = GLES20.glGetUniformLocation(program, "uPhase");
            // Old texture ids belonged to the lost context, so they are forgotten rather than
            // deleted, and the picture is reloaded on the next frame.
            texture = 0;
            pictureChanged = true;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (pictureChanged) {
                pictureChanged = false;
                loadTexture();
            }
            // With no picture the frame stays cleared to black.
            if (texture == 0) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (params.startTime == 0L) {
                params.startTime = now;
            }
            // Keeps the modulo from dividing by zero. With a 5000 ms cycle and 12500 ms elapsed,
            // position is 2500 / 5000 = 0.5.
            long cycle = Math.max(1, params.speedTime);
            params.position = ((now - params.startTime) % cycle) / (float) cycle;
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            float[] motion = paths;
            int count = motion.length / 4;
            // With no paths the array upload is skipped; a count of 0 makes the shader's loop exit
            // at once.
            if (count > 0) {
                GLES20.glUniform4fv(pathsHandle, count, motion, 0);
            }
            GLES20.glUniform1i(pathCountHandle, count);
            // The shader samples at phases p1 = fract(phase) and p2 = p1 + 0.5 and mixes by |p1 −
            // 0.5|·2: at phase 0.25 both weigh 0.5, at 0.5 only c1 shows, and at 0 only c2 shows,
            // so each layer is fully hidden when its offset wraps from 1 back to 0.
            GLES20.glUniform1f(phaseHandle, params.position);
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertices);
            GLES20.glEnableVertexAttribArray(texCoordHandle);
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoords);
            // Four vertices as a strip make two triangles covering the viewport.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(positionHandle);
            GLES20.glDisableVertexAttribArray(texCoordHandle);
        }

        private void loadTexture() {
            if (texture != 0) {
                // The previous picture's texture is freed before the new one is made.
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
                texture = 0;
            }
            String path = picturePath;
            Bitmap shown = pictureBitmap;
            Bitmap bitmap = shown != null ? shown : path == null ? null : BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return;
            }
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // Only a bitmap decoded here is recycled after upload; one passed in from the editor
            // is still drawn there.
            if (bitmap != shown) {
                bitmap.recycle();
            }
            texture = ids[0];
        }
    }
}
