/*
 * Thin static wrappers over Android's EGL14 calls and over View and libGDX setters that set a text
 * alignment, text direction, layout direction or fullscreen flag; the class keeps no state, and
 * each method forwards its arguments with fixed constants or array offsets filled in. Under EGL
 * rules the EGL wrappers are meant to be used in order: get the display, initialize it, choose a
 * config, create a context or pbuffer surface, make them current, and later destroy them and
 * release the thread.
 */
package app.ui.compat;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidDaydream;

public abstract class EglViewHelper {
    public static void setCenterTextAlignment(View v) {
        v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    public static void setViewStartTextAlignment(View v) {
        v.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
    }

    public static void setViewEndTextAlignment(View v) {
        v.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
    }

    public static void setInheritTextDirection(View v) {
        v.setTextDirection(View.TEXT_DIRECTION_INHERIT);
    }

    /**
     * The third argument is the context to share objects with, and attrs is read from offset 0;
     * EGL expects the list to end with EGL_NONE.
     */
    public static EGLContext createContext(EGLDisplay display, EGLConfig config, EGLContext context, int[] attrs) {
        return EGL14.eglCreateContext(display, config, context, attrs, 0);
    }

    public static EGLDisplay getDisplay() {
        return EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
    }

    /**
     * The attr list is read from offset 0 and must end with EGL_NONE, as for createContext.
     */
    public static EGLSurface createPbufferSurface(EGLDisplay disp, EGLConfig config, int[] attr) {
        return EGL14.eglCreatePbufferSurface(disp, config, attr, 0);
    }

    /**
     * Returns the display's supported EGL extension names as one space-separated string.
     */
    public static String queryString(EGLDisplay disp) {
        return EGL14.eglQueryString(disp, EGL14.EGL_EXTENSIONS);
    }

    public static void releaseThread() {
        EGL14.eglReleaseThread();
    }

    public static void destroyContext(EGLDisplay disp, EGLContext context) {
        EGL14.eglDestroyContext(disp, context);
    }

    public static void destroySurface(EGLDisplay disp, EGLSurface surface) {
        EGL14.eglDestroySurface(disp, surface);
    }

    /**
     * The same surface may be passed as both draw and read target.
     */
    public static void makeCurrent(EGLDisplay disp, EGLSurface drawSurf, EGLSurface readSurf, EGLContext context) {
        EGL14.eglMakeCurrent(disp, drawSurf, readSurf, context);
    }

    public static void setLayoutDirectionLocale(View v) {
        v.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
    }

    /**
     * Sets fullscreen mode on a libGDX AndroidDaydream.
     */
    public static void enableFullscreen(AndroidDaydream view) {
        view.setFullscreen(true);
    }

    /**
     * The major version is written to major[0] but the minor version to minor[1], so the minor
     * array needs at least two elements.
     */
    public static boolean initialize(EGLDisplay eglDisplay, int[] major, int[] minor) {
        return EGL14.eglInitialize(eglDisplay, major, 0, minor, 1);
    }

    /**
     * Requests at most one matching config, stored in result[0], while count[0] receives how many
     * configs matched; the attribute list is read from offset 0.
     */
    public static boolean chooseConfig(EGLDisplay eglDisplay, int[] config, EGLConfig[] result, int[] count) {
        return EGL14.eglChooseConfig(eglDisplay, config, 0, result, 0, 1, count, 0);
    }

    public static void setInheritTextAlignment(View v) {
        v.setTextAlignment(View.TEXT_ALIGNMENT_INHERIT);
    }

    public static void setGravityTextAlignment(View v) {
        v.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
    }

    public static void setTextStartAlignment(View v) {
        v.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
    }

    public static void setTextEndAlignment(View v) {
        v.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
    }
}
