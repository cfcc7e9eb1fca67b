package app.widget;

/**
 * Runs on the calendar widget's thread once its schedule has been loaded in the background: kind 0
 * shows the loaded schedule.
 */
public final class CalendarWidgetTask implements Runnable {
    private final CalendarWidget widget;
    private final int kind;

    public CalendarWidgetTask(CalendarWidget widget, int kind) {
        this.widget = widget;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The adapter may not exist yet. Kinds other than 0 do nothing.
        if (kind == 0 && widget.scheduleAdapter != null) {
            widget.scheduleAdapter.notifyDataSetChanged();
        }
    }
}
