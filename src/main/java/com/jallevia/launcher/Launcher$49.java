package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.setting.data.SettingData;

final class Launcher$49 implements View.OnClickListener
{
    final Launcher this$0;
    final View val$homeButton;
    final View val$showHideButton;

    @Override
    public final void onClick(View view)
    {
        // Acts only when the home button is visible and this view is not yet selected, so repeat
        // clicks are ignored.
        if(val$homeButton.getVisibility() == View.VISIBLE && !view.isSelected())
        {
            Workspace workspace = this$0.mWorkspace;
            // The old default page's background must be cleared before setDefaultPage changes
            // mDefaultPage.
            CellLayout oldDefault = (CellLayout)workspace.getChildAt(workspace.mDefaultPage);
            if(oldDefault != null)
                oldDefault.clearDefaultBg();
            view.setSelected(true);
            this$0.mWorkspace.setDefaultPage();
            Workspace workspace1 = this$0.mWorkspace;
            CellLayout cellLayout = (CellLayout)workspace1.getChildAt(workspace1.mDefaultPage);
            if(cellLayout != null)
                cellLayout.setDefaultBg();
            PagedView$LayoutParams layoutparams = (PagedView$LayoutParams)cellLayout.getLayoutParams();
            // A page made default is also unhidden, both in its layout params and in the stored
            // preference for its screen id.
            layoutparams.disableVisible = false;
            val$showHideButton.setSelected(true);
            SettingData.setPrefIsScreenHide(this$0, this$0.mWorkspace.getScreenIdForPageIndex(this$0.mWorkspace.indexOfChild(cellLayout)), false);
            this$0.mWorkspace.mPageIndicator.updateVisible(this$0.mWorkspace.mCurrentPage, !layoutparams.disableVisible);
            return;
        } else
        {
            return;
        }
    }

    public Launcher$49(Launcher launcher, View view, View view1)
    {
        super();
        this$0 = launcher;
        val$homeButton = view;
        val$showHideButton = view1;
    }
}
