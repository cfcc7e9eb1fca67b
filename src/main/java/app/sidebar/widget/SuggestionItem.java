/*
 * Row data for schedule lists: a fixed title plus an optional subtitle, marker colour and
 * timestamp.
 */
package app.sidebar.widget;

public final class SuggestionItem {
    public final String title;
    public String subtitle;
    public int color;
    public long timestamp;

    public SuggestionItem(String title) {
        this.title = title;
    }

    public SuggestionItem(String title, String subtitle, String color, long timestamp) {
        this.title = title;
        this.subtitle = subtitle;
        try {
            // The colour arrives as decimal text. A null or unparsable value falls back to a fixed
            // non-zero colour, so the marker still shows.
            this.color = Integer.parseInt(color);
        } catch (Exception e) {
            e.printStackTrace();
            this.color = 0xFFFF2222;
        }
        this.timestamp = timestamp;
    }
}
