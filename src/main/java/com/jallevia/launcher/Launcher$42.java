package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;

/**
 * Kinds 0 and 1 post a PagedView$4 task with codes 6 and 7 respectively; any other kind calls
 * onSearchRequested instead.
 */
final class Launcher$42 implements View.OnClickListener
{
    final Launcher this$0;

    @Override
    public final void onClick(View view) {
        switch(kind) {
        case 0:
        {
            PagedView$4 task = new PagedView$4(this, 6);
            Activity activity = this$0;
            activity.getWindow().getDecorView().getHandler().removeCallbacks(task);
            // The task runs on the decor view's handler after Launcher.SCALE_ANIMATION_DELAYED
            // milliseconds.
            activity.getWindow().getDecorView().getHandler().postDelayed(task, Launcher.SCALE_ANIMATION_DELAYED);
            break;
        }
        case 1:
        {
            PagedView$4 task = new PagedView$4(this, 7);
            Activity activity = this$0;
            activity.getWindow().getDecorView().getHandler().removeCallbacks(task);
            activity.getWindow().getDecorView().getHandler().postDelayed(task, Launcher.SCALE_ANIMATION_DELAYED);
            break;
        }
        default:
            this$0.onSearchRequested();
            break;
        }
    }

    public Launcher$42(Launcher launcher, int kind1)
    {
        super();
        kind = kind1;
        this$0 = launcher;
    }
    public final int kind;
}
