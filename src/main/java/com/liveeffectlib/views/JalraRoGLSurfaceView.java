/*
 * Hosts a JalraRoRenderer on a translucent OpenGL ES 2 surface drawn above the window, and passes
 * content, lifecycle and touch calls on to it. Effect lists, pause and resume go straight to the
 * renderer from the calling thread. Touches and teardown are posted with queueEvent so they run on
 * the GL thread. The sensitivity field is copied from the renderer when the view is built and
 * pushed back to it before each effect-file load.
 */
package com.liveeffectlib.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.liveeffectlib.JalraRoItem;

import java.util.ArrayList;

import app.jalraro.JalraRoRenderer;
import app.lightsettings.LightController;
import app.lightsettings.RgbLightController;

/**
 * Shows live effects in a screen: a see-through GL surface over the views below it, drawn by a
 * JalraRoRenderer. Touches go to the effects (touch trails, stickers).
 */
public class JalraRoGLSurfaceView extends GLSurfaceView {
    public JalraRoRenderer renderer;
    public float sensitivity;
    public final int[] location = new int[2];

    public JalraRoGLSurfaceView(Context context) {
        this(context, null);
    }

    public JalraRoGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        // Asks for an 8-bit alpha channel and a 16-bit depth buffer. With the translucent holder
        // format and top z-order, pixels the renderer leaves transparent show the views beneath.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        // Keeps the GL context across onPause where the device allows it, so GL objects need not
        // be rebuilt on resume.
        setPreserveEGLContextOnPause(true);
        renderer = new JalraRoRenderer(context);
        sensitivity = renderer.sensitivity;
        // Must come after the EGL settings above, because GLSurfaceView rejects those setters once
        // a renderer is set.
        setRenderer(renderer);
    }

    public JalraRoRenderer getRenderer() {
        return renderer;
    }

    /** A downloaded wallpaper's files; null shows nothing. */
    public void setEffectFiles(ArrayList files) {
        // The view's sensitivity is pushed into the renderer first, so a value changed on this
        // view since construction applies to the new files.
        renderer.sensitivity = sensitivity;
        renderer.setEffectFiles(files);
    }

    /** The effect items to show, in layer order; null shows nothing. */
    public void setEffects(ArrayList items) {
        renderer.setEffects(items);
    }

    /** Shows this one effect. */
    public void setItem(JalraRoItem item) {
        // A null item becomes an empty list, so the renderer gets an empty list rather than null.
        ArrayList items = new ArrayList();
        if (item != null) {
            items.add(item);
        }
        renderer.setEffects(items);
    }

    public LightController getLightController() {
        return renderer.getLightController();
    }

    public RgbLightController getRgbLightController() {
        return renderer.getRgbLightController();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.onResume();
    }

    @Override
    public void onPause() {
        // The renderer is paused before the GL thread and resumed after it, the reverse of the
        // order in onResume.
        renderer.onPause();
        super.onPause();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Queued so the renderer's release runs on the GL thread, where its GL objects were made.
        queueEvent(renderer::release);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getLocationOnScreen(location);
        // The framework recycles the event after this method returns, so a copy goes to the GL
        // thread and is recycled there once used. The location array is cloned because the next
        // touch overwrites it.
        final MotionEvent copy = MotionEvent.obtain(event);
        final int[] at = location.clone();
        queueEvent(() -> {
            renderer.onTouch(copy, at);
            copy.recycle();
        });
        // Always consumes the touch, so the move and up events of the same gesture keep arriving.
        return true;
    }
}
