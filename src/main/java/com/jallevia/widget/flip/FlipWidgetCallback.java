package com.jallevia.widget.flip;

/**
 * Marker interface with no members.
 */
public interface FlipWidgetCallback {
}
