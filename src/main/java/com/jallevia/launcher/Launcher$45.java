package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;

/**
 * Defers the long-click action to a LongClickActionTask that runs after
 * Launcher.SCALE_ANIMATION_DELAYED milliseconds.
 */
final class Launcher$45 implements View.OnLongClickListener
{
    final Launcher this$0;

    @Override
    public final boolean onLongClick(View view)
    {
        LongClickActionTask task = new LongClickActionTask(this, 0);
        Activity activity = this$0;
        activity.getWindow().getDecorView().getHandler().removeCallbacks(task);
        activity.getWindow().getDecorView().getHandler().postDelayed(task, Launcher.SCALE_ANIMATION_DELAYED);
        // Returning true consumes the long click.
        return true;
    }

    public Launcher$45(Launcher launcher)
    {
        super();
        this$0 = launcher;
    }
}
