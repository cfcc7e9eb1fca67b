/*
 * Global layout listener that runs the transition start runnable on the tab host's next layout
 * pass and then unregisters itself. The removal happens only after the runnable returns normally.
 * An exception from either call is caught and discarded.
 */
package com.jallevia.launcher;

final class Launcher$74
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
    final Runnable startAnimRunnable;
    final AppsCustomizeTabHost toView;

    public Launcher$74(Runnable runnable, AppsCustomizeTabHost appscustomizetabhost)
    {
        super();
        startAnimRunnable = runnable;
        toView = appscustomizetabhost;
    }

    public final void onGlobalLayout()
    {
            try {
                    startAnimRunnable.run();
                    // The observer is fetched again at this point, not cached, because a view's
                    // ViewTreeObserver can change when the view is attached.
                    android.view.ViewTreeObserver viewTreeObserver = toView.getViewTreeObserver();
                    viewTreeObserver.removeGlobalOnLayoutListener(this);
                } catch (Exception e1) {
                    try {
                        e1.getMessage();
                    }
                    catch (Exception ignored) {}
                    finally {
                    }
                }
    }
}
