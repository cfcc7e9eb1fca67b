/*
 * Keeps a blur view aligned with its layout while scrolling: on each scroll change it reads the
 * layout's on-screen position and passes a changed Y coordinate to the blur view.
 */
package sidebar;

import android.view.ViewTreeObserver;

import com.jallevia.slidingmenu.lib.BlurConstraintLayout;

public final class BlurLayoutScrollListener
        implements ViewTreeObserver.OnScrollChangedListener
{
    public final BlurConstraintLayout layout;

    public BlurLayoutScrollListener(BlurConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onScrollChanged() {
        BlurConstraintLayout blurLayout = this.layout;
        // Nothing happens until a blur view is attached.
        if (blurLayout.blurView != null) {
            blurLayout.getLocationOnScreen(blurLayout.locationOnScreen);
            int positionY = blurLayout.locationOnScreen[1];
            // Comparing with lastPositionY skips the update when scrolling did not move the layout
            // vertically.
            if (positionY != blurLayout.lastPositionY) {
                blurLayout.lastPositionY = positionY;
                blurLayout.blurView.setPositionY(positionY);
            }
        }
    }
}
