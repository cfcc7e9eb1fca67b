package com.welrovan.toolboxlib.items;

/** One tool of the toolbox grids: its icon, the key of what it does, and its label. */
public class ToolboxItem {
    /**
     * A drawable resource id. The adapter passes it to setImageResource.
     */
    public final int icon;
    /**
     * Handed to ToolboxWrapCallback unchanged.
     */
    public final String key;
    public final String label;

    public ToolboxItem(int icon, String key, String label) {
        this.icon = icon;
        this.key = key;
        this.label = label;
    }
}
