/*
 * Click handler, tied to a MaterialDialog, that deletes a dropped view. It detaches the view from
 * its cell layout and time-tick observer and removes it as a drop target. If the layout was the
 * hotseat, it rebuilds the dock. It then removes the item through LauncherUtils and dismisses the
 * dialog.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.widget.HotseatCellLayout;

final class Workspace$25$2 implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        Workspace workspace = this$0.outerWorkspace;
        CellLayout celllayout = workspace.getParentCellLayoutForView(anchorView);
        // A view with no parent cell layout skips the detach steps but is still removed through
        // LauncherUtils.
        if(celllayout != null)
        {
            celllayout.removeView(anchorView);
            workspace.removeTimeTickObserver(workspace.getIdForScreen(celllayout), anchorView);
        }
        if(anchorView instanceof DropTarget)
            Workspace.getDragController(workspace).removeDropTarget((DropTarget)anchorView);
        if(celllayout instanceof HotseatCellLayout)
        {
            // The hotseat layout is disabled while a cell is removed and the icon count and dock
            // database are updated, then enabled again. The saved count is mCountY in landscape on
            // non-tablets and mCountX otherwise.
            Workspace.setHotseatLayoutEnabled(workspace, false);
            workspace.removeCellToHotseat();
            long l = workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
            SettingData.setDockIconNum(workspace.getContext(), workspace.mIsLandscape && !workspace.mLauncher.getDeviceProfile().isTablet ? Workspace.getHotseatCellLayout(workspace).mCountY : Workspace.getHotseatCellLayout(workspace).mCountX, l);
            workspace.updateDockLocationsInDatabase((HotseatCellLayout)celllayout);
            Workspace.setHotseatLayoutEnabled(workspace, true);
        }
        // The removal uses initialInfo from the enclosing Workspace$25 together with the drag
        // object.
        LauncherUtils.removeItem(workspace.mLauncher, dragObject, this$0.initialInfo);
        dialog.dismiss();
    }

    final Workspace$25 this$0;
    final DropTarget$DragObject dragObject;
    final View anchorView;
    final MaterialDialog dialog;

    public Workspace$25$2(Workspace$25 workspace$25, View view, DropTarget$DragObject dragobject, MaterialDialog materialdialog)
    {
        this$0 = workspace$25;
        anchorView = view;
        dragObject = dragobject;
        dialog = materialdialog;
    }
}
