package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;

/**
 * Kind 0 builds a folder from the dragged views; any other kind posts a delayed DragView$5 task.
 */
final class Launcher$41 implements View.OnClickListener
{
    final Launcher this$0;

    @Override
    public final void onClick(View view) {
        switch(kind) {
        case 0:
            // The helper is null-checked before isEnableCreateFolder is called, and nothing
            // happens unless the create-folder tip is visible.
            if(this$0.mOverviewCreateFolderTip.getVisibility() == View.VISIBLE && Launcher.getCreateFolderHelper(this$0) != null && Launcher.getCreateFolderHelper(this$0).isEnableCreateFolder(-1, true))
                this$0.mWorkspace.createFolderWithDragviews();
            break;
        default:
        {
            DragView$5 task = new DragView$5(this, 5);
            Activity activity = this$0;
            activity.getWindow().getDecorView().getHandler().removeCallbacks(task);
            activity.getWindow().getDecorView().getHandler().postDelayed(task, Launcher.SCALE_ANIMATION_DELAYED);
            break;
        }
        }
    }

    public Launcher$41(Launcher launcher, int kind1)
    {
        super();
        kind = kind1;
        this$0 = launcher;
    }
    public final int kind;
}
