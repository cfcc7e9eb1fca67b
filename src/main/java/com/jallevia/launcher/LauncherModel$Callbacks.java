package com.jallevia.launcher;

import com.jallevia.launcher.mode.WidgetsModel;
import com.jallevia.launcher.util.LongArrayMap;

import java.util.ArrayList;

/**
 * What the model binds its items into: the home activity, Launcher. All methods are called on
 * the main thread.
 */
public interface LauncherModel$Callbacks {
    /** Returns true when the launcher is paused and will reload when it resumes. */
    boolean setLoadOnResume();

    /** The screen the user looks at; its items are bound first. */
    int getCurrentWorkspaceScreen();

    /** A new bind begins: the workspace is cleared of the old items. */
    void startBinding();

    /** The desktop pages, as workspaceScreens ids in display order. */
    void bindScreens(ArrayList<Long> orderedScreenIds);

    /** Pages the model added for items it placed. */
    void bindAddScreens(ArrayList<Long> orderedScreenIds);

    /**
     * Items of the desktop (container -100) and the dock (container -101): ShortcutInfo and
     * FolderInfo, items [start, end) of the list.
     */
    void bindItems(ArrayList<ItemInfo> shortcuts, int start, int end, boolean forceAnimateIcons);

    /** All folders of the desktop and dock, by id, with their contents. */
    void bindFolders(LongArrayMap<FolderInfo> folders);

    /** A widget of the desktop: a system widget (type 4) or a launcher widget (type 5). */
    void bindAppWidget(LauncherAppWidgetInfo info);

    /** Every item is bound; upgradePath is true when the database came from an old one. */
    void finishBindingItems(boolean upgradePath);

    /** The installed apps, for the drawer and the App Library. */
    void bindAllApplications(ArrayList<AppInfo> apps);

    /**
     * Apps placed on the desktop by the model: new pages, items to show at once, items to show
     * with an animation, and the apps to add to the drawer.
     */
    void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
            ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps);

    /** Apps whose icon or title changed. */
    void bindAppsUpdated(ArrayList<AppInfo> apps);

    /**
     * Apps that went away: every item of the packages (all of them when matchPackageNamesOnly),
     * or of the components of appInfos.
     */
    void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos,
            boolean matchPackageNamesOnly);

    /** The widgets and shortcuts offered by the installed packages changed. */
    void bindPackagesUpdated(ArrayList<Object> widgetsAndShortcuts);

    /** The widget list of the widget picker. */
    void bindWidgetsModel(WidgetsModel model);

    /** The page was bound synchronously; the rest follows through bindRemainingSynchronousPages. */
    void onPageBoundSynchronously(int page);
}
