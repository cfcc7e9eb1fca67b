/*
 * One-shot global layout listener for an AutoLineBreakLayout. It sets maxRow from the measured
 * width when maxRow is 0, runs lineBreak, then unregisters itself.
 */
package app.widget3;

import android.view.ViewTreeObserver;

import com.liveeffectlib.views.AutoLineBreakLayout;

public final class LineBreakLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AutoLineBreakLayout layout;

    public LineBreakLayoutListener(
            AutoLineBreakLayout layout) {
        this.layout = layout;
    }

    public final void onGlobalLayout() {
        // The measured width is only known after layout, which is why this work waits for the
        // global layout callback; a non-zero maxRow is kept.
        if (layout.maxRow == 0) {
            layout.maxRow = layout.getMeasuredWidth();
        }
        layout.lineBreak();
        // Removing itself keeps later layout passes from calling lineBreak again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
