package app.effects;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Base of the live effects a wallpaper layer runs. A layer calls the hooks its effect kind uses:
 * canvas effects draw into a canvas and hear size changes, GL effects draw on the GL thread and
 * hear surface events, video effects get the surface holder and the play controls, and every
 * effect hears touches, pause and resume, and is released when the layer goes. Each hook does
 * nothing unless the effect needs it.
 */
public abstract class BaseEffect {
    /** Smoothing factor for values an effect eases toward each frame (1 jumps at once). */
    public float alpha = 0.1f;

    /** Canvas effects: draws one frame. */
    public void draw(Canvas canvas) {
    }

    /** GL effects: draws one frame on the GL thread. */
    public void draw() {
    }

    /**
     * Canvas effects: the layer's new size, before the next frame is drawn.
     */
    public void onSizeChanged(int width, int height) {
    }

    /**
     * GL effects: the surface was created; set up GL state here.
     */
    public void onSurfaceCreated() {
    }

    /**
     * GL effects: the surface was resized.
     */
    public void onSurfaceChanged(int width, int height) {
    }

    /** A touch on the layer, with the layer's position on screen. */
    public void onTouch(MotionEvent event, int[] location) {
    }

    /** A touch on the layer for effects that move what they draw (stickers). */
    public void onTouchEvent(MotionEvent event, int[] location) {
    }

    /**
     * Every effect: a press on the layer and its release.
     */
    public void onPress() {
    }

    public void onTouchUp() {
    }

    /** 0 when the wallpaper stops being visible, 1 when it shows again. */
    public void onStateChanged(int state) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Called when the layer goes; free anything the effect holds here.
     */
    public void release() {
    }

    /** Video effects: the surface to play on. */
    public void setSurfaceHolder(SurfaceHolder holder) {
    }

    /**
     * Video effects: the play controls, after a surface holder was given.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void restart() {
    }

    public void stopAndRelease() {
    }

    public void destroy() {
    }
}
