package com.jallevia.launcher;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.jallevia.launcher.dialog.MaterialDialog;

import app.listeners.DefaultLauncherHelper;

import java.util.ArrayList;

/**
 * Kind sets the roles: 0 and 2 take a MaterialDialog, 1 an EditItemInfo with an EditText, and
 * others a MostUsedMoreListAdapter with a view holder.
 */
final class Launcher$5 implements View.OnClickListener
{
    final Object owner;
    final Object dialog;

    @Override
    public final void onClick(View view)
    {
        switch(kind) {
        case 0:
            LauncherSetting.startLauncherSetting((Launcher)owner);
            ((MaterialDialog)dialog).dismiss();
            break;
        case 1:
        {
            // The name is read at click time, so it holds whatever was typed last.
            String name = ((EditText)dialog).getText().toString();
            EditItemInfo.setTempName((EditItemInfo)owner, name);
            ((EditItemInfo)owner).showSelectIconDialog();
            break;
        }
        case 2:
            DefaultLauncherHelper.setDefaultLauncher((Context)owner);
            ((MaterialDialog)dialog).dismiss();
            break;
        default:
        {
            MostUsedMoreListAdapter mostusedmorelistadapter = (MostUsedMoreListAdapter)owner;
            // Clicks are ignored once mMaxSelected apps are selected.
            if(MostUsedMoreListAdapter.getSelectedApps(mostusedmorelistadapter).size() < IOSSelectUsedAppsActivity.mMaxSelected)
            {
                int position = ((MostUsedMoreListAdapter$MoreListViewHolder)dialog).getAdapterPosition();
                // getAdapterPosition can be -1 while a layout is pending; the range check drops
                // such clicks and stale positions.
                if(position >= 0 && position < MostUsedMoreListAdapter.getApps(mostusedmorelistadapter).size())
                {
                    AppInfo appinfo = (AppInfo)MostUsedMoreListAdapter.getApps(mostusedmorelistadapter).get(position);
                    IOSSelectUsedAppsActivity iosselectusedappsactivity = (IOSSelectUsedAppsActivity)mostusedmorelistadapter.mCallback;
                    iosselectusedappsactivity.select.add(appinfo.componentName);
                    // The index is taken before removal so only that row is notified. An index of
                    // -1, meaning the app was not listed, falls back to a full refresh.
                    int removedIndex = iosselectusedappsactivity.unselectedInfos.indexOf(appinfo);
                    iosselectusedappsactivity.unselectedInfos.remove(appinfo);
                    ArrayList selectedInfos = iosselectusedappsactivity.selectedInfos;
                    selectedInfos.add(appinfo);
                    iosselectusedappsactivity.selectedAdapter.notifyDataSetChanged();
                    RecyclerView.Adapter adapter = iosselectusedappsactivity.unselectedAdapter;
                    if(removedIndex >= 0)
                    {
                        adapter.notifyItemRemoved(removedIndex);
                    } else
                    {
                        adapter.notifyDataSetChanged();
                    }
                    TextView selectAppsNumber = iosselectusedappsactivity.selectAppsNumber;
                    String countText = String.format(iosselectusedappsactivity.getResources().getString(R.string.guide_select_most_used_apps_select), new Object[] {
                        Integer.valueOf(selectedInfos.size())
                    });
                    selectAppsNumber.setText(countText);
                    // Red below mMinSelected, blue otherwise.
                    if(selectedInfos.size() < IOSSelectUsedAppsActivity.mMinSelected)
                        iosselectusedappsactivity.selectAppsNumber.setTextColor(0xffff0000);
                    else
                        iosselectusedappsactivity.selectAppsNumber.setTextColor(0xff42a5f5);
                }
            }
            break;
        }
        }
    }

    public Launcher$5(int kind1, Object owner1, Object dialog1)
    {
        super();
        kind = kind1;
        owner = owner1;
        dialog = dialog1;
    }
    public final int kind;
}
