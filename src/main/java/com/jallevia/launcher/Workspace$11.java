/*
 * Animation update listener that cross-fades one cell layout's background alpha, using a start
 * alpha and a new alpha captured at construction.
 */
package com.jallevia.launcher;

final class Workspace$11 extends LauncherAnimatorUpdateListener
{

    public Workspace$11(CellLayout celllayout, float f, float f1)
    {
        cl = celllayout;
        currentAlpha = f;
        newBackgroundAlpahs = f1;
    }

    public void onAnimationUpdate(float f, float f1)
    {
        // Sums each alpha times the weight the animator passes in. For example, weights 0.25 and
        // 0.75 with alphas 1 and 0 give 0.25.
        float f2 = currentAlpha * f;
        float f3 = f2 + newBackgroundAlpahs * f1;
        cl.setBackgroundAlpha(f3);
    }

    final CellLayout cl;
    final float currentAlpha;
    final float newBackgroundAlpahs;
}
