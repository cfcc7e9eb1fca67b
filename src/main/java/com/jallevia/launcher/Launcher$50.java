package com.jallevia.launcher;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Kind 0 toggles hiding of the current workspace page for a Launcher owner; any other kind toggles
 * search in an AppsCustomizeTabHost.
 */
final class Launcher$50 implements View.OnClickListener
{
    final Object owner;
    final View showHideButton;

    @Override
    public final void onClick(View view)
    {
        Launcher launcher;
        Workspace workspace;
        CellLayout cellLayout;
        PagedView$LayoutParams layoutparams;
        boolean visible;
        visible = false;
        switch(kind) {
        default:
            AppsCustomizeTabHost appscustomizetabhost = (AppsCustomizeTabHost)owner;
            if(AppsCustomizeTabHost.getSearchController(appscustomizetabhost) != null) {
                // With the quick keyboard setting on, a click leaves search and picks a black or
                // white arrow by night mode or "Light" style; otherwise it enters search.
                if(SettingData.getQuickKeyboard(appscustomizetabhost.getContext())) {
                    AppsCustomizeTabHost.getSearchController(appscustomizetabhost).exitSearch();
                    if(Launcher.DRAWER_NIGHT_MODE || TextUtils.equals("Light", SettingData.getDrawerBgColorStyle(AppsCustomizeTabHost.getLauncher(appscustomizetabhost)))) {
                        ((ImageView)showHideButton).setImageResource(R.drawable.quick_drawer_up_black);
                    } else {
                        ((ImageView)showHideButton).setImageResource(R.drawable.quick_drawer_up_white);
                    }
                } else {
                    ((ImageView)showHideButton).setImageResource(R.drawable.quick_drawer_down);
                    AppsCustomizeTabHost.getSearchController(appscustomizetabhost).enterSearch(0);
                }
            }
            break;
        case 0:
            launcher = (Launcher)owner;
            workspace = launcher.mWorkspace;
            cellLayout = (CellLayout)workspace.getChildAt(workspace.mCurrentPage);
            // The default page can never be hidden; a long toast is shown instead.
            if (launcher.mWorkspace.mCurrentPage == launcher.mWorkspace.getWorkspaceMDefaultPage(false)) {
                Toast.makeText(launcher, R.string.toast_hide_page_error, 1).show();
                return;
            } else {
                if (cellLayout != null) {
                    layoutparams = (PagedView$LayoutParams) cellLayout.getLayoutParams();
                    // Flips the hidden flag; the button stays selected while the page is visible.
                    layoutparams.disableVisible = !layoutparams.disableVisible;
                    cellLayout.invalidate();
                    if (!layoutparams.disableVisible) {
                        visible = true;
                    }
                    showHideButton.setSelected(visible);
                    // The flag is stored under the page's screen id, and layout is requested again
                    // so the change takes effect.
                    SettingData.setPrefIsScreenHide(launcher,
                            launcher.mWorkspace.getScreenIdForPageIndex(
                                    launcher.mWorkspace.indexOfChild(cellLayout)),
                            layoutparams.disableVisible);
                    launcher.mWorkspace.mPageIndicator.updateVisible(launcher.mWorkspace.mCurrentPage, !layoutparams.disableVisible);
                    launcher.mWorkspace.requestLayout();
                }
            }
            break;
        }
    }

    public Launcher$50(Object obj, View view, int kind1)
    {
        super();
        kind = kind1;
        owner = obj;
        showHideButton = view;
    }
    public final int kind;
}
