/*
 * An activity that shows clock widget themes in a two-column grid and tracks which one is
 * selected. launch starts it with a start type and a drop flag, and stores a weak reference to the
 * launcher and a flag in static fields. onCreate reads the extras, loads the stored theme key for
 * type 102 and attaches listener objects to the buttons and the wallpaper-color switch. The theme
 * list is built on the first window focus change, marking the item whose key matches
 * selectedTheme, and onItemClick moves that mark. onDestroy uses the static reference to reopen
 * the launcher's widgets view when asked.
 */
package com.jallevia.widget.clock;

import app.ui.OkClickListener;

import app.widget.ActionClickListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.clicks.ThemeItem;
import app.clicks.ClockThemeAdapter;
import app.clicks.ClickDispatcher;

import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.databinding.ClockThemeListViewBinding;
import com.jallevia.launcher.setting.data.SettingData;

import app.controlcenter.toggle.TileKeyMapper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.listeners.WindowStyler;

public class ClockSettingActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public LayoutInflater inflater;

    /**
     * Kept in grid order, so a list index equals an adapter position.
     */
    public ArrayList<ThemeItem> themeItems = new ArrayList<>();
    /**
     * -1 means no item is marked as applied.
     */
    public int selectedIndex = -1;
    public ClockThemeAdapter adapter;
    public String selectedTheme;
    public int startType;
    public boolean isDropWidget;
    public ClockThemeListViewBinding binding;
    /**
     * Set to true in onCreate and cleared once the grid has been built, so the list is built only
     * once per onCreate.
     */
    public boolean needsInit = true;
    /**
     * When true, onDestroy does not reopen the widgets view.
     */
    public boolean skipWidgetsView = false;

    /**
     * Static, so the activity instance that launch starts can reach the launcher that started it;
     * weak, so it does not keep the launcher alive.
     */
    public static WeakReference activityRef;
    public static boolean showWidgetsOnExit;
    public boolean wallpaperColorAdapter = false;

    /**
     * Both static fields are written after startActivity, and they are read only in onDestroy. A
     * second launch overwrites both.
     */
    public static void launch(Launcher context, int type, boolean isDropWidget, boolean showWidgetsOnExit) {
        Intent intent = new Intent(context, ClockSettingActivity.class);
        intent.putExtra("extra_start_type", type);
        intent.putExtra("extra_is_drop_widget", isDropWidget);

        context.startActivity(intent);

        activityRef = new WeakReference<>(context);
        ClockSettingActivity.showWidgetsOnExit = showWidgetsOnExit;
    }

    /**
     * selectedIndex takes the list size before the add, which is the new item's index. If more
     * than one item is passed as selected, the last one wins.
     */
    public final void addTheme(int layoutId, String key, boolean selected) {
        if (selected) {
            selectedIndex = themeItems.size();
        }
        themeItems.add(new ThemeItem(layoutId, key, selected));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window is styled before super.onCreate and before the content view is set.
        WindowStyler.applyWindowStyle(getWindow());
        WindowStyler.applyWindowBars(getWindow());

        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.clock_theme_list_view);

        // A missing extra defaults to 102, the path that reads the stored theme key.
        startType = getIntent().getIntExtra("extra_start_type", 102);
        isDropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);

        themeItems = new ArrayList<>();

        // Type 101 sets a fixed value instead of reading the preference; any other type leaves
        // selectedTheme null, which TextUtils.equals matches to no key, so nothing starts
        // selected.
        switch (startType) {
            case 101: {
                selectedTheme = "";
                break;
            }

            case 102: {
                Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                // Falls back to the default theme string resource when no key is stored.
                selectedTheme = PreferenceManager.getDefaultSharedPreferences(ClockSettingActivity.this)
                        .getString("pref_widget_clock_theme_key",
                                getResources().getString(R.string.pref_default_clock_widget_theme));
                break;
            }
        }

        this.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        needsInit = true;

        // These three views are made visible only when that flag is set.
        if (Utilities.IS_XDROID_LAUNCHER) {
            this.binding.adaptWallpaperColor.setVisibility(View.VISIBLE);
            this.binding.dividerLine.setVisibility(View.VISIBLE);
            this.binding.clockColorTitle.setVisibility(View.VISIBLE);
        }

        // The switch takes neither focus nor clicks itself; its state comes from the preference
        // below, and its checked-change listener is attached further down.
        this.binding.wallpaperColorSwitch.setFocusable(false);
        this.binding.wallpaperColorSwitch.setClickable(false);
        wallpaperColorAdapter = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("clock_color_adapter_wallpaper", false);
        this.binding.wallpaperColorSwitch.setChecked(wallpaperColorAdapter);

        this.binding.adaptWallpaperColor.setOnClickListener(new ActionClickListener(this, 3));
        this.binding.wallpaperColorSwitch.setOnCheckedChangeListener(new TileKeyMapper(ClockSettingActivity.this, 2));
        this.binding.cancel.setOnClickListener(new ClickDispatcher(this, 0));
        this.binding.ok.setOnClickListener(new OkClickListener(this, 2));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // onWindowFocusChanged fires on both gaining and losing focus, so needsInit makes the grid
        // build on the first call only. The list is cleared first so items are never duplicated.
        if (needsInit) {
            themeItems.clear();
            // The order of these calls sets the grid order and the positions that onItemClick
            // receives.
            addTheme(R.layout.clock_widget_theme_default_13, "kk_clock_theme_key_default_13",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_13"));

            addTheme(R.layout.clock_widget_theme_default_14, "kk_clock_theme_key_default_14",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_14"));

            addTheme(R.layout.clock_widget_theme_default_15, "kk_clock_theme_key_default_15",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_15"));

            addTheme(R.layout.clock_widget_theme_default_16, "kk_clock_theme_key_default_16",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_16"));

            addTheme(R.layout.clock_widget_theme_default_first, "kk_clock_theme_key_default_first",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_first"));

            addTheme(R.layout.clock_widget_theme_default_second, "kk_clock_theme_key_default_second",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_second"));

            addTheme(R.layout.clock_widget_theme_default_third, "kk_clock_theme_key_default_third",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_third"));

            addTheme(R.layout.clock_widget_theme_default_4, "kk_clock_theme_key_default_fourth",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_fourth"));

            addTheme(R.layout.clock_widget_theme_default_5, "kk_clock_theme_key_default_fifth",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_fifth"));

            addTheme(R.layout.clock_widget_theme_default_6, "kk_clock_theme_key_default_6",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_6"));

            addTheme(R.layout.clock_widget_theme_default_7, "kk_clock_theme_key_default_7",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_7"));

            addTheme(R.layout.clock_widget_theme_default_8, "kk_clock_theme_key_default_8",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_8"));

            addTheme(R.layout.clock_widget_theme_default_9, "kk_clock_theme_key_default_9",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_9"));

            addTheme(R.layout.clock_widget_theme_default_10, "kk_clock_theme_key_default_10",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_10"));

            addTheme(R.layout.clock_widget_theme_default_11, "kk_clock_theme_key_default_11",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_11"));

            addTheme(R.layout.clock_widget_theme_default_12, "kk_clock_theme_key_default_12",
                    TextUtils.equals(selectedTheme, "kk_clock_theme_key_default_12"));

            // The adapter is given this same list object, so changes to applied in onItemClick
            // show up after notifyItemChanged.
            adapter = new ClockThemeAdapter(inflater, themeItems);
            adapter.colorEnabled = wallpaperColorAdapter;
            adapter.itemClickListener = this;

            // A vertical grid with two columns.
            binding.clockRvView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
            binding.clockRvView.setAdapter(adapter);

            needsInit = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The launcher is reopened only while the weak reference still points to it and neither
        // flag blocks it.
        Reference ref = activityRef;
        if (ref != null && ref.get() != null) {
            if ((!skipWidgetsView) && showWidgetsOnExit) {
                Launcher launcher = (Launcher) activityRef.get();
                launcher.showWidgetsView(true);
            }
            // Clearing the reference makes later onDestroy calls skip this block until launch
            // stores a new reference.
            activityRef.clear();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Clicking the item that is already selected changes nothing. Otherwise the new item is
        // marked applied, the old one is unmarked, and both positions are refreshed. For example,
        // with item 2 selected, a click on 5 marks 5, unmarks 2, notifies 5 and 2, and sets
        // selectedIndex to 5.
        ThemeItem item = themeItems.get(position);

        if (position == selectedIndex) {
            return;
        }

        // Only the in-memory key changes here; nothing in this method writes it to preferences.
        selectedTheme = item.key;

        item.applied = true;

        if (selectedIndex != -1) {
            themeItems.get(selectedIndex).applied = false;
        }

        if (adapter != null) {
            adapter.notifyItemChanged(position);
            adapter.notifyItemChanged(selectedIndex);
        }

        selectedIndex = position;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The analytics agent is paired with the lifecycle: pause here, resume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
