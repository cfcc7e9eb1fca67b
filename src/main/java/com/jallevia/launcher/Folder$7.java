/*
 * Shared Runnable whose task id, fixed at construction, selects one of many unrelated actions and
 * casts the stored target to the type that action expects. The actions include dropping a folder's
 * layer, showing the all-apps cling, recreating the launcher activity, hiding a tab container,
 * finishing a pending long press, and killing the process after an analytics report. Others
 * refresh a preview background or the search list, or wake threads waiting on this runnable. A
 * target of the wrong type for its id fails with ClassCastException at the cast.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;

import com.welrovan.theme.store.util.WallpaperUtils;
import com.umeng.analytics.MobclickAgent;

final class Folder$7 implements Runnable {
    /**
     * Ids 0 to 11 have their own case; any other value falls to the default, which treats the
     * target as a QuickAppSearch.
     */
    public final int taskId;
    final Object target;

    public Folder$7(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    // The task id selects which action runs on the target object.
    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ((Folder) target).setLayerType(0, null);
                return;
            case 1:
                ((AppsCustomizePagedView) target).showAllAppsCling();
                return;
            case 2:
                {
                    LauncherSetting$66 o = (LauncherSetting$66) target;
                    // The launcher is reached through two stored outer references, and recreate
                    // runs only if that host's context is a Launcher activity.
                    if (AppsCustomizeTabHost.getHostContext(((AppsCustomizeTabHost$10) o.target).this$0) instanceof Launcher) {
                        ((Launcher) AppsCustomizeTabHost.getHostContext(((AppsCustomizeTabHost$10) o.target).this$0)).
								recreate();
                    }
                    return;
                }
            case 3:
                ((AppsCustomizeTabHost) target).mTabsContainer.setVisibility(View.INVISIBLE);
                return;
            case 4:
                {
                    CheckLongPressHelper helper = (CheckLongPressHelper) target;
                    // The check gives up if the view is detached, has no window focus, or already
                    // fired a long press, so one press cannot trigger twice.
                    if (CheckLongPressHelper.getView(helper).getParent() == null || !CheckLongPressHelper.getView(helper).hasWindowFocus() || CheckLongPressHelper.hasPerformedLongPress(helper)) {return;}
                    // A ClassCastException thrown during the long click still marks the press as
                    // performed.
                    try {
                        // If performLongClick returns false, nothing is marked and the pressed
                        // state is left as it is.
                        if (!CheckLongPressHelper.getView(helper).performLongClick()) {return;}
                        CheckLongPressHelper.getView(helper).setPressed(false);
                        CheckLongPressHelper.markLongPressPerformed(helper);
                    } catch (ClassCastException e) {CheckLongPressHelper.markLongPressPerformed(helper);}
                    return;
                }
            case 5:
                // The analytics agent is told about the exit first, because nothing after
                // killProcess on this process's own pid gets to run.
                MobclickAgent.onKillProcess(EditItemInfo.getLauncher((EditItemInfo) target));
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            case 6:
                FolderIcon$PreviewBackground.refresh((FolderIcon$PreviewBackground) target);
                return;
            case 7:
                if (Utilities.IS_IOS_LAUNCHER) {
                    Launcher.refreshIosLayout(((Folder$13) target).launcher);
                }
                return;
            case 8:
                MobclickAgent.onKillProcess(((Launcher$21) target).this$0);
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            case 9:
                {
                    Launcher$4 o = (Launcher$4) target;
                    // Any exception from blurring the wallpaper or sending the broadcast is
                    // reported to analytics with its stack trace instead of propagating.
                    try {
                        WallpaperUtils.buildWallpaperBlur(LauncherApplication.getContext());
                        Intent intent = new Intent("action_change_control_center_background");
                        // setPackage limits delivery to receivers in the launcher's own package.
                        intent.setPackage(o.this$0.getPackageName());
                        o.this$0.sendBroadcast(intent);
                    } catch (Exception e) {MobclickAgent.reportError(LauncherApplication.getContext(), "ljh_" + Log.getStackTraceString(e));}
                    return;
                }
            case 10:
                // notifyAll must hold this runnable's monitor, so threads waiting on this object
                // are released inside the synchronized block.
                synchronized (this) {
                    notifyAll();
                    LauncherModel model = (LauncherModel) target;
                    HandlerThread sWorkerThread = LauncherModel.sWorkerThread;
                    model.getClass();
                    return;
                }
            case 11:
                {
                    int widgetState = PagedViewWidget.sState;
                    PagedViewWidget widget = (PagedViewWidget) target;
                    widget.getClass();
                    widget.mShortPressTriggered = true;
                    return;
                }
            default:
                {
                    QuickAppSearch search = (QuickAppSearch) target;
                    // The current search items are passed back through setSearchItems, which
                    // re-applies the same list.
                    QuickAppSearch.setSearchItems(search, QuickAppSearch.getSearchItems(search));
                    return;
                }
        }
    }
}
