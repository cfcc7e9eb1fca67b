package com.jallevia.widget.flip;

/**
 * Hears the widget list of the flip widget settings sheet.
 */
public interface FlipWidgetCallback {
    /** A widget (a WidgetItem) was picked from the widget list. */
    void onWidgetSelected(Object widgetItem);
}
