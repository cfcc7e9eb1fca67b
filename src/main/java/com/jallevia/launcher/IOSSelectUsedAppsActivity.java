/*
 * Builds two grids from every app the model has loaded, sorted by name: a chosen list seeded with
 * the suggested apps, and a list of the rest. Each grid has its own adapter, and both adapters get
 * this activity as their callback. Both adapters are handed the chosen list, and the count label
 * and the Done button read it too, so its size when Done is tapped decides whether the activity
 * can finish.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * First-run step of the iOS style: the user picks the apps they use most (between mMinSelected
 * and mMaxSelected), which then go on the first page. The suggestion is the common apps found on
 * the phone. The choice returns as "extra_selected", a list of components.
 */
public class IOSSelectUsedAppsActivity extends AppCompatActivity implements MostUsedListAdapter$updataControls {
    public static int mMaxSelected = 12;
    public static int mMinSelected = 4;

    public final HashSet<ComponentName> select = new HashSet<>();
    public final ArrayList<AppInfo> selectedInfos = new ArrayList<>();
    public final ArrayList<AppInfo> unselectedInfos = new ArrayList<>();
    public RecyclerView.Adapter selectedAdapter;
    public RecyclerView.Adapter unselectedAdapter;
    public TextView selectAppsNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ios_select_used_apps);
        ArrayList<ComponentName> suggested;
        // The suggestions are copied under the shared list's own lock so the loop below reads a
        // stable snapshot.
        synchronized (LauncherModel.sCommonAppsCN) {
            suggested = new ArrayList<>(LauncherModel.sCommonAppsCN);
        }
        ArrayList<AppInfo> all = new ArrayList<>(LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data);
        Collections.sort(all, LauncherModel.getAppNameComparator());
        // Suggested apps are taken in name order until the cap; with 15 suggestions found and a
        // cap of 12, the first 12 by name are chosen and the other 3 start in the more list with
        // the unsuggested apps.
        for (AppInfo app : all) {
            if (suggested.contains(app.componentName) && selectedInfos.size() < mMaxSelected) {
                select.add(app.componentName);
                selectedInfos.add(app);
            } else {
                unselectedInfos.add(app);
            }
        }
        selectAppsNumber = (TextView) findViewById(R.id.select_apps_number);
        selectAppsNumber.setText(String.format(getString(R.string.guide_select_most_used_apps_select), selectedInfos.size()));
        // The label switches colour while fewer than mMinSelected apps are chosen.
        selectAppsNumber.setTextColor(selectedInfos.size() < mMinSelected ? 0xffff0000 : 0xff42a5f5);

        RecyclerView selectedList = (RecyclerView) findViewById(R.id.selected_apps);
        selectedList.setLayoutManager(new GridLayoutManager(this, 4));
        selectedAdapter = new MostUsedListAdapter(this, selectedInfos, this);
        selectedList.setAdapter(selectedAdapter);

        RecyclerView moreList = (RecyclerView) findViewById(R.id.more_apps);
        moreList.setLayoutManager(new GridLayoutManager(this, 4));
        unselectedAdapter = new MostUsedMoreListAdapter(this, unselectedInfos, selectedInfos, this);
        moreList.setAdapter(unselectedAdapter);

        findViewById(R.id.select_apps_close).setOnClickListener(new Folder$3(this, 1));
        findViewById(R.id.select_apps_done).setOnClickListener(v -> {
            // Below the minimum, Done does nothing; the result keeps the chosen list's order.
            if (selectedInfos.size() < mMinSelected) {
                return;
            }
            ArrayList<ComponentName> result = new ArrayList<>();
            for (AppInfo app : selectedInfos) {
                result.add(app.componentName);
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_selected", result));
            finish();
        });
    }
}
