package app.widget;

import app.sidebar.widget.CalendarWidget;

import ui.touch.LongPressDetector;

/**
 * Runnable posted to the main thread for two targets, chosen by kind: 8 a LongPressDetector whose
 * press has lasted long enough, 10 a sidebar CalendarWidget whose events were loaded.
 */
public final class UiDispatchTask implements Runnable {
    public final Object target;
    public final int kind;

    public UiDispatchTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind other than 8 is treated as a sidebar CalendarWidget.
        if (kind == 8) {
            LongPressDetector detector = (LongPressDetector) target;
            // The pending press is cleared before the long click, so the detector no longer treats
            // this press as waiting.
            detector.setPendingLongPress(null);
            detector.performLongClick();
        } else {
            ((CalendarWidget) target).onScheduleLoaded();
        }
    }
}
