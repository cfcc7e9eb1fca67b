package com.jallevia.launcher;

import com.jallevia.launcher.util.AppUtil;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shared listener for unrelated owners. Kind fixes the type that target is cast to, so a target
 * that does not match its kind throws ClassCastException on click.
 */
final class Launcher$44 implements View.OnClickListener
{
    final Object target;

    @Override
    public final void onClick(View view)
    {
        switch(kind) {
        case 0:
        {
            DeferredClickTask task = new DeferredClickTask(0, this);
            Activity activity = (Launcher)target;
            activity.getWindow().getDecorView().getHandler().removeCallbacks(task);
            activity.getWindow().getDecorView().getHandler().postDelayed(task, Launcher.SCALE_ANIMATION_DELAYED);
            break;
        }
        case 1:
        {
            LauncherSetting launchersetting = (LauncherSetting)target;
            // Charged users only get a short toast; everyone else is sent to
            // PrimeFeaturesPrefActivity.
            if(LauncherSetting.isCharge(launchersetting))
                Toast.makeText(launchersetting, R.string.prime_user, 0).show();
            else
                PrimeFeaturesPrefActivity.start(launchersetting);
            break;
        }
        case 2:
        {
            Object tag = view.getTag();
            // Views without an AppInfo tag are ignored.
            if(tag instanceof AppInfo)
            {
                MostUsedListAdapter$updataControls callback = ((MostUsedListAdapter)target).mCallback;
                AppInfo appinfo = (AppInfo)tag;
                IOSSelectUsedAppsActivity selectActivity = (IOSSelectUsedAppsActivity)callback;
                // The lists change only when the component was in the select set, so a repeated
                // click on the same app does nothing.
                if(selectActivity.select.remove(appinfo.componentName))
                {
                    ArrayList<AppInfo> selectedInfos = selectActivity.selectedInfos;
                    selectedInfos.indexOf(appinfo);
                    selectActivity.unselectedInfos.add(appinfo);
                    selectedInfos.remove(appinfo);
                    String format = selectActivity.getResources().getString(R.string.guide_select_most_used_apps_select);
                    selectActivity.selectAppsNumber.setText(String.format(format, Integer.valueOf(selectedInfos.size())));
                    // The counter turns red below mMinSelected and blue otherwise.
                    if(selectedInfos.size() < IOSSelectUsedAppsActivity.mMinSelected)
                        selectActivity.selectAppsNumber.setTextColor(0xffff0000);
                    else
                        selectActivity.selectAppsNumber.setTextColor(0xff42a5f5);
                    // Keeps the unselected list ordered by app name after each addition.
                    Collections.sort(selectActivity.unselectedInfos, LauncherModel.getAppNameComparator());
                    selectActivity.selectedAdapter.notifyDataSetChanged();
                    selectActivity.unselectedAdapter.notifyDataSetChanged();
                }
            }
            break;
        }
        case 3:
            ((OSAppLibraryLayout)target).showSearch(true);
            break;
        case 4:
        {
            PageIndicator indicator = (PageIndicator)target;
            // The previous page is read before mCurrentPage is overwritten, so setActiveMarker
            // gets both the new and the old index.
            int currentPage = PageIndicator.getPagedView(indicator).mCurrentPage;
            PageIndicator.getPagedView(indicator).mCurrentPage = PageIndicator.getMarkers(indicator).indexOf(view);
            indicator.setActiveMarker(PageIndicator.getMarkers(indicator).indexOf(view), currentPage);
            PageIndicator.getPagedView(indicator).moveToScreen(PageIndicator.getMarkers(indicator).indexOf(view));
            break;
        }
        case 5:
            ((PrimeActivityShow)target).finish();
            break;
        default:
        {
            SetDefaultLauncherDialog setdefaultlauncherdialog = (SetDefaultLauncherDialog)target;
            // With no listener set, the click does nothing. Otherwise the listener must be a
            // Launcher$16, whose dialog is dismissed before the launcher is made default.
            if(SetDefaultLauncherDialog.getListener(setdefaultlauncherdialog) != null)
            {
                Launcher$16 listener = (Launcher$16)SetDefaultLauncherDialog.getListener(setdefaultlauncherdialog);
                ((SetDefaultLauncherDialog)listener.val$dialog).dismiss();
                LauncherSetting.makeDefaultLauncherPre((Launcher)listener.this$0);
            }
            break;
        }
        }
    }

    public Launcher$44(Object obj, final int kind1)
    {
        super();
        kind = kind1;
        target = obj;
    }
    public final int kind;
}
