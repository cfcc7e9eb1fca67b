/*
 * Handles clicks for two launcher actions chosen by an int code. Code 0 runs a two-step workspace
 * tidy, but only while the overview drag tip is visible; any other code opens all apps. The tidy
 * alternates using a flag array owned by Launcher. One click pushes the icons on the current page
 * toward its last free cells and sets the flag. The next click calls Workspace.tidyByShakeLeftUp
 * and clears it.
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.Toast;

import com.model.x.launcher.R;
import com.jallevia.widget.ShortcutStyleWidgetView;

import java.util.ArrayList;

final class ClickActionListener implements View.OnClickListener {

    public final int clickAction;
    final Launcher launcher;

    public ClickActionListener(Launcher launcher, int clickAction) {
        this.clickAction = clickAction;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        switch (clickAction) {

            case 0:
                // The tidy action runs only while the overview drag tip is shown.
                if (this.launcher.mOverviewDragPageTip.getVisibility() == View.VISIBLE) {
                    // Element 0 of the array returned by Launcher.accessTidyUpState keeps this
                    // state between clicks.
                    if (Launcher.accessTidyUpState(this.launcher)[0]) {
                        this.launcher.mWorkspace.tidyByShakeLeftUp();
                        Launcher.accessTidyUpState(this.launcher)[0] = false;
                    } else {
                        Workspace workspace = this.launcher.mWorkspace;
                        CellLayout cellLayout = (CellLayout) workspace.getChildAt(workspace.mCurrentPage);
                        // Only pages whose first child is a ShortcutAndWidgetContainer are
                        // rearranged. A null page, or any other layout, skips the move but still
                        // sets the flag below.
                        if (cellLayout != null && (cellLayout.getChildAt(0) instanceof ShortcutAndWidgetContainer)) {
                            // A page with no free 1x1 cell has nowhere to push icons, so an
                            // out-of-space toast is shown instead.
                            if (!cellLayout.findCellForSpan(1, 1, null)) {
                                Toast.makeText(workspace.mLauncher, R.string.out_of_space, 0).show();
                            } else {
                                // 从最后一个图标开始，把图标逐个移到更靠后的空格，动画依次延迟
                                int[] target = new int[2];
                                ArrayList<View> allChildInReadingOrder = cellLayout.getAllChildInReadingOrder();
                                int delay = 0;
                                float delayStep = 30.0f;
                                // Walking from the last child in reading order lets the items
                                // nearest the end claim the last free cells first.
                                for (int i = allChildInReadingOrder.size() - 1; i >= 0; i--) {
                                    View child = allChildInReadingOrder.get(i);
                                    if ((child instanceof BubbleTextView) || (child instanceof FolderIcon) || (child instanceof ShortcutStyleWidgetView)) {
                                        CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) child.getLayoutParams();
                                        boolean[][] occupied = cellLayout.mOccupied;
                                        int countX = cellLayout.mCountX;
                                        boolean found = false;
                                        // Scans rows bottom-up and columns right-to-left for the
                                        // last unoccupied cell. The found flag stops the outer
                                        // loop once the inner loop breaks.
                                        for (int row = cellLayout.mCountY - 1; row >= 0 && !found; row--) {
                                            for (int col = countX - 1; col >= 0; col--) {
                                                if (!occupied[col][row]) {
                                                    target[0] = col;
                                                    target[1] = row;
                                                    found = true;
                                                    break;
                                                }
                                            }
                                        }
                                        int targetX = target[0];
                                        int targetY = target[1];
                                        int columns = cellLayout.mCountX;
                                        // Compares reading-order indexes (row*columns+col), so an
                                        // item only moves forward, never back. With 4 columns,
                                        // free cell (3,4) gives 19 and an item at (1,2) gives 9,
                                        // so that item moves.
                                        if (targetY * columns + targetX > layoutParams.cellY * columns + layoutParams.cellX) {
                                            cellLayout.animateChildToPosition(child, targetX, targetY, 150, delay, true, true);
                                            // Each move starts later than the one before, and the
                                            // step shrinks by 10% each time. The delays run 0, 30,
                                            // 57, 81, 102 ms as the step goes 30, 27, 24.3, 21.87.
                                            delay = (int) (delay + delayStep);
                                            ((ItemInfo) child.getTag()).requiresDbUpdate = true;
                                            delayStep = (float) (delayStep * 0.9d);
                                        }
                                    }
                                }
                                workspace.updateItemLocationsInDatabase(cellLayout);
                            }
                        }
                        // Set even when nothing moved, the page was skipped or it was out of
                        // space, so the next click always takes the tidyByShakeLeftUp path.
                        Launcher.accessTidyUpState(this.launcher)[0] = true;
                    }
                }
                return;
            default:
                this.launcher.showAllApps(true, true);
                return;
        }
    }
}
