package com.jallevia.launcher;

import android.graphics.drawable.Drawable;

/** Where and how large one item is drawn in a folder preview. */
public final class FolderPreviewStyleProvider$PreviewItemDrawingParams {
    /**
     * Offsets in pixels from the preview origin; scale applies to the drawable at its intrinsic
     * size.
     */
    public float transX;
    public float transY;
    public float scale;
    public int overlayAlpha;
    /**
     * Null means nothing is drawn.
     */
    public Drawable drawable;

    public FolderPreviewStyleProvider$PreviewItemDrawingParams(float transX, float transY, float scale, int overlayAlpha) {
        this.transX = transX;
        this.transY = transY;
        this.scale = scale;
        this.overlayAlpha = overlayAlpha;
    }
}
