/*
 * Runnable that finishes dropping a pending item on the workspace, routing it by item type. Type 1
 * becomes a shortcut, type 4 an app widget and type 5 a PendingAddKKWidgetInfo widget; any other
 * type throws. Type 1, type 4 and ready type-5 items go to the launcher's drop methods at once,
 * using the workspace's mTargetCell. Widgets that need a setup step are parked in
 * mPendingAddKKWidgetInfo while an activity or broadcast runs. The Workspace$20 receiver completes
 * those adds.
 */
package com.jallevia.launcher;

import android.content.Intent;

import com.jallevia.launcher.util.UIUtil;
import com.jallevia.launcher.widget.PendingAddWidgetInfo;
import com.jallevia.widget.clock.ClockSettingActivity;
import com.jallevia.widget.freestyle.FreeStyleSelectStyleActivity;
import com.jallevia.widget.rahmen.SelectRahmenActivity;

final class Workspace$19 implements Runnable
{
    public void run()
    {
        PendingAddItemInfo info = pendingInfo;
        int itemType = info.itemType;
        Workspace workspace = this$0;
        if(itemType != 1)
        {
            if(itemType != 4)
            {
                if(itemType != 5)
                {
                    // Reached for any itemType other than 1, 4 or 5.
                    throw new IllegalStateException((new StringBuilder()).append("Unknown item type: ").append(info.itemType).toString());
                }
                // A ready PendingAddKKWidgetInfo is added directly. Its size comes from the
                // dragged item's span, not the pending info's.
                if(info instanceof PendingAddKKWidgetInfo)
                {
                    int[] span = new int[] {
                        item.spanX, item.spanY
                    };
                    workspace.mLauncher.addKKWidgetFromDrop((PendingAddKKWidgetInfo)info, container, screenId, workspace.mTargetCell, span);
                } else
                {
                    // Otherwise the info is cast to PendingAddWidgetInfo and rewrapped. The new
                    // PendingAddKKWidgetInfo gets type 5 and the dragged item's current and
                    // minimum spans.
                    PendingAddKKWidgetInfo kkWidgetInfo = new PendingAddKKWidgetInfo(((PendingAddWidgetInfo)info).widgetInfo);
                    kkWidgetInfo.itemType = 5;
                    kkWidgetInfo.spanX = item.spanX;
                    kkWidgetInfo.spanY = item.spanY;
                    kkWidgetInfo.minSpanX = item.minSpanX;
                    kkWidgetInfo.minSpanY = item.minSpanY;
                    // Any exception from the id dispatch below is printed and swallowed rather
                    // than passed to the caller.
                    try
                    {
                        LauncherAppWidgetInfo widgetInfo = ((PendingAddWidgetInfo)info).widgetInfo;
                        int appWidgetId = widgetInfo.appWidgetId;
                        // Negative ids stand for picker entries, the 80xx ids for the launcher's own widgets
                        if(appWidgetId == -1000)
                        {
                            workspace.mLauncher.pickWidgetInLowSdk();
                        } else
                        if(appWidgetId == -1001)
                        {
                            workspace.mLauncher.pickActionInLowSdk();
                        } else
                        if(appWidgetId == -1002)
                        {
                            Launcher launcher = workspace.mLauncher;
                            UIUtil.showKKAction(launcher, launcher.mWorkspace);
                        } else
                        if(appWidgetId == 8087)
                        {
                            // The info is stored before the space check so the result handler can
                            // find it. If there is no space, no activity starts, but the stored
                            // info stays set.
                            workspace.mPendingAddKKWidgetInfo = kkWidgetInfo;
                            if(Workspace.hasSpaceForWidget(workspace, item.spanX, item.spanY, item.minSpanX, item.minSpanY))
                            {
                                // The next new item id, cast to int, is the request id.
                                // Workspace$20 only completes the add when a returned widget_id
                                // equals that same value.
                                SelectRahmenActivity.launch(workspace.mLauncher,
                                        (int)LauncherAppState.getLauncherProvider().getNextNewItemId(), true, true);
                            }
                        } else
                        if(appWidgetId == 8089)
                        {
                            // Id 8089, like any id not matched here, is added at once through
                            // processPendingAddApp with no setup step.
                            Workspace.processPendingAddApp(workspace, widgetInfo, kkWidgetInfo, workspace.mTargetCell);
                        } else
                        if(appWidgetId == 8091)
                        {
                            workspace.mPendingAddKKWidgetInfo = kkWidgetInfo;
                            if(Workspace.hasSpaceForWidget(workspace, item.spanX, item.spanY, item.minSpanX, item.minSpanY))
                            {
                                FreeStyleSelectStyleActivity.start(workspace.mLauncher,
                                        (int)LauncherAppState.getLauncherProvider().getNextNewItemId());
                            }
                        } else
                        if(appWidgetId == 8090)
                        {
                            workspace.mPendingAddKKWidgetInfo = kkWidgetInfo;
                            if(Workspace.hasSpaceForWidget(workspace, item.spanX, item.spanY, item.minSpanX, item.minSpanY))
                            {
                                // This launch passes the fixed value 101 rather than the next item
                                // id. The clock update handler in Workspace$20 checks no id.
                                ClockSettingActivity.launch(workspace.mLauncher, 101, true, true);
                            }
                        } else
                        if(appWidgetId == 8081)
                        {
                            workspace.mPendingAddKKWidgetInfo = kkWidgetInfo;
                            if(Workspace.hasSpaceForWidget(workspace, item.spanX, item.spanY, item.minSpanX, item.minSpanY))
                            {
                                // Setup here goes through a broadcast limited by setPackage. It
                                // carries the next item id and the drop flag, which the receiver
                                // checks.
                                Intent intent = new Intent("action_create_search_widget_view");
                                intent.putExtra("appWidgetId",
                                        (int)LauncherAppState.getLauncherProvider().getNextNewItemId());
                                intent.putExtra("is_drop_widget", true);
                                intent.setPackage("com.model.x.launcher");
                                workspace.mLauncher.sendBroadcast(intent);
                            }
                        } else
                        {
                            Workspace.processPendingAddApp(workspace, widgetInfo, kkWidgetInfo, workspace.mTargetCell);
                        }
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
                }
            } else
            {
                // Type 4 is cast to PendingAddWidgetInfo and sized by the dragged item's span.
                int[] span = new int[] {
                    item.spanX, item.spanY
                };
                workspace.mLauncher.addAppWidgetFromDrop((PendingAddWidgetInfo)info, container, screenId, workspace.mTargetCell, span);
            }
        } else
        {
            // A shortcut needs only the component name, placed at the target cell.
            workspace.mLauncher.processShortcutFromDrop(info.componentName, container, screenId, workspace.mTargetCell);
        }
    }

    final PendingAddItemInfo pendingInfo;
    /**
     * Every span and minimum span used here comes from this item; pendingInfo's own spans are
     * never read.
     */
    final ItemInfo item;
    /**
     * The container and screen ids go unchanged to addKKWidgetFromDrop, addAppWidgetFromDrop and
     * processShortcutFromDrop. The setup paths do not use them.
     */
    final long container;
    final Workspace this$0;
    final long screenId;

    public Workspace$19(Workspace workspace, PendingAddItemInfo pendingadditeminfo, ItemInfo iteminfo, long l, long l1)
    {
        this$0 = workspace;
        pendingInfo = pendingadditeminfo;
        item = iteminfo;
        container = l;
        screenId = l1;
    }
}
