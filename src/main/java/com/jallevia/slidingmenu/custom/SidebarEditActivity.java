/*
 * Screen for choosing which sidebar widgets appear and in what order. onCreate styles the window
 * and toolbar from the isDark extra and builds a fixed list of six candidate widget ids. It splits
 * the saved configuration into the selected list and puts every candidate not in it into the
 * unselected list. Two recycler views then show the lists through adapters built from this
 * activity. The selected list is reordered by long-press drag through moveListener, and the done
 * and cancel buttons get their own click listeners.
 */
package com.jallevia.slidingmenu.custom;

import app.widget.ActionClickListener;
import app.widget.ClickDispatcher;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.jallevia.launcher.SwipeMenuRecyclerViewMostUsed;
import com.jallevia.launcher.Utilities;

import java.util.ArrayList;
import java.util.Arrays;

import prefs.PrefsManager;

import widget.PageChangeHandler;
import app.sidebar.widget.ListDividerDecoration;
import app.sidebar.widget.SidebarAdapter;
import app.sidebar.widget.SidebarHolder;

public class SidebarEditActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public boolean isDark = false;
    /**
     * Raw lists holding String widget ids; candidateItems fixes the order in which unselected ids
     * are listed.
     */
    public final ArrayList candidateItems;
    public final ArrayList selectedItems;
    public final ArrayList unselectedItems;
    public static final int FLAG_NONE = 0;
    /**
     * Receives item moves from the selected list's long-press drag.
     */
    public final PageChangeHandler moveListener = new PageChangeHandler(this);
    public SwipeMenuRecyclerViewMostUsed selectedRecyclerView;
    public RecyclerView unselectedRecyclerView;
    public SidebarHolder selectedAdapter;
    public SidebarAdapter unselectedAdapter;

    public SidebarEditActivity() {
        candidateItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        unselectedItems = new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent extra means the light theme.
        isDark = this.getIntent().getBooleanExtra("isDark", false);
        // Set before setContentView so the inflated layout uses the chosen theme.
        setTheme(isDark ? R.style.Launcher_Dark : R.style.Launcher_DayNight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // setStatusBarColor only takes effect with this flag set; the status bar and toolbar
            // share one colour per theme.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor((isDark ?
                    Color.parseColor("#ff222222") : Color.parseColor("#ff42a5f5")));
        }
        this.setContentView(R.layout.sidebar_list_cfg_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        // Title and home-as-up are set only when the support action bar exists; the toolbar
        // background below is set either way.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Widget edit");
            toolbar.setTitleTextColor(Color.WHITE);
        }
        toolbar.setBackgroundColor(isDark ?
                Color.parseColor("#ff222222") : Color.parseColor("#ff42a5f5"));
        // The weather id depends on IS_IOS_LAUNCHER, so only one of the two weather ids is a
        // candidate.
        candidateItems.add(Utilities.IS_IOS_LAUNCHER ? "weather" : "weather_os14");
        candidateItems.add("recent");
        candidateItems.add("calendar");
        candidateItems.add("clock");
        candidateItems.add("text_clock");
        candidateItems.add("news");
        String selectCfg = PrefsManager.getInstance(this)
                .getStringOrResource(R.string.sidebar_list_cfg,
                        "sidebar_pref_name",
                        "sidebar_list_cfg");
        // The saved value is ids joined by ';', e.g. "recent;clock;theme" gives selected [recent,
        // clock] once "theme" is removed; an empty string splits to one empty id.
        String[] itemArray = selectCfg.split(";");
        selectedItems.addAll(Arrays.asList(itemArray));
        // ArrayList.remove(Object) drops only the first "theme".
        selectedItems.remove("theme");
        // Unselected keeps candidate order; for the example above it is the weather id, calendar,
        // text_clock and news. Saved ids outside the candidates stay selected, and duplicates are
        // kept.
        for (int i = 0; i < candidateItems.size(); i++) {
            if (!selectedItems.contains(candidateItems.get(i))) {
                unselectedItems.add((String) candidateItems.get(i));
            }
        }
        candidateItems.toString();
        selectedItems.toString();
        unselectedItems.toString();
        // set recycler views
        selectedRecyclerView = (SwipeMenuRecyclerViewMostUsed) findViewById(R.id.selected_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        selectedRecyclerView.setLayoutManager(mLayoutManager);
        selectedRecyclerView.setHasFixedSize(true);
        selectedRecyclerView.setNestedScrollingEnabled(false);
        selectedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ListDividerDecoration mineWallpaperHolder = new ListDividerDecoration(getApplicationContext());
        // The divider drawable follows the theme; the unselected list gets its own decoration
        // instance with the same choice.
        mineWallpaperHolder.setDrawable(
                getResources().
                        getDrawable(isDark ?
                        R.drawable.select_used_apps_divider_dark :
                        R.drawable.select_used_apps_divider));
        selectedRecyclerView.addItemDecoration(mineWallpaperHolder);
        // Only the selected list supports long-press drag, and its moves go to moveListener.
        selectedRecyclerView.setLongPressDragEnabled();
        selectedRecyclerView.setOnItemMoveListener(moveListener);
        unselectedRecyclerView = (RecyclerView) findViewById(R.id.unselected_recyclerview);
        LinearLayoutManager usLayoutManager = new LinearLayoutManager(this);
        unselectedRecyclerView.setLayoutManager(usLayoutManager);
        unselectedRecyclerView.setHasFixedSize(true);
        unselectedRecyclerView.setNestedScrollingEnabled(false);
        unselectedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ListDividerDecoration usdMineWallpaperHolder = new ListDividerDecoration(getApplicationContext());
        usdMineWallpaperHolder.setDrawable(getResources().
                getDrawable(isDark ?
                        R.drawable.select_used_apps_divider_dark :
                        R.drawable.select_used_apps_divider));
        unselectedRecyclerView.addItemDecoration(usdMineWallpaperHolder);
        // Both adapters receive the activity rather than a list.
        selectedAdapter = new SidebarHolder(this);
        selectedRecyclerView.setAdapter(selectedAdapter);
        unselectedAdapter = new SidebarAdapter(this);
        unselectedRecyclerView.setAdapter(unselectedAdapter);
        View done = findViewById(R.id.select_used_done);
        View cancel = findViewById(R.id.select_used_cancel);
        // Cancel and done use different listener classes, both constructed with this activity and
        // the code 16.
        cancel.setOnClickListener(new ActionClickListener(this, 16));
        done.setOnClickListener(new ClickDispatcher(this, 16));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
