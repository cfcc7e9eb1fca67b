/*
 * Handles back presses for the configuration sheet. It is enabled from construction, and the first
 * press hides the sheet's widget container and then removes this callback, so later presses go to
 * other handlers.
 */
package com.jallevia.widget.flip;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public final FlipWidgetConfigBottomSheet sheet;
    public BackPressCallback(FlipWidgetConfigBottomSheet sheet) {
        super(/* enabled= */ true);
        this.sheet = sheet;
    }
    @Override
    public void handleOnBackPressed() {
        FlipWidgetConfigBottomSheet.getBinding(sheet).flipWidgetContainer.setVisibility(View.GONE);
        remove();
    }
}
