/*
 * Draws the preview view into one frame of the surface each time renderPreview is called.
 */
package com.jallevia.launcher.graphics;

import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.View;

/** Draws a view (a preview of the home screen) onto a surface. */
public class PreviewSurfaceRenderer {
    private final SurfaceHolder mHolder;
    private final View mPreview;

    public PreviewSurfaceRenderer(SurfaceHolder holder, View preview) {
        mHolder = holder;
        mPreview = preview;
    }

    public static void renderPreview(PreviewSurfaceRenderer renderer) {
        // A null canvas means the surface is not ready. The finally block posts the canvas even if
        // drawing throws, so the surface is not left locked.
        Canvas canvas = renderer.mHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            renderer.mPreview.draw(canvas);
        } finally {
            renderer.mHolder.unlockCanvasAndPost(canvas);
        }
    }
}
