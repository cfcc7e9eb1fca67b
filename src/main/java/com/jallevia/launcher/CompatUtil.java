/*
 * Static one-line wrappers over EGL14 surface calls, the global animator-duration setting and view
 * layout helpers. The class is abstract and holds no state.
 */
package com.jallevia.launcher;

import android.content.ContentResolver;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class CompatUtil {

    public static EGLSurface createWindowSurface(EGLDisplay eglDisplay, EGLConfig config,
                                                 Surface holder, int[] surfaceAttributes) {
        // Offset 0 means surfaceAttributes is read from its first element, and per EGL it must end
        // with EGL_NONE.
        return EGL14.eglCreateWindowSurface(eglDisplay, config, holder,
                surfaceAttributes, 0);
    }

    public static void resetAnimatorDurationScale(ContentResolver resolver) {
        Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
    }

    public static void swapBuffers(EGLDisplay eglDisplay, EGLSurface surface) {
        EGL14.eglSwapBuffers(eglDisplay, surface);
    }

    public static void setLayoutDirectionLtr(FrameLayout frameLayout) {
        // Forces left-to-right layout whatever the locale's direction.
        frameLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    public static void setRelativePadding(LinearLayout linearLayout, int left) {
        // Sets the start padding to left, the end padding to 1 px, and the top and bottom padding
        // to 0. In an RTL layout, start is the right edge.
        linearLayout.setPaddingRelative(left, 0, 1, 0);
    }
}
