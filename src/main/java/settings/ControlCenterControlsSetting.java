/*
 * Builds one catalogue: the four built-in controls, then every launchable activity of other apps
 * sorted by title. refreshControls splits the saved selection on ";" and matches each entry
 * against the catalogue's component strings. Matches go into the selected list in saved order, and
 * everything else goes into the more list. This activity is the callback of both adapters, so
 * their add and remove actions come back here. Drags on the selected list go through
 * ControlsReorderCallback. If the control center is enabled, the screen binds to its service, and
 * on destroy asks the service to refresh when controlsChanged is TRUE.
 */
package settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import Utils.SwipeMenuRecyclerViewControlCenter;

import app.controlcenter.ui.ControlCenterServiceConnection;
import app.controlcenter.ui.ControlsReorderCallback;
import app.controlcenter.ui.MoreItemAdapter;
import app.controlcenter.ui.SelectItemAdapter;
import app.controlcenter.ui.SelectItemListener;
import app.util.CollectionUtils;
import app.widget.DispatchClickListener;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import services.ControlCenterService;
import app.search.model.AppInfo2;

/**
 * "Customize controls": the controls shown in the control center's shortcut grid, in order, and
 * the ones that can still be added. Rows are dragged to reorder, removed with their minus button
 * and added with the plus button of the lower list. The running ControlCenterService is told when
 * the selection changed.
 */
public class ControlCenterControlsSetting extends AppCompatActivity implements SelectItemListener {
    /**
     * Both lists belong to the adapters; they are cleared and refilled in place and never
     * replaced, so the adapters keep seeing the current contents.
     */
    public final ArrayList selectedControls = new ArrayList();
    public final ArrayList moreControls = new ArrayList();
    public SelectItemAdapter selectedAdapter;
    public MoreItemAdapter moreAdapter;
    public ControlCenterService service;
    public ControlCenterServiceConnection connection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_center_controls_setting);
        boolean isDark = getIntent().getBooleanExtra("isDark", false);
        findViewById(R.id.controls_back).setOnClickListener(new DispatchClickListener(this, 13));
        SwipeMenuRecyclerViewControlCenter selectedList = findViewById(R.id.controls_selected_list);
        RecyclerView moreList = findViewById(R.id.controls_more_list);
        selectedAdapter = new SelectItemAdapter(selectedControls, isDark);
        // Both adapters report back to this activity as SelectItemListener.
        selectedAdapter.callback = this;
        moreAdapter = new MoreItemAdapter(moreControls, isDark);
        moreAdapter.listener = this;
        selectedList.setLayoutManager(new LinearLayoutManager(this));
        selectedList.setAdapter(selectedAdapter);
        moreList.setLayoutManager(new LinearLayoutManager(this));
        moreList.setAdapter(moreAdapter);
        ControlsReorderCallback reorderCallback = new ControlsReorderCallback(this);
        // Drag directions are up and down; swipe directions are 0, so the user cannot swipe rows
        // away.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // The result tells ItemTouchHelper whether the move was accepted.
                return reorderCallback.onItemMove(from, to);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                reorderCallback.onItemDismiss(viewHolder);
            }
        }).attachToRecyclerView(selectedList);
        refreshControls();
        // Defaults to false; when not enabled, connection and service stay null and onDestroy
        // skips the unbind.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_enable_control_center", false)) {
            connection = new ControlCenterServiceConnection(this);
            // BIND_AUTO_CREATE starts the service if it is not already running.
            bindService(new Intent(this, ControlCenterService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onDestroy() {
        if (connection != null) {
            // Boolean.TRUE.equals treats a null controlsChanged as false; the refresh also needs
            // the service field to have been set.
            if (service != null && Boolean.TRUE.equals(service.controlsChanged)) {
                service.refresh();
            }
            unbindService(connection);
            connection = null;
        }
        super.onDestroy();
    }

    /**
     * Rebuilds both lists from the saved selection: the selected controls in their saved order,
     * then every other control, the four built-in shortcuts first.
     */
    @Override
    public final void refreshControls() {
        ArrayList all = loadAllControls();
        selectedControls.clear();
        moreControls.clear();
        // For example, "A;B" gives ["A", "B"]; an empty string gives [""], which matches no
        // component.
        String[] selected = CollectionUtils.getSelectedControls(this).split(";");
        // The outer loop follows the saved order, so the selected list keeps that order; saved
        // entries with no installed match are skipped.
        for (String component : selected) {
            for (Object item : all) {
                // Compared with ComponentName.toString(), so each saved entry must be in that same
                // format.
                if (((AppInfo2) item).intent.getComponent().toString().equals(component)) {
                    selectedControls.add(item);
                    break;
                }
            }
        }
        for (Object item : all) {
            // contains checks against the catalogue objects just added, so each control ends up in
            // only one of the two lists.
            if (!selectedControls.contains(item)) {
                moreControls.add(item);
            }
        }
        // Both lists were rebuilt completely, so both adapters are told to redraw everything.
        selectedAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
    }

    public final ArrayList loadAllControls() {
        ArrayList all = new ArrayList();
        // The built-ins come first in a fixed order and are not sorted with the apps.
        all.add(createBuiltIn("controlCenterGallery", R.string.controls_setting_gallery, R.drawable.ic_gallery));
        all.add(createBuiltIn("controlCenterCalculator", R.string.controls_setting_calculator, R.drawable.ic_calculator));
        all.add(createBuiltIn("controlCenterCamera", R.string.controls_setting_camera, R.drawable.ic_camera));
        all.add(createBuiltIn("controlCenterClock", R.string.controls_setting_clock, R.drawable.ic_clock));
        PackageManager pm = getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = pm.queryIntentActivities(launcherIntent, 0);
        ArrayList apps = new ArrayList();
        for (ResolveInfo info : activities) {
            // This app's own activities are left out; its entries are the built-ins above.
            if (getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            AppInfo2 app = new AppInfo2();
            app.title = info.loadLabel(pm);
            app.icon = info.loadIcon(pm);
            // An explicit launch intent for that activity, carrying FLAG_ACTIVITY_NEW_TASK.
            app.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            apps.add(app);
        }
        // Sorted ignoring case; String.valueOf turns a null title into "null" instead of throwing.
        Collections.sort(apps, (a, b) -> String.valueOf(((AppInfo2) a).title).compareToIgnoreCase(String.valueOf(((AppInfo2) b).title)));
        all.addAll(apps);
        return all;
    }

    public final AppInfo2 createBuiltIn(String className, int titleRes, int iconRes) {
        AppInfo2 item = new AppInfo2();
        item.title = getString(titleRes);
        item.icon = getResources().getDrawable(iconRes);
        // The component is this package plus the bare class name, with no action, so its string
        // form is what refreshControls matches saved entries against.
        item.intent = new Intent().setComponent(new ComponentName(getPackageName(), className));
        return item;
    }
}
