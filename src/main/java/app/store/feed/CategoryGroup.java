/*
 * Plain holder for a titled list of items with enabled and expanded flags, where expanded starts
 * false.
 */
package app.store.feed;

import java.util.ArrayList;

public final class CategoryGroup {
    public String title;
    public ArrayList items;
    public boolean enabled;
    public boolean expanded = false;
}
