/*
 * Animation update listener that blends one cell layout's background alpha. Each frame it weights
 * the workspace's old and new per-page alpha arrays at the captured page index.
 */
package com.jallevia.launcher;

final class Workspace$15 extends LauncherAnimatorUpdateListener
{

    public Workspace$15(Workspace workspace1, int i, CellLayout celllayout)
    {
        this$0 = workspace1;
        index = i;
        cl = celllayout;
    }

    public void onAnimationUpdate(float f, float f1)
    {
        // If the index lies beyond either array, the frame is skipped, so no out-of-bounds read
        // happens.
        if(index < Workspace.getOldBackgroundAlphas(this$0).length && index < Workspace.getNewBackgroundAlphas(this$0).length)
        {
            float f2 = Workspace.getOldBackgroundAlphas(this$0)[index] * f;
            float f3 = f2 + Workspace.getNewBackgroundAlphas(this$0)[index] * f1;
            cl.setBackgroundAlpha(f3);
        }
    }

    final CellLayout cl;
    final int index;
    final Workspace this$0;
}
