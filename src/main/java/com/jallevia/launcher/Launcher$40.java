package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;

import com.model.x.launcher.R;
import com.jallevia.launcher.dialog.MaterialDialog;

/**
 * Click listener whose action depends on kind: 0 shows the overview tips dialog, 1 posts a
 * DragView$4 task, and any other value calls startVoice.
 */
final class Launcher$40 implements View.OnClickListener
{
    final Launcher this$0;

    @Override
    public final void onClick(View view) {
        switch(kind) {
        case 0:
        {
            MaterialDialog materialdialog = new MaterialDialog(this$0);
            materialdialog.setTitle(R.string.overview_tips_title);
            materialdialog.setMessage(R.string.overview_tips_content);
            materialdialog.setPositiveButton(R.string.got_it, new Launcher$23(materialdialog, 2));
            materialdialog.show();
            break;
        }
        case 1:
        {
            DragView$4 task = new DragView$4(this, 3);
            Activity activity = this$0;
            activity.getWindow().getDecorView().getHandler().removeCallbacks(task);
            // The task runs on the decor view's handler after Launcher.SCALE_ANIMATION_DELAYED
            // milliseconds, not inside the click itself.
            activity.getWindow().getDecorView().getHandler().postDelayed(task, Launcher.SCALE_ANIMATION_DELAYED);
            break;
        }
        default:
            this$0.startVoice();
            break;
        }
    }

    public Launcher$40(Launcher launcher, final int kind1)
    {
        super();
        kind = kind1;
        this$0 = launcher;
    }
    public final int kind;
}
