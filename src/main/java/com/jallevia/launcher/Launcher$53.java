package com.jallevia.launcher;

import android.view.View;
import android.view.ViewTreeObserver;

final class Launcher$53 implements ViewTreeObserver.OnDrawListener
{
    final Launcher this$0;

    @Override
    public final void onDraw() {
        // Only react to the first draw
        if(!mStarted)
        {
            mStarted = true;
            View workspace = this$0.mWorkspace;
            // mStarted is already set, so a null workspace means this work is skipped for good.
            if(workspace != null)
            {
                // The first-draw runnable waits 500 ms, while Launcher$57 is posted at once.
                workspace.postDelayed(Launcher.getFirstDrawRunnable(this$0), 500L);
                this$0.mWorkspace.post(new Launcher$57(3, this, this));
            }
        }
    }

    private boolean mStarted;

    public Launcher$53(Launcher launcher)
    {
        super();
        this$0 = launcher;
        mStarted = false;
    }
}
