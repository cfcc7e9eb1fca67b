/*
 * Holds one clock theme row: its layout to inflate, its key, and whether it is applied.
 */
package app.clicks;

public final class ThemeItem {
    public final int layoutId;
    public final String key;
    public boolean applied;

    public ThemeItem(int layoutId, String key, boolean applied) {
        this.layoutId = layoutId;
        this.key = key;
        this.applied = applied;
    }
}
