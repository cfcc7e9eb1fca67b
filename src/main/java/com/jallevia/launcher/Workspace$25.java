package com.jallevia.launcher;

import app.util2.PrimeHelper;

import app.util3.CommonUtils;

import app.folder.FolderBgDialog;

import framewidget.FrameWidgetView;

import frameedit.FrameEditHelper;

import app.freestyle.ItemCallback;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrovan.editlib.EditInfoActivity;
import com.model.x.launcher.R;
import com.jallevia.launcher.blur.LauncherRootBlurView;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.folder.FolderSuperConfigActivity;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.theme.ThemeUtil;
import com.jallevia.launcher.util.UIUtil;
import com.jallevia.launcher.widget.QuickAction;
import com.jallevia.launcher.widget.QuickAction$onActionListener;
import com.jallevia.widget.clock.ClockSettingActivity;
import com.jallevia.widget.flip.FlipWidgetView;
import com.jallevia.widget.freestyle.FreeStyleSettingActivity;

import java.util.ArrayList;
import java.util.HashMap;

// Handles clicks on the quick action menu shown for a workspace item.
final class Workspace$25 implements QuickAction$onActionListener {
    /**
     * Captured when the menu is built for one item; every action below works on this workspace,
     * item, view and drag rather than on later state.
     */
    final Workspace outerWorkspace;
    final ItemInfo initialInfo;
    final View initialView;
    final DropTarget$DragObject initialDrag;

