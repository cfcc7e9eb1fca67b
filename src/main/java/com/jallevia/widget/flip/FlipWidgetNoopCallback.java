/*
 * Implements the touch callback interface with no members of its own.
 */
package com.jallevia.widget.flip;

import touch.ItemTouchCallback;

public final class FlipWidgetNoopCallback implements ItemTouchCallback {
}
