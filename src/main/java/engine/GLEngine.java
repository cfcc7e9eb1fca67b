/*
 * Bridges a GLSurfaceView onto a wallpaper engine. onCreate builds the view with an ES 2 context
 * and the renderer from createRenderer, onVisibilityChanged resumes or pauses its rendering
 * thread, and onDestroy shuts that thread down. The view must exist before any visibility change,
 * so onCreate has to run first; subclasses override createRenderer to draw something.
 */
package engine;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A live wallpaper engine that renders with OpenGL ES 2: a GLSurfaceView draws onto the
 * wallpaper's surface instead of a window, and pauses while the wallpaper is hidden. Subclasses
 * supply the renderer; this one only clears to black.
 */
public class GLEngine extends WallpaperService.Engine {
    public final WallpaperService service;
    public WallpaperSurfaceView surfaceView;

    /** A GLSurfaceView whose surface is the wallpaper engine's. */
    public final class WallpaperSurfaceView extends GLSurfaceView {
        public WallpaperSurfaceView(Context context) {
            super(context);
        }

        /**
         * GLSurfaceView registers its surface callbacks on whatever getHolder returns, so
         * returning the engine's holder makes it render into the wallpaper surface.
         */
        @Override
        public SurfaceHolder getHolder() {
            return getSurfaceHolder();
        }

        /**
         * Runs GLSurfaceView's detach handling, which stops its rendering thread; the view is
         * never added to a window here, so that detach would not happen on its own.
         */
        public void release() {
            super.onDetachedFromWindow();
        }
    }

    public GLEngine(WallpaperService service) {
        // Engine is an inner class of WallpaperService, so its constructor needs the enclosing
        // service instance.
        service.super();
        this.service = service;
    }

    public GLSurfaceView.Renderer createRenderer() {
        return new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GLES20.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                GLES20.glClearColor(0f, 0f, 0f, 1f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
        };
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        surfaceView = new WallpaperSurfaceView(service);
        // The client version and config chooser must be set before setRenderer, which starts the
        // rendering thread; the config asks for 8-bit RGBA, a 16-bit depth buffer and no stencil.
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        surfaceView.setPreserveEGLContextOnPause(true);
        surfaceView.setRenderer(createRenderer());
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            surfaceView.onResume();
        } else {
            surfaceView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        surfaceView.release();
    }
}
