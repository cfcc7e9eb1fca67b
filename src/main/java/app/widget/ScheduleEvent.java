/*
 * Holds one schedule row's title, optional time text and a color parsed as a decimal integer, with
 * a fixed fallback color when parsing fails.
 */
package app.widget;

public final class ScheduleEvent {
    public final String title;
    public final String time;
    public final int color;

    public ScheduleEvent(String title, String time, String colorText) {
        this.title = title;
        this.time = time;

        int parsedColor;
        try {
            parsedColor = Integer.parseInt(colorText);
        } catch (Exception e) {
            e.printStackTrace();
            parsedColor = -56798;
        }
        this.color = parsedColor;

    }
}
