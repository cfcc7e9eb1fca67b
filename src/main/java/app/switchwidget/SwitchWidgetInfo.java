package app.switchwidget;

/** A placed switch widget: the id its settings (SettingSwitchActivity) are kept under. */
public final class SwitchWidgetInfo {
    /**
     * The key this widget's settings are stored under; it is fixed once the object is created.
     */
    public final int widgetId;

    public SwitchWidgetInfo(int widgetId) {
        this.widgetId = widgetId;
    }
}
