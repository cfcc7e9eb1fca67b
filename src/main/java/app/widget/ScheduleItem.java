/*
 * Holds one schedule entry, where a color of 0 marks an entry drawn without a color dot.
 */
package app.widget;

public final class ScheduleItem {
    public static final int COLOR_INVALID = 0;
    public final String title;
    public String subtitle;   // 副标题（选填），可以是时间什么的
    public int color;

    public ScheduleItem(String title) {
        color = COLOR_INVALID;
        this.title = title;
    }

    public ScheduleItem(String title, String subtitle, String rgb) {
        this.title = title;
        this.subtitle = subtitle;
        try {
            // Parsed as a decimal integer; a null or non-numeric string falls back to a fixed
            // color, and a string of 0 yields COLOR_INVALID.
            this.color = Integer.parseInt(rgb);
        } catch (Exception e) {
            e.printStackTrace();
            this.color = 0xFFFF2222;
        }
    }
}
