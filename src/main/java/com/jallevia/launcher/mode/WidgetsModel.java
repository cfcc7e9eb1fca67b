/*
 * Builds the widget list by asking AppWidgetManager for the installed providers and then appending
 * the fixed CUSTOM_WIDGETS table. Each entry is grouped by package into mWidgetsList, while
 * mRawList keeps the underlying provider objects in the order they were read. updateAndClone
 * rebuilds both under the object's lock and hands back a copy, so callers can filter that copy
 * with filterSpanXY without touching the model. Copies get fresh lists per package but share the
 * WidgetItem objects and the package keys.
 */
package com.jallevia.launcher.mode;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.jallevia.launcher.LauncherAppWidgetInfo;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The widgets offered to the user, grouped by package: the installed system widgets and the
 * launcher's own widgets (listed under the launcher's package).
 */
public class WidgetsModel implements Cloneable {

    /** The launcher's own widgets: type (its appWidgetId), spanX, spanY, label. */
    private static final int[][] CUSTOM_WIDGETS = {
            {8001, 2, 2, R.string.widget_ios_clock},
            {8002, 4, 2, R.string.widget_ios_clock},
            {8003, 4, 4, R.string.widget_ios_clock},
            {8010, 4, 2, R.string.widget_digital_clock},
            {8011, 3, 2, R.string.widget_digital_clock},
            {8012, 4, 2, R.string.widget_digital_clock},
            {8020, 4, 2, R.string.widget_calendar},
            {8021, 2, 2, R.string.widget_calendar},
            {8030, 2, 2, R.string.widget_photo_frame},
            {8040, 2, 2, R.string.widget_gallery},
            {8041, 2, 2, R.string.photo_random_widget},
            {8050, 4, 2, R.string.widget_weather},
            {8051, 4, 2, R.string.widget_weather},
            {8052, 4, 2, R.string.widget_weather},
            {8060, 2, 2, R.string.widget_battery},
            {8061, 2, 2, R.string.widget_switches},
            {8062, 4, 2, R.string.widget_notify_control},
            {8081, 4, 1, R.string.widget_search},
            {8087, 2, 2, R.string.widget_photo_frame},
            {8089, 4, 2, R.string.widget_flip},
            {8090, 2, 2, R.string.widget_clock},
            {8091, 2, 2, R.string.widget_free_style},
            {8092, 4, 2, R.string.parallax_wallpaper_title},
    };

    /**
     * Package to its widgets; items share a list only when their keys are equal under
     * PackageItemInfo's equals and hashCode.
     */
    public final HashMap<PackageItemInfo, ArrayList<WidgetItem>> mWidgetsList;
    /**
     * Mixed list of AppWidgetProviderInfo and LauncherAppWidgetInfo objects, with the system
     * providers first and the launcher's own after them.
     */
    private final ArrayList<Object> mRawList;

    public WidgetsModel() {
        mWidgetsList = new HashMap<>();
        mRawList = new ArrayList<>();
    }

    private WidgetsModel(WidgetsModel model) {
        mWidgetsList = new HashMap<>();
        for (Map.Entry<PackageItemInfo, ArrayList<WidgetItem>> e : model.mWidgetsList.entrySet()) {
            mWidgetsList.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        mRawList = new ArrayList<>(model.mRawList);
    }

    /**
     * Reads the raw list, so filtering mWidgetsList with filterSpanXY does not change the answer.
     */
    public synchronized boolean isEmpty() {
        return mRawList.isEmpty();
    }

    /** Every provider of the list: AppWidgetProviderInfo and LauncherAppWidgetInfo. */
    public ArrayList<Object> getRawList() {
        // Returns the model's own list rather than a copy, so changes made through it show up
        // here.
        return mRawList;
    }

    @Override
    public synchronized WidgetsModel clone() {
        return new WidgetsModel(this);
    }

    /** Reads the installed widgets again and returns a copy of the new list. */
    public synchronized WidgetsModel updateAndClone(Context context) {
        // Both collections are emptied first so a rebuild never keeps entries from an earlier
        // read.
        mWidgetsList.clear();
        mRawList.clear();
        PackageManager pm = context.getPackageManager();
        List<AppWidgetProviderInfo> providers;
        try {
            providers = AppWidgetManager.getInstance(context).getInstalledProviders();
        } catch (Exception e) {
            providers = new ArrayList<>();
        }
        for (AppWidgetProviderInfo info : providers) {
            ComponentName provider = info.provider;
            // Providers without a component cannot be grouped by package and are skipped.
            if (provider == null) {
                continue;
            }
            CharSequence label = info.loadLabel(pm);
            // Cell span from the minimum size, at least 1: minWidth 110 gives (110 + 70) / 74 = 2,
            // while 0 gives 70 / 74 = 0, raised to 1.
            int spanX = Math.max(1, (info.minWidth + 70) / 74);
            int spanY = Math.max(1, (info.minHeight + 70) / 74);
            add(new PackageItemInfo(provider.getPackageName()),
                    new WidgetItem(info, label == null ? provider.getShortClassName() : label.toString(), spanX, spanY));
            mRawList.add(info);
        }
        PackageItemInfo own = new PackageItemInfo(context.getPackageName());
        for (int[] w : CUSTOM_WIDGETS) {
            // The table's first value serves as the widget id, and the component name under the
            // launcher's package is built from it.
            LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(w[0], new ComponentName(context.getPackageName(), "custom_widget_" + w[0]));
            info.itemType = 5;
            // The current and the minimum span are both set from the table.
            info.spanX = info.minSpanX = w[1];
            info.spanY = info.minSpanY = w[2];
            add(own, new WidgetItem(info, context.getString(w[3])));
            mRawList.add(info);
        }
        // Returns a copy while this instance keeps the fresh lists.
        return clone();
    }

    private void add(PackageItemInfo pkg, WidgetItem item) {
        // Creates the package's list on first use, so no package key maps to an empty list here.
        ArrayList<WidgetItem> items = mWidgetsList.get(pkg);
        if (items == null) {
            items = new ArrayList<>();
            mWidgetsList.put(pkg, items);
        }
        items.add(item);
    }

    /** Keeps only the widgets that fit in spanX by spanY cells. */
    public synchronized void filterSpanXY(int spanX, int spanY) {
        Iterator<Map.Entry<PackageItemInfo, ArrayList<WidgetItem>>> it = mWidgetsList.entrySet().iterator();
        while (it.hasNext()) {
            ArrayList<WidgetItem> items = it.next().getValue();
            Iterator<WidgetItem> items2 = items.iterator();
            while (items2.hasNext()) {
                WidgetItem item = items2.next();
                // Removes a widget wider or taller than the given cells; an item exactly at the
                // limits stays.
                if (item.spanX > spanX || item.spanY > spanY) {
                    items2.remove();
                }
            }
            // Packages left without widgets are dropped, so the map holds no empty lists.
            if (items.isEmpty()) {
                it.remove();
            }
        }
    }
}
