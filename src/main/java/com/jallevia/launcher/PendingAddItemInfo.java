package com.jallevia.launcher;

/**
 * An item being dragged in from the widget picker, not yet in the database.
 */
public class PendingAddItemInfo extends ItemInfo {
}
