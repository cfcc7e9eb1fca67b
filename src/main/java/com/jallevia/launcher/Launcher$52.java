package com.jallevia.launcher;

/**
 * Deletes the widget id on its own named thread, off the calling thread.
 */
final class Launcher$52 extends Thread
{
    final Launcher this$0;
    final int val$appWidgetId;

    @Override
    public final void run()
    {
        Launcher.getAppWidgetHost(this$0).deleteAppWidgetId(val$appWidgetId);
    }

    public Launcher$52(Launcher launcher, int appWidgetId)
    {
        super("deleteAppWidgetId");
        this$0 = launcher;
        val$appWidgetId = appWidgetId;
    }
}
