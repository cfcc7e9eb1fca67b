/*
 * Shows the app drawer as pages of CellLayout grids. setApps, addApps, updateApps and removeApps
 * edit mApps by component name, and each then calls refreshAppsView. That method rebuilds mItems
 * from the non-empty drawer folders sorted by name, then the filtered and sorted apps, and ends
 * with invalidatePageData. syncPages makes one grid per page, and syncPageItems fills a page with
 * its slice of mItems by rank. The grid size comes from the device profile unless the drawer
 * settings give both columns and rows. Folder icons, clicks and drags go through the Launcher
 * given to setup.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jallevia.draggablegridviewpager.AppSortComparator;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The app drawer: the drawer folders, then every launchable app that is not hidden, private or in
 * one of them as a {@link PagedViewIcon}, in the chosen sort order, on pages of the drawer grid.
 * Tapping an icon launches it; a long press drags it to the home screen.
 */
public class AppsCustomizePagedView extends PagedViewWithDraggableItems implements View.OnClickListener {
    /** The drawer grid's row count of a page. */
    public static final int ALLAPPS_PAGE_COUNTY = 5;

    /**
     * Every app handed to this view, unfiltered and in arrival order. addApps and updateApps never
     * add a second entry for a component, while setApps takes its list as given.
     */
    private final ArrayList<AppInfo> mApps = new ArrayList<AppInfo>();
    /** What the pages show: drawer folders first, then the shown apps. */
    private final ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
    private DragController mDragController;
    private int mCellCountX;
    private int mCellCountY;
    private final int[] mTempPosition = new int[2];
    private final int[] mPositionSource = new int[2];
    private boolean mPageBackgroundsVisible = true;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        DeviceProfile grid = CellLayout.getDeviceProfile(context);
        // Each count falls back on its own: 4 columns when the profile is missing or has no
        // positive column count, and ALLAPPS_PAGE_COUNTY rows likewise.
        mCellCountX = grid != null && grid.allAppsNumCols > 0 ? grid.allAppsNumCols : 4;
        mCellCountY = grid != null && grid.allAppsNumRows > 0 ? grid.allAppsNumRows : ALLAPPS_PAGE_COUNTY;
        // The drawer grid chosen in the drawer settings, once there is one.
        if (SettingData.getDrawerGridColumn(context) > 0 && SettingData.getDrawerGridRow(context) > 0) {
            mCellCountX = SettingData.getDrawerGridColumn(context);
            mCellCountY = SettingData.getDrawerGridRow(context);
        }
        mAllowOverScroll = false;
    }

    public void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        mDragController = dragController;
    }

    static Launcher getLauncher(AppsCustomizePagedView view) {
        return view.mLauncher;
    }

    static int[] getTempPosition(AppsCustomizePagedView view) {
        return view.mTempPosition;
    }

    static int[] getPositionSource(AppsCustomizePagedView view) {
        return view.mPositionSource;
    }

    /** Turns the rank in source[0] into (page, cell) in position: page and cell index of the rank. */
    static void computePosition(AppsCustomizePagedView view, int[] position, int[] source) {
        // A 4 by 5 grid holds 20 items per page, so rank 45 gives page 2, cell 5.
        int perPage = view.mCellCountX * view.mCellCountY;
        position[0] = source[0] / perPage;
        position[1] = source[0] % perPage;
    }

    // ----- data -----------------------------------------------------------------------------

    public void setApps(ArrayList<AppInfo> list) {
        // The entries are copied in; later changes to the caller's list do not reach the drawer.
        mApps.clear();
        mApps.addAll(list);
        refreshAppsView();
    }

    public void addApps(ArrayList<AppInfo> list) {
        for (AppInfo info : list) {
            // Matched by component name alone, so a component already listed is skipped.
            if (indexOf(info.componentName) < 0) {
                mApps.add(info);
            }
        }
        refreshAppsView();
    }

    public void updateApps(ArrayList<AppInfo> list) {
        for (AppInfo info : list) {
            int index = indexOf(info.componentName);
            if (index >= 0) {
                // The stored entry is replaced by the new object rather than updated field by
                // field; unknown components are appended.
                mApps.set(index, info);
            } else {
                mApps.add(info);
            }
        }
        refreshAppsView();
    }

    public void removeApps(ArrayList<AppInfo> list) {
        for (AppInfo info : list) {
            int index = indexOf(info.componentName);
            if (index >= 0) {
                // Only the first entry with that component goes; components not listed are
                // ignored.
                mApps.remove(index);
            }
        }
        refreshAppsView();
    }

    private int indexOf(ComponentName cn) {
        for (int i = 0; i < mApps.size(); i++) {
            // Entries with a null componentName never match, so the loop does not dereference
            // null. A null cn finds nothing, since equals(null) is false.
            if (mApps.get(i).componentName != null && mApps.get(i).componentName.equals(cn)) {
                return i;
            }
        }
        return -1;
    }

    public ArrayList<AppInfo> getApps() {
        return mApps;
    }

    /** Shows a new icon or title for the app of componentName. */
    public void resetComponentNameAppInfo(ComponentName componentName, Bitmap icon, String title) {
        // Edits the stored AppInfo in place without rebuilding the pages. An unknown component
        // does nothing, and a null icon or title leaves that part as it was.
        int index = indexOf(componentName);
        if (index < 0) {
            return;
        }
        AppInfo info = mApps.get(index);
        if (icon != null) {
            info.iconBitmap = icon;
        }
        if (title != null) {
            info.title = title;
        }
    }

    /** Picks what the drawer shows, sorts it and rebuilds the pages. */
    public void refreshAppsView() {
        // Rebuilt from scratch each time, with empty drawer folders left out and every folder
        // placed before every app.
        mItems.clear();
        for (FolderInfo folder : LauncherModel.sAppsFolders.values()) {
            if (!folder.contents.isEmpty()) {
                mItems.add(folder);
            }
        }
        Collections.sort(mItems, LauncherModel.getAppNameComparator());
        // Filtering and sorting work on a copy, so mApps keeps every app. The two Launcher steps
        // receive the copy.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(mApps);
        Launcher.hideAndPfolderAppIfNeeds(getContext(), apps);
        Launcher.folderAppIfNeeds(apps);
        sortApps(apps);
        mItems.addAll(apps);
        // Keeps the current page unless the list shrank. 45 items on a 20-cell grid make 3 pages,
        // so page 4 becomes page 2. The page count is at least 1, so the result is never negative.
        invalidatePageData(Math.min(getCurrentPage(), Math.max(0, getPageCountForApps() - 1)));
    }

    /** Orders apps by the drawer's sort mode: 0 name, 1 newest install, 2 most used, 3 the user's own order. */
    private void sortApps(ArrayList<AppInfo> apps) {
        // Name order comes first in every mode. Collections.sort is stable, so in modes 1 and 2,
        // apps with equal install time or use count stay in name order. Mode 0 and unknown values
        // keep the name order alone.
        Collections.sort(apps, LauncherModel.getAppNameComparator());
        switch (SettingData.getAppsSort(getContext())) {
            case 1:
                // Newest first: comparing b to a reverses the natural order.
                Collections.sort(apps, (a, b) -> Long.compare(b.firstInstallTime, a.firstInstallTime));
                break;
            case 2: {
                // Use counts keyed by flattened component name. Without a launcher the map stays
                // empty, every app counts 0, and the name order stays.
                HashMap<String, Integer> counts = new HashMap<String, Integer>();
                if (mLauncher != null) {
                    for (DrawerSortByFavoriteManager.SortFavorite f : DrawerSortByFavoriteManager.getInstance(getContext())
                            .getSortFavorite(mLauncher.getModel().mBgAllAppsList)) {
                        counts.put(f.mComponent, f.mCount);
                    }
                }
                // Highest count first; apps missing from the map count as 0.
                Collections.sort(apps, (a, b) -> Integer.compare(getOrZero(counts, b), getOrZero(counts, a)));
                break;
            }
            case 3:
                Collections.sort(apps, new AppSortComparator(getContext()));
                break;
            default:
                break;
        }
    }

    private static int getOrZero(HashMap<String, Integer> counts, AppInfo app) {
        Integer count = counts.get(app.componentName.flattenToString());
        return count == null ? 0 : count;
    }

    /** Redraws the drawer after apps moved in or out of a drawer folder. */
    public void refreshAfterChangeFolderItem(ArrayList<ComponentName> components, ArrayList<Object> items) {
        refreshAppsView();
    }

    /** A drawer folder went away; its apps show on their own again. */
    public void removeFolder(FolderInfo info) {
        // The folder is dropped from the shared sAppsFolders map before the rebuild, so it is no
        // longer listed.
        LauncherModel.sAppsFolders.remove(info.id);
        refreshAppsView();
    }

    /** Keeps the pages above the navigation bar. */
    public void setInsert(int inset) {
        // Only the bottom padding changes; the other sides keep their values.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), inset);
        requestLayout();
    }

    public void refreshAppsViewAfterChangeSort() {
        refreshAppsView();
    }

    public void refreshAppsViewAfterChangeOrientation() {
        // Same priority as the constructor but without fallbacks. The profile's counts are taken
        // when it has positive columns, and settings with both values positive override them.
        // Otherwise the previous counts stay.
        DeviceProfile grid = CellLayout.getDeviceProfile(getContext());
        if (grid != null && grid.allAppsNumCols > 0) {
            mCellCountX = grid.allAppsNumCols;
            mCellCountY = grid.allAppsNumRows;
        }
        if (SettingData.getDrawerGridColumn(getContext()) > 0 && SettingData.getDrawerGridRow(getContext()) > 0) {
            mCellCountX = SettingData.getDrawerGridColumn(getContext());
            mCellCountY = SettingData.getDrawerGridRow(getContext());
        }
        refreshAppsView();
    }

    private int getPageCountForApps() {
        int perPage = mCellCountX * mCellCountY;
        // Ceiling division with a floor of one page: 41 items on 20 cells give 3 pages, and 0
        // items give 1 empty page.
        return Math.max(1, (mItems.size() + perPage - 1) / perPage);
    }

    @Override
    public void syncPages() {
        // All pages are dropped and one CellLayout per page is created at the current grid size;
        // items are added separately per page.
        removeAllViews();
        int pages = getPageCountForApps();
        for (int i = 0; i < pages; i++) {
            CellLayout layout = new CellLayout(getContext());
            layout.setGridSize(mCellCountX, mCellCountY);
            layout.setBackgroundAlpha(mPageBackgroundsVisible ? 0f : 0f);
            addView(layout, new PagedView$LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        // Page p holds mItems from p times perPage up to the next page or the list's end, so page
        // 2 of a 20-cell grid holds ranks 40 to 59. Folders get a FolderIcon, and apps get an
        // inflated PagedViewIcon with this view as their click and long-click listener.
        CellLayout layout = (CellLayout) getPageAt(page);
        layout.removeAllViews();
        int perPage = mCellCountX * mCellCountY;
        int start = page * perPage;
        int end = Math.min(start + perPage, mItems.size());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = start; i < end; i++) {
            View icon;
            if (mItems.get(i) instanceof FolderInfo) {
                icon = FolderIcon.fromXml(R.layout.folder_icon, mLauncher, layout, (FolderInfo) mItems.get(i),
                        LauncherAppState.getInstance(getContext()).getIconCache());
            } else {
                icon = inflater.inflate(R.layout.apps_customize_application, layout, false);
                ((PagedViewIcon) icon).applyFromApplicationInfo((AppInfo) mItems.get(i));
                icon.setOnClickListener(this);
                icon.setOnLongClickListener(this);
            }
            int index = i - start;
            // Cells fill row by row: index 7 on a 4-column grid goes to column 3, row 1.
            CellLayout.LayoutParams lp = new CellLayout.LayoutParams(index % mCellCountX, index / mCellCountX, 1, 1);
            layout.addViewToCellLayout(icon, -1, i, lp, true);
        }
    }

    // ----- items ----------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Only views tagged with an AppInfo are passed on to the launcher's onClick.
        if (mLauncher != null && v.getTag() instanceof AppInfo) {
            mLauncher.onClick(v);
        }
    }

    @Override
    protected boolean beginDragging(View v) {
        // Only apps can be dragged, and only after setup gave a drag controller. The workspace
        // then runs the drag with a DrawerDragSource, and the launcher enters spring-loaded mode.
        if (!(v.getTag() instanceof AppInfo) || mDragController == null) {
            return false;
        }
        mLauncher.getWorkspace().beginDragShared(v, new DrawerDragSource(this));
        mLauncher.enterSpringLoadedDragMode();
        return true;
    }

    /** Ends drags started in the drawer: the drawer closes once the app lands somewhere. */
    private static final class DrawerDragSource implements DragSource {
        private final AppsCustomizePagedView mView;

        DrawerDragSource(AppsCustomizePagedView view) {
            mView = view;
        }

        @Override
        public void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success) {
            // Passes the drop's success on to exitSpringLoadedDragModeDelayed, whatever the target
            // and whether or not it was a fling.
            mView.mLauncher.exitSpringLoadedDragModeDelayed(success, false);
        }
    }

    /** Calls op on every drawer icon. */
    public void mapOverItems(boolean recurse, Workspace$ItemOperator op) {
        // Walks each page's ShortcutAndWidgetContainer, so every page must be a CellLayout.
        // Children without an ItemInfo tag are skipped.
        for (int i = 0; i < getChildCount(); i++) {
            ShortcutAndWidgetContainer container = ((CellLayout) getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < container.getChildCount(); j++) {
                View v = container.getChildAt(j);
                if (v.getTag() instanceof ItemInfo) {
                    op.evaluate(v, (ItemInfo) v.getTag());
                }
            }
        }
    }

    public void setPageBackgroundsVisible(boolean visible) {
        mPageBackgroundsVisible = visible;
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setBackgroundAlpha(0f);
        }
        invalidate();
    }

    /** Shows the first-run hint of the drawer, once. */
    public void showAllAppsCling() {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(getContext());
        // The flag is saved before the toast shows, so the hint appears at most once per default
        // preferences, even if the toast goes unseen.
        if (!prefs.getBoolean("cling_gel.allapps.dismissed", false)) {
            prefs.edit().putBoolean("cling_gel.allapps.dismissed", true).apply();
            android.widget.Toast.makeText(getContext(), R.string.all_apps_cling_title, android.widget.Toast.LENGTH_LONG).show();
        }
    }
}