    @Override
    public final void onActionClick(View view, int action, Object o) {
        Workspace workspace = outerWorkspace;
        ItemInfo info = initialInfo;
        // The listener's data argument carries the drag in progress; its deferred cleanup is
        // completed by the remove paths.
        DropTarget$DragObject drag = (DropTarget$DragObject) o;
        String pkgName = null;
        // Only apps, shortcuts and pending widgets have a package. Any failure, such as a missing
        // component, leaves pkgName null, so uninstall, details and share then do nothing.
        try {
            if (info instanceof AppInfo) {
                pkgName = info.componentName.getPackageName();
            } else if (info instanceof ShortcutInfo) {
                pkgName = ((ShortcutInfo) info).getPackageName();
            } else if (info instanceof PendingAddItemInfo) {
                pkgName = ((PendingAddItemInfo) info).componentName.getPackageName();
            }
        } catch (Exception e) {
            pkgName = null;
        }
        switch (action) {
            case 102: { // remove
                // Removing an all-apps shortcut needs confirmation. Other items are hidden at once
                // and can be restored from the undo popup below.
                if (info instanceof ShortcutInfo && workspace.mLauncher.isAllAppsShortcutRank((ShortcutInfo) info)) {
                    MaterialDialog materialDialog = new MaterialDialog(workspace.mLauncher);
                    materialDialog.setTitle(R.string.quick_action_delete_allapp_notice_title);
                    TextView tvContent = new TextView(workspace.mLauncher);
                    tvContent.setText(workspace.getResources().getString(R.string.quick_action_delete_allapp_notice_message));
                    tvContent.setTextSize(18);
                    tvContent.setPadding(20, 10, 10, 20);
                    tvContent.setTextColor(Color.BLACK);
                    materialDialog.setContentView(tvContent);
                    materialDialog.setPositiveButton(R.string.quick_action_delete_allapp_notice_remove, new Workspace$25$2(this, view, drag, materialDialog));
                    materialDialog.setNegativeButton(R.string.cancel, v -> materialDialog.dismiss());
                    materialDialog.show();
                } else {
                    view.setVisibility(View.GONE);
                    // Starts true and is cleared only by the undo button, so an undo-driven
                    // dismiss restores the icon instead of removing it.
                    final boolean[] isUndoClick = {true};
                    final int baseLine = 220;
                    // The popup spans 80% of the display width; for example, a 1080 px wide
                    // display gives an 864 px wide popup.
                    int quickmenuWidth = (int) ((workspace.mLauncher.getWindowManager().getDefaultDisplay().getWidth()) * 0.8f);

                    // inflate view
                    LayoutInflater inflater = LayoutInflater.from(workspace.mLauncher);
                    final View layout = inflater.inflate(R.layout.remove_toast, workspace.mLauncher.mWorkspace, false);
                    TextView text = (TextView) layout.findViewById(R.id.tv_revoke);
                    // On releases before Lollipop the popup background is tinted with the theme
                    // color by a color filter.
                    if (!Utilities.ATLEAST_LOLLIPOP) {
                        final Drawable background = layout.getBackground();
                        if (background != null) {
                            background.setColorFilter(ThemeUtil.getColorAttr(workspace.mLauncher), PorterDuff.Mode.SRC_ATOP);
                        }
                    }

                    // The height of -2 is WRAP_CONTENT. Focusable is true so taps outside can
                    // dismiss the popup.
                    final PopupWindow window = new PopupWindow(layout, quickmenuWidth, -2, true);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setAnimationStyle(R.style.animTranslate);
                    window.setOutsideTouchable(true);
                    window.setTouchable(true);

                    // The popup sits at the bottom of the workspace, raised by baseLine pixels.
                    window.showAtLocation(workspace.mLauncher.mWorkspace, Gravity.BOTTOM, 0, baseLine);
                    window.setOnDismissListener(new Workspace$25$4(this, isUndoClick, layout, view, drag));

                    text.setOnClickListener(new Workspace$25$5(isUndoClick, view, window));

                    // disappear after 3000ms
                    new Handler().postDelayed(window::dismiss, 3000);
                }
                break;
            }
            case 103: { // uninstall
                if (pkgName != null) {
                    LauncherUtils.uninstallApp(workspace.mLauncher, pkgName);
                }
                break;
            }
            case 101: { // app details
                if (pkgName != null) {
                    LauncherUtils.viewAppDetail(workspace.mLauncher, pkgName);
                }
                break;
            }
            case 106: { // share app
                if (pkgName != null) {
                    CharSequence title = null;
                    if (info instanceof AppInfo) {
                        title = ((AppInfo) info).title;
                    } else if (info instanceof ShortcutInfo) {
                        title = ((ShortcutInfo) info).title;
                    }
                    LauncherUtils.shareApp(workspace.mLauncher, title, pkgName);
                }
                break;
            }
            case 107: { // dock gestures
                // Dock gestures open only when showPrimeFeatures returns false.
                if (!PrimeHelper.showPrimeFeatures(workspace.mLauncher)) {
                    workspace.mLauncher.createDockGesturesInfo(info).showDockGesturesDialog();
                }
                break;
            }
            case 108: { // widget or folder settings
                // Folder settings use the drag's info; any other item is cast to a widget info, so
                // an item that is neither would throw here.
                Object dragInfo = drag.dragInfo;
                if (dragInfo instanceof FolderInfo) {
                    CommonUtils.start((FolderInfo) dragInfo, workspace.mLauncher);
                } else {
                    LauncherAppWidgetInfo lInfo = (LauncherAppWidgetInfo) dragInfo;
                    if (lInfo != null) {
                        // Widget id 8091 selects the free-style widget. The view is kept on the
                        // launcher so the settings screen can call back into it.
                        if (lInfo.appWidgetId == 8091) {
                            workspace.mLauncher.freeStyleWidgetView = (ItemCallback) initialView;
                            FreeStyleSettingActivity.start(workspace.mLauncher, (int) lInfo.id);
                        } else if (initialView instanceof FlipWidgetView) {
                            ((FlipWidgetView) initialView).openSettings();
                        }
                    }
                }
                break;
            }
            case 109: { // clock widget settings
                LauncherAppWidgetInfo itemInfo = (LauncherAppWidgetInfo) drag.dragInfo;
                // Only clock widget id 8090 opens clock settings. A null dragInfo is skipped.
                if (itemInfo != null && itemInfo.appWidgetId == 8090) {
                    ClockSettingActivity.launch(workspace.mLauncher, 102, false, false);
                }
                break;
            }
            case 105: { // edit item info
                // Item types 2 and -4 are folder kinds and go to the folder icon editor further
                // down. All other items go to the info editor.
                if (info.itemType != 2 && info.itemType != -4) {
                    if (info instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) info).appWidgetId == 8030) {
                        // Widget id 8030 edits its frame data. An empty string is passed when the
                        // view is not a FrameWidgetView.
                        String frameData = initialView instanceof FrameWidgetView ? ((FrameWidgetView) initialView).frameData : "";
                        FrameEditHelper.startEdit(workspace.mLauncher, (int) info.id, frameData);
                        return;
                    }
                    ItemInfo dragItem = (ItemInfo) initialDrag.dragInfo;
                    ComponentName component = null;
                    Bitmap icon = null;
                    Bitmap editIcon = null;
                    if (dragItem instanceof ShortcutInfo) {
                        ShortcutInfo dragShortcut = (ShortcutInfo) dragItem;
                        component = dragShortcut.intent.getComponent();
                        icon = dragShortcut.getIcon(Workspace.getIconCache(workspace));
                        // A theme icon is preferred over the shortcut's own icon. If there is
                        // none, an icon stored by name for the item is tried.
                        Bitmap themeIcon = Workspace.getIconCache(workspace).getThemeIconFromIconCache(component);
                        if (themeIcon != null) {
                            themeIcon = Utilities.createIconBitmap(workspace.mLauncher, themeIcon);
                        }
                        if (themeIcon == null) {
                            String iconName = LauncherModel.queryMyWidgetIcon(workspace.mLauncher, dragItem.id);
                            if (!TextUtils.isEmpty(iconName)) {
                                // The stored name is resolved as a full resource name, since both
                                // defType and package are null.
                                int identifier = workspace.mLauncher.getResources().getIdentifier(iconName, null, null);
                                Drawable fullResIcon = LauncherAppState.INSTANCE.getNoCreate().getIconCache()
                                        .getFullResIcon(workspace.mLauncher.getResources(), identifier);
                                if (fullResIcon instanceof BitmapDrawable) {
                                    themeIcon = Utilities.createIconBitmap(workspace.mLauncher,
                                            ((BitmapDrawable) fullResIcon).getBitmap());
                                }
                            }
                        }
                        editIcon = themeIcon == null ? icon : themeIcon;
                    }
                    // Only shortcuts set icon, so the info editor opens only for shortcuts. The
                    // last argument is true when the shortcut has no component.
                    if (icon != null) {
                        EditInfoActivity.launch(workspace.mLauncher, dragItem.id, dragItem.title.toString(), icon, editIcon,
                                component, true, component == null);
                    }
                    // Widget id 8081 opens the search style screen instead.
                    if (dragItem instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) dragItem).appWidgetId == 8081) {
                        Intent intent = new Intent(workspace.mLauncher, SearchStyleActivity.class);
                        workspace.mLauncher.startActivity(intent);
                    }
                    return;
                }
                Bitmap bitmapIcon = null;
                FolderInfo folderInfo = (FolderInfo) info;
                Drawable drawable;
                // A folder with a custom icon edits that bitmap. Otherwise the preview is built
                // from the preview style setting; an unknown style falls back to the stack
                // preview.
                if (folderInfo.customIcon) {
                    bitmapIcon = folderInfo.bitmapIcon;
                } else {
                    if (info.itemType == 2) {
                        switch (SettingData.getFolderPreviewStyle(workspace.mLauncher)) {
                            case 1:
                                drawable = workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_fan);
                                break;
                            case 2:
                                drawable = workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2);
                                break;
                            case 3:
                                drawable = workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2x3);
                                break;
                            case 4:
                                drawable = workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid3);
                                break;
                            case 5:
                                drawable = workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_line);
                                break;
                            default:
                                drawable = workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_stack);
                                break;
                        }
                        if (drawable != null) {
                            bitmapIcon = ((BitmapDrawable) drawable).getBitmap();
                        }
                        // The folder's preview background is merged under the style image, so the
                        // edited icon matches what the folder shows.
                        Drawable background = ((ImageView) initialView.findViewById(R.id.preview_background)).getDrawable();
                        if (background != null) {
                            bitmapIcon = UIUtil.mergeBitmap(((BitmapDrawable) background).getBitmap(), bitmapIcon);
                        }
                    } else if (info.itemType == -4) {
                        Drawable background = ((ImageView) initialView.findViewById(R.id.preview_background)).getDrawable();
                        if (background != null) {
                            bitmapIcon = ((BitmapDrawable) background).getBitmap();
                        }
                    }
                }
                // With no usable bitmap the edit dialog is not shown.
                if (bitmapIcon == null || bitmapIcon.isRecycled()) {
                    return;
                }
                workspace.mLauncher.createEditItemInfo(initialView).showEditIconDialog(info, bitmapIcon);
                break;
            }
            case 110: { // move the folder's apps onto the workspace
                // This applies only to folders on the workspace. The folder icon is removed first,
                // and the folder item is deleted after its apps are placed.
                if (DeleteDropTarget.isWorkspaceFolder(initialDrag)) {
                    CellLayout folderLayout = workspace.getParentCellLayoutForView(view);
                    if (folderLayout != null) {
                        folderLayout.removeView(view);
                        workspace.removeTimeTickObserver(workspace.getIdForScreen(folderLayout), view);
                    }
                    ArrayList<ShortcutInfo> contents = ((FolderInfo) info).contents;
                    ArrayList<View> newViews = new ArrayList<>();
                    long screenId = -1L;
                    for (ShortcutInfo content : contents) {
                        Workspace launcherWorkspace = workspace.mLauncher.mWorkspace;
                        // Each app goes to the page nearest the screen center, or to the page
                        // being scrolled to when that lookup gives -1.
                        int page = launcherWorkspace.getPageNearestToCenterOfScreen();
                        CellLayout cell = (CellLayout) launcherWorkspace.getChildAt(page == -1
                                ? launcherWorkspace.getNextPage() : page);
                        screenId = launcherWorkspace.getIdForScreen(cell);
                        if (screenId < 0) {
                            return;
                        }
                        int[] d = new int[2];
                        if (cell.getVacantCell(d)) {
                            newViews.add(launcherWorkspace.addApplicationShortcutWithReturn(content, cell, -100L, screenId, d[0], d[1]));
                        } else {
                            // When the current page is full, the following pages are tried. An
                            // empty screen is added and committed when the pages run out.
                            int nextPageIndex = launcherWorkspace.getNextPage() + 1;
                            int pageIndex = page + 1;
                            CellLayout nextCell = (CellLayout) launcherWorkspace.getChildAt(page == -1 ? nextPageIndex : pageIndex);
                            if (nextCell == null) {
                                if (!launcherWorkspace.addExtraEmptyScreen()) {
                                    Toast.makeText(workspace.getContext(), "fail to add new screen!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                launcherWorkspace.commitExtraEmptyScreen();
                                nextCell = (CellLayout) launcherWorkspace.getChildAt(page == -1 ? nextPageIndex : pageIndex);
                            }
                            // look for the next page with a free cell, adding a new page when none is left
                            while (!nextCell.getVacantCell(d)) {
                                page++;
                                pageIndex++;
                                nextCell = (CellLayout) launcherWorkspace.getChildAt(page == -1 ? nextPageIndex : pageIndex);
                                if (nextCell == null) {
                                    if (!launcherWorkspace.addExtraEmptyScreen()) {
                                        Toast.makeText(workspace.getContext(), "fail to add new screen!", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    launcherWorkspace.commitExtraEmptyScreen();
                                    if (page != -1) {
                                        nextPageIndex = pageIndex;
                                    }
                                    nextCell = (CellLayout) launcherWorkspace.getChildAt(nextPageIndex);
                                    break;
                                }
                            }
                            screenId = launcherWorkspace.getIdForScreen(nextCell);
                            newViews.add(launcherWorkspace.addApplicationShortcutWithReturn(content, nextCell, -100L, screenId, d[0], d[1]));
                        }
                        // All views placed so far are restarted on each pass, so earlier icons
                        // animate again every time an app is added.
                        for (View newV : newViews) {
                            try {
                                AnimatorSet animatorSet = LauncherAnimUtils.createAnimatorSet();
                                ArrayList<Animator> animators = new ArrayList<Animator>();
                                newV.setAlpha(0f);
                                newV.setScaleX(0f);
                                newV.setScaleY(0f);
                                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f);
                                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f);
                                ValueAnimator animator = LauncherAnimUtils.ofPropertyValuesHolder(newV, alpha, scaleX,
                                        PropertyValuesHolder.ofFloat("scaleY", 1f));
                                animator.setDuration(1000);
                                animator.setInterpolator(new SmoothPagedView$OvershootInterpolator());
                                animators.add(animator);
                                animatorSet.playTogether(animators);
                                animatorSet.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The last screen used is shown. It stays -1 only when the folder was empty.
                    if (screenId != -1L) {
                        workspace.snapToPage(workspace.getPageIndexForScreenId(screenId));
                    }
                    LauncherUtils.removeItem(workspace.mLauncher, initialDrag, info);
                }
                break;
            }
            case 114: { // move to app drawer
                // A shortcut is assumed here; the cast fails for any other item.
                ShortcutInfo shortcutInfo = (ShortcutInfo) info;
                ComponentName cn = shortcutInfo.intent.getComponent();
                if (cn != null) {
                    // store hidden apps
                    String hideAppsJson = SettingData.getHideAppsJson(workspace.getContext());
                    Gson gson = new Gson();
                    // Unreadable or empty stored JSON gives an empty list, so the app is still
                    // recorded as hidden.
                    java.util.ArrayList<App> hideApps = null;
                    try {
                        hideApps = gson.fromJson(hideAppsJson, new Workspace$25$1().getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (hideApps == null) {
                        hideApps = new java.util.ArrayList<App>();
                    }
                    App app = new App();
                    app.setComponentName(shortcutInfo.intent.getComponent().flattenToString());
                    // The user is stored as the hash code of its handle, or 0 when there is none.
                    // Adding the same app twice leaves a duplicate entry.
                    app.setUserHandle(info.user != null ? info.user.hashCode() : 0);
                    hideApps.add(app);

                    hideAppsJson = gson.toJson(hideApps);
                    SettingData.setHideAppsJson(workspace.getContext(), hideAppsJson, true);
                }

                LauncherUtils.removeItem(workspace.mLauncher, drag, info);

                if (Utilities.IS_OS14_LAUNCHER) {
                    // On the OS14-style launcher, when the open folder is an app library folder,
                    // the app is also removed from that folder and the database.
                    if (workspace.getOpenFolder() != null && workspace.getOpenFolder().mInfo != null && workspace.getOpenFolder().isOSAppLibraryFolder) {
                        workspace.getOpenFolder().mInfo.remove(shortcutInfo, false);
                        LauncherModel.deleteItemFromDatabase(workspace.mLauncher, shortcutInfo);
                        // delete app in folders
                        if (info.container == -111L) {
                            LauncherModel model = workspace.mLauncher.getModel();
                            FolderInfo folderInfo = null;
                            ArrayList<ShortcutInfo> shortcuts = model.getAppLibraryShortcuts(workspace.mLauncher);
                            for (ShortcutInfo sInfo : shortcuts) {
                                if (shortcutInfo.intent != null && shortcutInfo.intent.getComponent() != null) {
                                    if (sInfo.intent.getComponent().equals(shortcutInfo.intent.getComponent())) {
                                        folderInfo = LauncherModel.sAppLibraryFolders.get(sInfo.container);
                                        if (folderInfo != null) {
                                            folderInfo.remove(sInfo, false);
                                            if (folderInfo.contents.size() < 1) {
                                                LauncherModel.sAppLibraryFolders.remove(folderInfo.id);
                                                LauncherModel.deleteFolderContentsFromDatabase(workspace.mLauncher, folderInfo);
                                            }
                                        }
                                        LauncherModel.deleteItemFromDatabase(workspace.mLauncher, sInfo);
                                    }
                                }
                            }
                        }
                        // This walks a clone because the loop may remove views and folder
                        // contents. Components are matched by their short string.
                        for (ItemInfo item : (ArrayList<ItemInfo>) LauncherModel.sBgDataModel.workspaceItems.clone()) {
                            if (item instanceof ShortcutInfo) {
                                ShortcutInfo sInfo = (ShortcutInfo) item;
                                if (sInfo.intent != null && sInfo.intent.getComponent() != null && shortcutInfo.intent.getComponent() != null) {
                                    if (sInfo.intent.getComponent().toShortString().equals(shortcutInfo.intent.getComponent().toShortString())) {
                                        View sameView = workspace.mLauncher.mWorkspace.getViewForTag(sInfo);
                                        if (sameView != null) {
                                            CellLayout cl = workspace.mLauncher.mWorkspace.getParentCellLayoutForView(sameView);
                                            if (cl != null) {
                                                cl.removeView(sameView);
                                                workspace.removeTimeTickObserver(workspace.getIdForScreen(cl), sameView);
                                                // Only the first workspace copy that is found and
                                                // removed ends the scan.
                                                break;
                                            }
                                        }
                                    }
                                    continue;
                                }
                            }
                            if (item instanceof FolderInfo) {
                                FolderInfo fInfo = (FolderInfo) item;
                                for (ShortcutInfo sInfo : fInfo.contents) {
                                    if (sInfo.intent != null && sInfo.intent.getComponent() != null && shortcutInfo.intent.getComponent() != null && sInfo.intent.getComponent().toShortString().equals(shortcutInfo.intent.getComponent().toShortString())) {
                                        LauncherModel.deleteItemFromDatabase(workspace.mLauncher, sInfo);
                                        fInfo.remove(sInfo, false);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // Outside an open library folder, the same component is still removed from
                        // every library folder and from the database.
                        if (shortcutInfo.intent.getComponent() != null) {
                            // remove item from library folder
                            LauncherModel model = workspace.mLauncher.getModel();
                            ArrayList<ShortcutInfo> shortcuts = model.getAppLibraryShortcuts(workspace.mLauncher);
                            HashMap<Long, FolderInfo> libraryFolders = LauncherModel.sAppLibraryFolders;
                            for (ShortcutInfo sInfo : shortcuts) {
                                if (sInfo.intent.getComponent() != null && sInfo.intent.getComponent().toShortString().equals(shortcutInfo.intent.getComponent().toShortString())) {
                                    LauncherModel.deleteItemFromDatabase(workspace.mLauncher, sInfo);
                                    if (libraryFolders.get(sInfo.container) != null) {
                                        libraryFolders.get(sInfo.container).remove(sInfo, false);
                                    }
                                }
                            }
                        }
                    }

                }

                // When the view is not on a workspace page it is taken to be inside the open
                // folder, which is closed when this was its last item.
                CellLayout cl = workspace.getParentCellLayoutForView(view);
                if (cl != null) {
                    cl.removeView(view);
                    workspace.removeTimeTickObserver(workspace.getIdForScreen(cl), view);
                } else if (workspace.getOpenFolder() != null) {
                    if (workspace.getOpenFolder().mInfo.contents.size() == 1) {
                        workspace.mLauncher.closeFolder();
                    }
                }

                final Context context = workspace.getContext();
                // The hide notice is shown until the "is_show_hide_app_notice" preference becomes
                // false.
                if (android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_show_hide_app_notice", true)) {
                    workspace.mLauncher.showIOSHideAppNotice();
                }
                break;
            }
            case 115: // move to the first screen
            case 116: { // move to the second screen
                // Action 115 targets page index 0 and 116 targets page index 1.
                int screen = action == 115 ? 0 : 1;
                CellLayout cell = (CellLayout) workspace.getChildAt(screen);
                // A missing screen only shows a toast; execution goes on to getIdForScreen with a
                // null cell.
                if (cell == null) {
                    Toast.makeText(workspace.getContext(), "Screen does not exist", Toast.LENGTH_SHORT).show();
                }
                final long screenId = workspace.getIdForScreen(cell);
                if (screenId < 0) {
                    return;
                }
                int[] d = new int[2];
                // The old view is removed only after a free cell is found, so a full target screen
                // leaves the item where it is.
                if (cell.getVacantCell(d)) {
                    CellLayout oldCell = (CellLayout) workspace.getChildAt(workspace.getPageIndexForScreenId(info.screenId));
                    if (oldCell != null) {
                        oldCell.removeView(view);
                        workspace.removeTimeTickObserver(workspace.getIdForScreen(oldCell), view);
                    }
                    if (view instanceof DropTarget) {
                        Workspace.getDragController(workspace).removeDropTarget((DropTarget) view);
                    }
                    LauncherUtils.removeItem(workspace.mLauncher, drag, info);
                    ShortcutInfo shortcutInfo = (ShortcutInfo) info;
                    ShortcutInfo newShortcutInfo = new ShortcutInfo(workspace.getContext(), shortcutInfo);
                    // The copy loses its old container and is then added to the desktop container
                    // -100.
                    newShortcutInfo.container = -1L;
                    View newView = workspace.addApplicationShortcutWithReturn(newShortcutInfo, cell, -100L, screenId, d[0], d[1]);
                    AnimatorSet animatorSet = LauncherAnimUtils.createAnimatorSet();
                    ArrayList<Animator> animators = new ArrayList<Animator>();
                    newView.setAlpha(0f);
                    newView.setScaleX(0f);
                    newView.setScaleY(0f);
                    ValueAnimator animator = LauncherAnimUtils.ofPropertyValuesHolder(newView,
                            PropertyValuesHolder.ofFloat("alpha", 1f),
                            PropertyValuesHolder.ofFloat("scaleX", 1f),
                            PropertyValuesHolder.ofFloat("scaleY", 1f));
                    animator.setDuration(1000);
                    // Start delay is 50 ms per page between the source and target, plus 100 ms;
                    // for example, moving from page 3 to page 0 waits 250 ms.
                    animator.setStartDelay((workspace.getPageIndexForScreenId(info.screenId) - screen) * 50 + 100);
                    animator.setInterpolator(new SmoothPagedView$OvershootInterpolator());
                    animators.add(animator);
                    animatorSet.playTogether(animators);
                    animatorSet.start();
                    workspace.snapToPage(screen);
                    return;
                }
                Toast.makeText(workspace.getContext(), "No free slot", Toast.LENGTH_SHORT).show();
                break;
            }
            case 117: { // move to the last screen
                // The target is the last page. When it is full, an empty screen is added and
                // committed after it and used instead.
                CellLayout cell = (CellLayout) workspace.getChildAt(workspace.getChildCount() - 1);
                if (cell == null) {
                    Toast.makeText(workspace.getContext(), "Screen does not exist", Toast.LENGTH_SHORT).show();
                }
                ShortcutInfo shortcutInfo = (ShortcutInfo) info;
                ShortcutInfo newShortcutInfo = new ShortcutInfo(workspace.getContext(), shortcutInfo);
                long screenId = workspace.getIdForScreen(cell);
                if (screenId < 0) {
                    return;
                }
                int[] d = new int[2];
                if (!cell.getVacantCell(d)) {
                    if (!workspace.addExtraEmptyScreen()) {
                        Toast.makeText(workspace.getContext(), "fail to add new screen!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    workspace.commitExtraEmptyScreen();
                    cell = (CellLayout) workspace.getChildAt(workspace.getChildCount() - 1);
                    screenId = workspace.getIdForScreen(cell);
                }
                // The copy is added before the old view is removed, which differs from the order
                // used for the first and second screen moves.
                workspace.addApplicationShortcutWithReturn(newShortcutInfo, cell, -100L, screenId, d[0], d[1]);
                CellLayout oldCell = (CellLayout) workspace.getChildAt(workspace.getPageIndexForScreenId(info.screenId));
                if (oldCell != null) {
                    oldCell.removeView(view);
                    workspace.removeTimeTickObserver(workspace.getIdForScreen(oldCell), view);
                }
                if (view instanceof DropTarget) {
                    Workspace.getDragController(workspace).removeDropTarget((DropTarget) view);
                }
                LauncherUtils.removeItem(workspace.mLauncher, drag, info);
                break;
            }
            case 104: { // resize
                if (view instanceof LauncherAppWidgetHostView) {
                    LauncherAppWidgetHostView hostView = (LauncherAppWidgetHostView) view;
                    // Both widget host types get the same resize frame, bound to the current drop
                    // layout.
                    workspace.mLauncher.getDragLayer().addResizeFrame(hostView, workspace.getCurrentDropLayout());
                } else if (view instanceof LauncherKKWidgetHostView) {
                    LauncherKKWidgetHostView hostView = (LauncherKKWidgetHostView) view;
                    workspace.mLauncher.getDragLayer().addResizeFrame(hostView, workspace.getCurrentDropLayout());
                }
                break;
            }
            case 111: { // arrange
                // Arrange does nothing when overview mode is already active. Otherwise any open
                // folder is closed first.
                if (workspace.isInOverviewMode()) {
                    return;
                }
                workspace.mLauncher.closeFolder();
                workspace.enterOverviewMode(false);
                break;
            }
            case 112: { // open folder and edit its name
                if (initialView instanceof FolderIcon) {
                    workspace.mLauncher.removeBlurWorkspace();
                    FolderIcon fi = (FolderIcon) initialView;
                    workspace.mLauncher.openFolder(fi);
                    // The folder must be open before the keyboard is shown for its name field.
                    workspace.getOpenFolder().mFolderName.showSoftInputFromWindow(workspace.mLauncher);
                }
                break;
            }
            case 113: { // parallel app
                workspace.mLauncher.showParallelSpaceTipsDialog(workspace.getContext(), info.title.toString());
                break;
            }
            case 119: { // locate app
                workspace.mLauncher.closeFolder();
                workspace.mLauncher.positioningApp(true, info.toComponentKey());
                break;
            }
            case 120: { // choose an expanded folder size
                // The menu that was tapped may already be gone; the new one then starts plain.
                QuickAction menu = workspace.mQuickAction;
                ColorFilter colorFilter = menu == null ? null : menu.getColorFilter();
                LauncherRootBlurView blurView = menu == null ? null : menu.getBlurView();
                Context context = workspace.getContext();
                Rect anchorRect = Workspace.getQuickActionRect(workspace);
                // The submenu sends its choices back to this same handler, so 121 and 122 arrive
                // here; neither has a case, so both fall to default.
                QuickAction$onActionListener expandListener = new Folder$5(this);
                // A new menu replaces the current one and keeps its blur view and color filter, so
                // it looks the same.
                workspace.mQuickAction = new QuickAction(context, initialDrag, anchorRect, initialView, expandListener);
                workspace.mQuickAction.addBlurView(blurView);
                workspace.mQuickAction.updateBackgroundColor(!Utilities.isLiveWallpaper(workspace.getContext()));
                workspace.mQuickAction.setColorFilter(colorFilter);
                workspace.mQuickAction.addItem(121, R.drawable.qm_expand_folder_2x2,
                        R.string.quickmenu_expand_folder_2x2, false);
                workspace.mQuickAction.addItem(122, R.drawable.qm_expand_folder_3x1,
                        R.string.quickmenu_expand_folder_3x1, false);
                workspace.mQuickAction.show();
                break;
            }
            case 123: { // collapse folder
                ((FolderIcon) initialView).collapseFolder();
                break;
            }
            case 125: { // folder background
                FolderIcon icon = (FolderIcon) initialView;
                FolderBgDialog.showDialog(icon, workspace.mLauncher, workspace);
                break;
            }
            case 124: { // folder title color
                FolderIcon icon = (FolderIcon) initialView;
                ColorPickerPreference colorPrefs = new ColorPickerPreference(workspace.mLauncher);
                // The picker is set up under the "pref_search_bar_color" key. Only Integer values
                // are applied to the folder title.
                colorPrefs.setKey("pref_search_bar_color");
                colorPrefs.alphaSliderEnabled = false;
                colorPrefs.hexValueEnabled = true;
                colorPrefs.setInitialColor(0);
                colorPrefs.showColorPicker();
                colorPrefs.setOnPreferenceChangeListener((preference, newValue) -> {
                    if (newValue instanceof Integer) {
                        int color = (int) newValue;
                        FolderSuperConfigActivity.setTitleColor(icon, color);
                    }
                    // Returning true lets the preference accept every value, including values
                    // that are not integers.
                    return true;
                });
                break;
            }
            default:
                break;
        }
    }

    public Workspace$25(Workspace workspace, ItemInfo info, View view, DropTarget$DragObject drag) {
        outerWorkspace = workspace;
        initialInfo = info;
        initialView = view;
        initialDrag = drag;
    }
}
