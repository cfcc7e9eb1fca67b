/*
 * Screen where the user drags app icons into a custom drawer order. onCreate copies the model's
 * app list, passes it through two Launcher helpers, and calls loadAndSortApps. When nothing is
 * stored, that method sorts the apps by name and queues a record for each one. Otherwise it orders
 * the apps by their stored indices, and persistSortApps inserts records for any apps that lack
 * one. The mode-0 AppGridAdapter reads this same apps list. The reorder listener moves an app
 * within it and rewrites the index of each stored record whose position changed. sortAppMap,
 * pendingSortApps and changedItems are shared by these steps and by AppOrderComparator.
 */
package com.jallevia.draggablegridviewpager;

import app.widget.ActionClickListener;
import app.widget.DispatchClickListener;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.BaseAppCompatActivity;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.LauncherModel;
import com.jallevia.launcher.data.DrawerResortManager;
import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class DraggableGridViewPagerTestActivity extends BaseAppCompatActivity {

	/**
	 * Shown for any app whose icon bitmap is missing or recycled.
	 */
	public Drawable defaultIcon;

	public DraggableGridViewPager pager;
	public AppGridAdapter gridAdapter;
	public ArrayList<AppInfo> apps;
	public HashMap<String, DrawerResortManager.SortApps> sortAppMap;
	/**
	 * Records built but not yet inserted; persistSortApps gives each one a database id and then
	 * clears the list.
	 */
	public ArrayList<DrawerResortManager.SortApps> pendingSortApps;
	public DrawerResortManager resortManager;
	/**
	 * Stored records whose index changed through dragging; a record still in pendingSortApps is
	 * never added here, so it is not both inserted and updated.
	 */
	public ArrayList<DrawerResortManager.SortApps> changedItems;
	public ArrayList<AppInfo> newItems;
	public boolean isDefaultOrder;
	/**
	 * Highest stored sId; new inserts are numbered above it.
	 */
	public int maxSortId;
	/**
	 * Highest stored sIndex; AppOrderComparator numbers apps without a record upward from here.
	 */
	public int maxSortIndex;
	public boolean nightMode;
	
	public DraggableGridViewPagerTestActivity() {
		isDefaultOrder = false;
		maxSortId = 0;
		maxSortIndex = 0;
		nightMode = false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#6A63FF"));
		}
		setContentView(R.layout.draggable_grid_view_pager_test);
		final Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.sort_style_custom);
		toolbar.setBackgroundColor(-9804801);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		final LauncherAppState appState = LauncherAppState.getInstance(this);
		nightMode = SettingData.getNightModeEnable(getApplicationContext());

		// A cloned list, so sorting and dragging here reorder this list and not the model's.
		apps = (ArrayList<AppInfo>) appState.getModel().mBgAllAppsList.data.clone();
		Launcher.hideAndPfolderAppIfNeeds(this, apps);
		Launcher.folderAppIfNeeds(apps);

		pendingSortApps = new ArrayList<>();
		changedItems = new ArrayList<>();
		newItems = new ArrayList<>();
		sortAppMap = new HashMap<>();

		defaultIcon = appState.getIconCache().getFullResDefaultActivityIcon();

		resortManager = DrawerResortManager.getInstance(this);
		try {
			// Any exception from loading or sorting is swallowed, so the grid still opens with
			// apps in whatever order they have.
			loadAndSortApps();
		} catch (Exception ex) {
		}

		pager = findViewById(R.id.draggable_grid_view_pager);
		gridAdapter = new AppGridAdapter(this, this);

		final DraggableGridViewPager pagerView = pager;
		final PagerDataObserver observer = pagerView.dataSetObserver;
		// An adapter already on the pager is unhooked from the observer, its views are removed,
		// and the pager is reset to page 0 before the new adapter is set.
		Adapter adapter = pagerView.adapter;
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
			pagerView.removeAllViews();
			pagerView.currentPage = 0;
			pagerView.scrollTo(0, 0);
		}
		pagerView.adapter = gridAdapter;

		gridAdapter.registerDataSetObserver(observer);
		// Every cell is built up front, with no recycled view, giving one child per app.
		for (int i = 0; i < pagerView.adapter.getCount(); i++) {
			final View view = pagerView.adapter.getView(i, null, pagerView);
			pagerView.addView(view);
		}

		pagerView.itemClickListener = new EmptyItemClickListener();
		pagerView.itemLongClickListener = new ConsumingItemLongClickListener();
		// Example: moving from 2 to 5 takes the app out at index 2, so the apps at 3, 4 and 5
		// shift down one, and then puts it back at index 5.
		pagerView.reorderListener = (oldIndex, newIndex) -> {
			Object item = gridAdapter.getItem(oldIndex);
			gridAdapter.setNotifyOnChange(false);
			gridAdapter.remove(item);
			gridAdapter.insert(item, newIndex);
			gridAdapter.notifyDataSetChanged();
			// Every app takes its new position as its sort index; records already in the
			// database are queued for an update when the order is saved.
			for (int i = 0; i < apps.size(); i++) {
				DrawerResortManager.SortApps sortApp = sortAppMap.get(apps.get(i).componentName.flattenToString());
				// Apps without a stored record are skipped here.
				if (sortApp != null && sortApp.sIndex != i) {
					sortApp.sIndex = i;
					if (!pendingSortApps.contains(sortApp) && !changedItems.contains(sortApp)) {
						changedItems.add(sortApp);
					}
				}
			}
		};

		final TextView cancel = findViewById(R.id.cancel);
		final TextView done = findViewById(R.id.done);

		cancel.setOnClickListener(new DispatchClickListener(this, 3));
		done.setOnClickListener(new ActionClickListener(this, 5));
	}
	
	@Override
	public final void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}

	@Override
	public final void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	@Override
	public final void onDestroy() {
		// The shared lists are emptied before the activity is torn down.
		sortAppMap.clear();
		pendingSortApps.clear();
		newItems.clear();
		changedItems.clear();
		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			// The toolbar's up arrow acts like the back key.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	public final void loadAndSortApps() {
		ArrayList<DrawerResortManager.SortApps> sortApps = resortManager.getSortApps();
		// An empty store means no custom order has been saved yet.
		if (sortApps.size() == 0) {
			// init
			isDefaultOrder = true;

			Collections.sort(apps, LauncherModel.getAppNameComparator());
			// persistSortApps reads isDefaultOrder, so the flag must be set before this call; in
			// this branch it only queues records and inserts nothing.
			persistSortApps(sortApps);
		} else {
			isDefaultOrder = false;
			sortAppMap.clear();
			for (DrawerResortManager.SortApps a : sortApps) {
				sortAppMap.put(a.sComponentName, a);

				// Example: stored indices 0, 4 and 9 leave maxSortIndex at 9, so the first app
				// without a record is given index 10.
				maxSortIndex = a.sIndex > maxSortIndex ? a.sIndex : maxSortIndex;
				maxSortId = a.sId > maxSortId ? a.sId : maxSortId;
			}

			// While sorting, the comparator queues apps that have no record in pendingSortApps,
			// and the call below inserts them.
			Collections.sort(apps, new AppOrderComparator(this));
			persistSortApps(sortApps);
		}
	}

	public final void persistSortApps(ArrayList<DrawerResortManager.SortApps> sortApps) {
		int length = apps.size();
		if (isDefaultOrder) {
			for (int j = 0; j < length; j++) {
				AppInfo info = apps.get(j);
				DrawerResortManager.SortApps sortApp = new DrawerResortManager.SortApps();
				sortApp.sAppName = info.title.toString();
				sortApp.sComponentName = info.componentName.flattenToString();
				sortApp.sIndex = j;
				sortAppMap.put(sortApp.sComponentName, sortApp);
				pendingSortApps.add(sortApp);
			}
		} else {
			sortApps.size();
			// Nothing is inserted when every app already had a record.
			if (pendingSortApps.isEmpty()) {
				return;
			}

			// persist
			if (resortManager == null) {
				resortManager = DrawerResortManager.getInstance(this);
			}

			int c = 0;
			if (pendingSortApps.size() > 0) {
				c = pendingSortApps.size();
				for (int j = 0; j < c; j++) {
					DrawerResortManager.SortApps sa = pendingSortApps.get(j);
					// Example: maxSortId 12 with three pending records passes 13, 14 and 15 to
					// insert.
					int index = maxSortId + j + 1;
					long id = resortManager.insert(sa, index);
					// A result of -1 is treated as a failed insert: the record keeps its old id,
					// and the map is left unchanged.
					if (id != -1) {
						sa.sId = (int) id;
						sortAppMap.put(sa.sComponentName, sa);
					}
				}
				pendingSortApps.clear();
			}
		}
	}
}
