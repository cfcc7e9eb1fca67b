/*
 * Cancels a pending removal: it clears the shared flag, shows the anchor view again and dismisses
 * the popup.
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.PopupWindow;

final class Workspace$25$5 implements View.OnClickListener {
    final boolean[] ensureRemove;
    final View anchorView;
    final PopupWindow window;

    public Workspace$25$5(final boolean[] ensureRemove, final View anchorView, final PopupWindow window) {
        this.ensureRemove = ensureRemove;
        this.anchorView = anchorView;
        this.window = window;
    }

    @Override
    public final void onClick(final View view) {
        // Cleared before dismiss(), so the dismiss listener reads false and removes nothing.
        this.ensureRemove[0] = false;
        this.anchorView.setVisibility(View.VISIBLE);
        this.window.dismiss();
    }
}
