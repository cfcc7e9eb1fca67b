/*
 * Uses one callback object for four unrelated actions, and the interface method decides what
 * target must be. A ripple completion reposts its work 100 ms later. An alarm reorders a Folder's
 * items live. onComplete() toggles color sorting in an AppsCustomizeTabHost. ready() shows the
 * control-center guide in LauncherSetting. For the reorder, a paged folder delegates to
 * FolderPagedView.realTimeReorder by rank, while a single CellLayout is shifted cell by cell
 * toward the empty cell with staggered animations.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jallevia.ripple.layout.RippleView;
import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.sub.CustomSwitchPreference$OnBindViewListener;
import com.jallevia.launcher.util.Themes;

import callbacks.OnCompleteCallback;
import prefs.PrefsManager;
import app.store.feed.ActionCallback2;

final class Folder$12 implements OnCompleteCallback, OnAlarmListener, ParallelSpaceTipsDialog$OnGoButtonOnclickListener, CustomSwitchPreference$OnBindViewListener, ActionCallback2 {
    final KeyEvent.Callback target;

    public Folder$12(KeyEvent.Callback callback) {
        this.target = callback;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // DelayedRippleAction kind 0 is posted to the ripple view 100 ms later rather than run
        // inside the completion callback.
        rippleView.postDelayed(new DelayedRippleAction(0, this, rippleView), 100L);
    }

    @Override // com.jallevia.launcher.OnAlarmListener
    public void onAlarm() {
        Folder folder = (Folder) this.target;
        FolderPagedView folderPagedView = folder.mFolderPagedView;
        if (folderPagedView == null) {
            // Each moved child leaves its old cell empty, so emptyCell is rewritten after every
            // successful move and the next child slides into that spot.
            int[] emptyCell = Folder.getEmptyCell(folder);
            int[] targetCell = Folder.getTargetCell(folder);
            int targetRow = targetCell[1];
            int row = emptyCell[1];
            // This is the stagger between successive moves, and each gap is 0.9 times the last,
            // truncated when added to delay. Example: the first move starts at 0 ms, and the next
            // ones at 30, 57, 81 and 102 ms.
            float delayAmount = 30.0f;
            // Target at or before the empty cell: shift items forward, walking back from the empty cell
            if (targetRow <= row && (targetRow != row || targetCell[0] <= emptyCell[0])) {
                // In column 0 the empty cell has nothing before it on its row, so the walk starts
                // at the last column of the previous row.
                if (emptyCell[0] == 0) {
                    row--;
                }
                int delay = 0;
                while (true) {
                    int lastRow = targetCell[1];
                    if (row < lastRow) {
                        return;
                    }
                    // On the empty cell's row the walk starts just left of that cell, and on other
                    // rows at the last column. It stops at the target's column on the target row
                    // and at column 0 elsewhere. Example with 4 columns, empty cell (1,2) and
                    // target (2,1): row 2 visits column 0, then row 1 visits columns 3 and 2.
                    int col = (row == emptyCell[1] ? emptyCell[0] : folder.mContent.mCountX) - 1;
                    int endCol = row > lastRow ? 0 : targetCell[0];
                    for (; col >= endCol; col--) {
                        View childAt = ((CellLayout) folder.mContent).mShortcutsAndWidgets.getChildAt(col, row);
                        // Only a move that returns true advances the empty cell and the delay, so
                        // a cell that cannot move adds no gap to the timing.
                        if (folder.mContent.animateChildToPosition(childAt, emptyCell[0], emptyCell[1], 230, delay, true, true)) {
                            emptyCell[0] = col;
                            emptyCell[1] = row;
                            delay = (int) (delay + delayAmount);
                            delayAmount = (float) (delayAmount * 0.9);
                        }
                    }
                    row--;
                }
            }
            // Target after the empty cell: shift items backward, walking forward from the empty cell
            if (emptyCell[0] >= folder.mContent.mCountX - 1) {
                row++;
            }
            int delay = 0;
            while (true) {
                int lastRow = targetCell[1];
                if (row > lastRow) {
                    return;
                }
                int col;
                if (row == emptyCell[1]) {
                    col = emptyCell[0] + 1;
                } else {
                    col = 0;
                }
                // This mirrors the backward walk. Columns run right from just after the empty cell
                // on its row and from 0 on later rows. They go up to the last column, or to the
                // target's column on the target row.
                int endCol = row < lastRow ? folder.mContent.mCountX - 1 : targetCell[0];
                for (; col <= endCol; col++) {
                    View childAt2 = ((CellLayout) folder.mContent).mShortcutsAndWidgets.getChildAt(col, row);
                    if (folder.mContent.animateChildToPosition(childAt2, emptyCell[0], emptyCell[1], 230, delay, true, true)) {
                        emptyCell[0] = col;
                        emptyCell[1] = row;
                        delay = (int) (delay + delayAmount);
                        delayAmount = (float) (delayAmount * 0.9);
                    }
                }
                row++;
            }
        }
        // The paged view reorders by linear rank, and the target rank then becomes the empty slot
        // for the next alarm.
        folderPagedView.realTimeReorder(folder.mEmptyCellRank, folder.mTargetRank);
        folder.mEmptyCellRank = folder.mTargetRank;
    }

    @Override
    public void onComplete() {
        AppsCustomizeTabHost appsCustomizeTabHost = (AppsCustomizeTabHost) this.target;
        int appsSort = SettingData.getAppsSort(appsCustomizeTabHost.getContext());
        // The setting toggles between sort values 5 and 0. Any stored value other than 5 becomes 5
        // and makes colorSort true, and 5 is reset to 0.
        boolean colorSort = appsSort != 5;
        SettingData.setAppsSort(AppsCustomizeTabHost.getLauncherContext(appsCustomizeTabHost), colorSort ? 5 : 0);
        if (colorSort) {
            appsCustomizeTabHost.mColorSortView.clearColorFilter();
        } else {
            Themes.updateViewThemeColor(AppsCustomizeTabHost.getLauncherContext(appsCustomizeTabHost), appsCustomizeTabHost.mColorSortView);
        }
        appsCustomizeTabHost.mColorSortView.setImageResource(colorSort ? R.drawable.ic_color_sort_select : R.drawable.ic_color_sort_unselect);
        boolean z;
        // Turning color sort on, unless the launcher model is one of the two plugin names, forces
        // the drawer orientation preference to "N Style" when it is neither that nor "Horizontal".
        // z records that this forced write happened.
        if (colorSort && !SettingData.getLauncherModel(appsCustomizeTabHost.getContext()).equals("com.model.x.launcher.s10.plugin") && !SettingData.getLauncherModel(appsCustomizeTabHost.getContext()).equals("com.model.x.launcher.os.plugin")) {
            String drawerOrientation2 = SettingData.getDrawerOrientation(AppsCustomizeTabHost.getLauncherContext(appsCustomizeTabHost));
            if (!"N Style".equals(drawerOrientation2) && !"Horizontal".equals(drawerOrientation2)) {
                Context context = AppsCustomizeTabHost.getLauncherContext(appsCustomizeTabHost);
                PrefsManager.getInstance(context).commitString(PrefsManager.getPreferencesName(context), "pref_drawer_slide_orientation", "N Style");
                z = true;
            } else {
                z = false;
            }
            AppsCustomizeTabHost.setColorSortEnabled(appsCustomizeTabHost, true);
        } else {
            AppsCustomizeTabHost.setColorSortEnabled(appsCustomizeTabHost, false);
            z = false;
        }
        if (appsCustomizeTabHost.mNavBar != null && AppsCustomizeTabHost.getNavBarView(appsCustomizeTabHost) != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) appsCustomizeTabHost.mNavBar.getLayoutParams();
            DisplayMetrics displayMetrics = appsCustomizeTabHost.getContext().getResources().getDisplayMetrics();
            int pxFromDp;
            // The nav bar gets the 50 dp inset only if the orientation was just forced, or if
            // color sort is on with "N Style" already set. This also overrides the
            // setColorSortEnabled choice above. Example: color sort on with "Horizontal" gives no
            // inset, and color sort ends up disabled.
            if (!z && (!colorSort || !SettingData.getDrawerOrientation(appsCustomizeTabHost.getContext()).equals("N Style"))) {
                pxFromDp = DynamicGrid.pxFromDp(0.0f, displayMetrics);
                AppsCustomizeTabHost.setColorSortEnabled(appsCustomizeTabHost, false);
            } else {
                pxFromDp = DynamicGrid.pxFromDp(50.0f, displayMetrics);
                AppsCustomizeTabHost.setColorSortEnabled(appsCustomizeTabHost, true);
            }
            // The inset is the nav bar's layout height plus 0 or 50 dp converted to pixels.
            AppsCustomizeTabHost.getNavBarView(appsCustomizeTabHost).setInsert(layoutParams.height + pxFromDp);
        }
    }

    @Override
    public void ready() {
        LauncherSetting.showControlCenterGuide((LauncherSetting) this.target);
    }
}
