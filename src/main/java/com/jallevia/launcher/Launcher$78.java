/*
 * Global layout listener that runs the transition start runnable on the tab host's next layout
 * pass and then unregisters itself. Unregistering happens only if the runnable returns without
 * throwing. An exception from either call is caught and dropped.
 */
package com.jallevia.launcher;

final class Launcher$78
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
    final Runnable startAnimRunnable;
    final AppsCustomizeTabHost toView;

    public Launcher$78(Runnable runnable, AppsCustomizeTabHost appscustomizetabhost)
    {
        super();
        startAnimRunnable = runnable;
        toView = appscustomizetabhost;
    }

    public final void onGlobalLayout()
    {
        try {
                    startAnimRunnable.run();
                    // The observer is looked up again at this point, because a view's
                    // ViewTreeObserver can change after the view is attached.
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
