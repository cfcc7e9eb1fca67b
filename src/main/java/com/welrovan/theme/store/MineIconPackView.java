/*
 * Shows, in a grid, the installed apps that answer several launcher theme and icon-pack intents.
 * loadThemes rebuilds the list and a package-to-position map, skips packages an earlier query
 * already found, and marks the entry whose package equals currentPackage. Tapping an entry opens
 * an apply or uninstall choice handled by IconPackClickListener. Applying shows a progress dialog
 * and posts a ThemeApplyTask to run shortly after on the UI thread.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.store.feed.ThemeApplyTask;
import app.store.feed.ThemeAdapter;
import app.store.feed.IconPackClickListener;

import app.util.CollectionUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.theme2.ThemeInfo;

public class MineIconPackView extends TabView implements AdapterView.OnItemClickListener {
    public static final int DEFAULT_MODE = 0;
    public final Context context;
    /**
     * Null until the first loadThemes call. After that, each reload clears and refills the same
     * list object.
     */
    public ArrayList themeItems;
    public GridView gridView;
    public ThemeAdapter themeAdapter;
    /**
     * Maps each package name to the position value given to its entry.
     */
    public HashMap packageIndex;
    /**
     * Read during loadThemes, so it must be set before a load for the checked mark to reflect it.
     * setCurrentPackage falls back to this app's package when given null.
     */
    public String currentPackage;
    public ProgressDialog progressDialog;

    public MineIconPackView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    public MineIconPackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    public MineIconPackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        gridView = findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        packageIndex = new HashMap();
        // Themes are loaded before any adapter exists. When nothing is found, the empty layout is
        // inflated into this view and no adapter is attached.
        loadThemes();
        if (themeAdapter != null) {
            themeAdapter.release();
        }
        if (themeItems.isEmpty()) {
            LayoutInflater.from(context).inflate(R.layout.layout_theme_empty, this, true);
        } else {
            themeAdapter = new ThemeAdapter(context, themeItems);
            gridView.setAdapter(themeAdapter);
        }
    }

    @Override
    public final void onDestroy() {
        // Relies on onCreate having run, since themeItems and packageIndex are created there.
        if (themeAdapter != null) {
            themeAdapter.release();
        }
        themeItems.clear();
        packageIndex.clear();
    }

    @Override
    public final void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
        if (this.currentPackage == null) {
            this.currentPackage = context.getPackageName();
        }
    }
    
    @Override
    public final void refresh() {
        // Refills themeItems in place, then notifies the existing adapter if one was created.
        loadThemes();
        if (themeAdapter != null) {
            themeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each entry's position is the list size at the start of the call plus its index in this
     * batch, counted whether or not the entry is added. For example, with 3 items already present
     * and a batch whose first entry is a duplicate, the second entry gets position 4. Duplicates
     * are found by a linear scan on package name, so the first query that finds a package wins.
     */
    public final void collectThemes(PackageManager pm, List activities) {
        int index = themeItems.size();
        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo activity = (ResolveInfo) activities.get(i);
            ThemeInfo themeInfo = new ThemeInfo();
            themeInfo.packageName = activity.activityInfo.packageName;
            themeInfo.themeName = activity.activityInfo.loadLabel(pm).toString();
            themeInfo.isChecked = TextUtils.equals(themeInfo.packageName, currentPackage);
            themeInfo.position = index + i;
            boolean isRepeated = false;
            for (Object thete : themeItems) {
                if (TextUtils.equals(((ThemeInfo) thete).packageName, themeInfo.packageName)) {
                    isRepeated = true;
                    break;
                }
            }
            if (!isRepeated) {
                themeItems.add(themeInfo);
                packageIndex.put(themeInfo.packageName, themeInfo.position);
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Dialog item 0 is apply and item 1 is uninstall. The listener receives the clicked
        // position and the package name.
        final String theme = ((ThemeInfo) themeItems.get(position)).packageName;
        ArrayList coll = new ArrayList();
        coll.add(context.getString(R.string.theme_apply));
        coll.add(context.getString(R.string.theme_uninstall));
        new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                .setItems((CharSequence[]) coll.toArray(new String[0]), new IconPackClickListener(this, position, theme))
                .show();
    }

    public final void applyThemeAt(final int position) {
        // Out-of-range positions and the entry that is already applied are ignored, and no dialog
        // appears for them.
        if (themeItems.size() <= position) {
            return;
        }
        ThemeInfo info = (ThemeInfo) themeItems.get(position);
        if (info.isChecked) {
            return;
        }

        // The progress dialog is shown first, and the apply task is posted 100 ms later on this
        // view's UI thread, which gives the dialog a chance to draw.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.applying_theme));
        progressDialog.show();

        postDelayed(new ThemeApplyTask(this, position), 100L);
    }

    public final void loadThemes() {
        if (themeItems == null) {
            themeItems = new ArrayList();
        } else {
            themeItems.clear();
        }
        if (packageIndex == null) {
            packageIndex = new HashMap();
        } else {
            packageIndex.clear();
        }
        // actionName starts as the out-of-memory event. A normal finish returns before anything is
        // logged, an Exception switches the name to the exception event, and an OutOfMemoryError
        // keeps the default. Entries gathered before a failure stay in the list.
        String actionName = "oom_initThemeData";
        try {
            PackageManager pm = context.getPackageManager();
            Intent themeIntent1 = new Intent("com.gau.go.launcherex.theme");
            collectThemes(pm, pm.queryIntentActivities(themeIntent1, 0));
            Intent themeIntent2 = new Intent("org.adw.launcher.THEMES");
            collectThemes(pm, pm.queryIntentActivities(themeIntent2, 0));
            Intent themeIntent3 = new Intent("com.oplus.launcher.themes");
            collectThemes(pm, pm.queryIntentActivities(themeIntent3, 0));
            // The last two queries match the MAIN action plus a category, rather than a dedicated
            // action.
            Intent themeIntent7 = new Intent("android.intent.action.MAIN");
            themeIntent7.addCategory("com.fede.launcher.THEME_ICONPACK");
            collectThemes(pm, pm.queryIntentActivities(themeIntent7, 0));
            Intent themeIntent8 = new Intent("android.intent.action.MAIN");
            themeIntent8.addCategory("com.anddoes.launcher.THEME");
            collectThemes(pm, pm.queryIntentActivities(themeIntent8, 0));
            return;
        } catch (Exception ex) {
            actionName = "ex_initThemeData";
        } catch (OutOfMemoryError out) {
            // actionName already reports the out-of-memory case
        }
        CollectionUtils.logEvent(context, "ThemeStore", actionName);
    }
}
