/*
 * Hosts a vertical, snapping pager of widgets in one launcher cell, followed by an add page. Each
 * config's page list is stored in shared preferences as one string: saveWidgets writes it,
 * loadWidgets parses it, and reloadPages turns it into host views and indicator dots.
 * onSharedPreferenceChanged reruns reloadPages when this config's key changes. onMeasure caches
 * the tallest page height until updateAppWidgetSize clears it. showConfigSheet opens the
 * configuration sheet at the current page and attaches an observer that ties preference listening
 * to the sheet's lifecycle.
 */
package com.jallevia.widget.flip;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.CommonUtils;
import app.widget.BaseWidget;
import app.rahmen.PhotoWidget;

import com.model.x.launcher.R;
import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.ItemInfo;
import com.jallevia.launcher.LauncherKKWidgetHost;

import java.util.ArrayList;

import app.util.ActivityUtil;

public class FlipWidgetView extends BaseWidget
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public RecyclerView recyclerView;

    /**
     * Side in pixels of each indicator dot and width of the indicator column; initViews sets it to
     * 2.8% of the shorter screen side.
     */
    public int indicatorSize;

    public FlipPageAdapter adapter;
    public LinearLayout indicatorLayout;

    /**
     * Pages in stored order with the add page always last; reloadPages rebuilds the list while
     * holding a lock on this view.
     */
    public final ArrayList<View> pages = new ArrayList<>();
    /**
     * Tallest measured page height; a value of zero or less makes onMeasure measure the pages
     * again.
     */
    public int cachedHeight;
    /**
     * File holding every config's page list; the view listens to it only while a configuration
     * sheet is started.
     */
    public final SharedPreferences prefs;

    /**
     * Selects which stored list this view shows; zero or a negative value loads no stored pages,
     * leaving only the add page.
     */
    public final int configId;
    /**
     * Chooses the default sheet spans when the tag is not an ItemInfo: 1 gives 4x1, 2 gives 4x2,
     * and anything else gives 2x2.
     */
    public final int sizeType;
    public PagerSnapHelper snapHelper;

    public FlipWidgetView(Context context, int configId, int sizeType) {
        super(context);
        this.configId = configId;
        this.sizeType = sizeType;
        reloadPages();
        prefs = context.getSharedPreferences(FLIP_WIDGET_CONFIG_PREF_KEY, Context.MODE_PRIVATE);
    }

    @Override
    public final void initViews() {
        super.initViews();
        LayoutInflater.from(launcher).inflate(R.layout.flip_widget_view, widgetContainer, true);
        indicatorLayout = findViewById(R.id.flip_widget_indicator);
        // The alpha byte is zero in both colors, so the container's gradient is fully transparent
        // behind the pages.
        widgetContainer.gradientEndColor = widgetContainer.gradientStartColor = 0x00FFFFFF;
        recyclerView = findViewById(R.id.flip_rv);
        View indicatorContainer = findViewById(R.id.flip_blur);
        float indicatorRatio = 0.028f;
        adapter = new FlipPageAdapter(this);
        // For example, a 1080x2400 screen gives (int)(0.028 * 1080) = 30 pixels.
        indicatorSize = (int) (indicatorRatio * Math.min(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels));
        ViewGroup.MarginLayoutParams indicatorParams =
                (ViewGroup.MarginLayoutParams) indicatorContainer.getLayoutParams();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicatorLayout.getLayoutParams();
        layoutParams.width = indicatorSize;

        // The snap helper makes each fling settle on a single page, and showConfigSheet later
        // reads that page back as the current one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new FlipItemOffsetDecoration());
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new FlipScrollListener(this));

    }

    @Override
    public final void onUpdateData() {
        // Forwards the refresh only to pages that are BaseWidget instances; other pages are
        // skipped.
        for (View page : pages) {
            if (page instanceof BaseWidget) {
                ((BaseWidget) page).onUpdateData();
            }
        }
    }

    /* Until a height is cached, each page gets this widget's cell spans and is measured;
     * the tallest page sets the cached height used for the container and the pager.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each page gets the full incoming height spec, so pages may measure to different heights
        // and the tallest wins; pages of 300 and 420 pixels cache 420.
        if (cachedHeight <= 0) {

            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY);
            for (View page : pages) {
                // The cell spans are copied onto each page so every page sizes itself for the same
                // cell area as this view.
                ViewGroup.LayoutParams parentLayoutParams = getLayoutParams();
                if (page instanceof BaseWidget && parentLayoutParams instanceof CellLayout.LayoutParams) {
                    BaseWidget pageWidget = ((BaseWidget) page);
                    CellLayout.LayoutParams params =
                            (CellLayout.LayoutParams) parentLayoutParams;
                    pageWidget.cellVSpan = params.cellVSpan;
                    pageWidget.cellHSpan = params.cellHSpan;
                }
                // The layout request drops any stale measurement, so the page measures again with
                // the newly copied spans.
                page.requestLayout();
                page.measure(childWidthSpec, heightMeasureSpec);
                cachedHeight = Math.max(cachedHeight, page.getMeasuredHeight());
            }

        }
        // The incoming height spec is never used here; the height always comes from the cached
        // value.
        setMeasuredDimension(width, cachedHeight);


        // The container and the pager are both forced to exactly the padded width and the cached
        // height, pinned to the top center.
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) widgetContainer.getLayoutParams();
        layoutParams.height = cachedHeight;
        layoutParams.width = width;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        int containerWidthSpec =
                MeasureSpec.makeMeasureSpec(width - getPaddingRight() - getPaddingLeft(),
                        MeasureSpec.EXACTLY);
        int containerHeightSpec =
                MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);

        widgetContainer.measure(containerWidthSpec, containerHeightSpec);
        recyclerView.measure(containerWidthSpec, containerHeightSpec);
    }


    /**
     * Name of the preferences file shared by saveWidgets, loadWidgets, removeWidgets and the
     * constructor.
     */
    private static final String FLIP_WIDGET_CONFIG_PREF_KEY = "flip_widget_config_pref";

    /**
     * Writes a config's pages as "id;type;;" entries, so ids [12, 40] with types [0, 8087] become
     * "12;0;;40;8087;;". If the two lists differ in length, nothing is written. The key is built
     * by CommonUtils.concatIntSuffix from configId and the prefix.
     */
    public static void saveWidgets(Context context,
                                   ArrayList<Integer> widgetTypes,
                                   ArrayList<Integer> widgetIds,
                                   int configId) {
        SharedPreferences prefs =
                context.getSharedPreferences(FLIP_WIDGET_CONFIG_PREF_KEY, Context.MODE_PRIVATE);
        if (widgetTypes.size() != widgetIds.size()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < widgetIds.size(); i++) {
            ids.append(widgetIds.get(i))
                    .append(";")
                    .append(widgetTypes.get(i))
                    .append(";;");
        }

        String key = CommonUtils.concatIntSuffix(configId, "flip_widget_cfg_widget_key_");
        // commit writes synchronously, and any registered listener is told of the changed key.
        prefs.edit().putString(key, new String(ids)).commit();
    }

    /**
     * Clears per-page data before deleting the list: type 8087 pages go to
     * PhotoWidget.removeWidgetData, type 8091 pages go to ActivityUtil.removeWidgetData, and other
     * types only lose their entry.
     */
    public static void removeWidgets(Context context, int configId) {
        ArrayList<Integer> hostTypes = new ArrayList<>();
        ArrayList<Integer> widgetIds = new ArrayList<>();
        loadWidgets(context, hostTypes, widgetIds, configId);
        if (hostTypes.size() == widgetIds.size()) {
            for (int i = 0; i < hostTypes.size(); i++) {
                int hostType = hostTypes.get(i);
                int widgetId = widgetIds.get(i);
                if (hostType == 8087) {
                    PhotoWidget.removeWidgetData(context, widgetId);
                } else if (hostType == 8091) {
                    ActivityUtil.removeWidgetData(context, widgetId);
                }
            }
        }
        String key = "flip_widget_cfg_widget_key_" + configId;
        SharedPreferences prefs =
                context.getSharedPreferences(FLIP_WIDGET_CONFIG_PREF_KEY, Context.MODE_PRIVATE);
        prefs.edit().remove(key).commit();
    }

    /**
     * Appends to the caller's lists rather than clearing them. The stored value is split on ";;"
     * and then on ";", and only entries with exactly two integer parts are kept. A missing key
     * reads as "", which yields nothing. Both parts are parsed before either add, so an entry such
     * as "12;x" is skipped whole and the two lists stay index-aligned.
     */
    public static void loadWidgets(Context context, ArrayList<Integer> hostTypes, ArrayList<Integer> widgetIds,
                                   int configId) {
        SharedPreferences prefs =
                context.getSharedPreferences(FLIP_WIDGET_CONFIG_PREF_KEY, Context.MODE_PRIVATE);
        String key = "flip_widget_cfg_widget_key_" + configId;
        String[] values = prefs.getString(key, "").split(";;");
        for (String pair : values) {
            String[] pairs = pair.split(";");
            if (pairs.length == 2) {
                try {
                    int widgetId = Integer.valueOf(pairs[0]);
                    int hostType = Integer.parseInt(pairs[1]);
                    widgetIds.add(widgetId);
                    hostTypes.add(hostType);
                } catch (NumberFormatException ignored) {

                }
            }

        }
    }

    /**
     * Rebuilds pages and dots from storage. An entry with a positive type is created through
     * photoHost; any other type goes through the app widget host, but only if the manager still
     * has info for that id. An entry whose view cannot be made gets neither a page nor a dot,
     * which keeps the dot count equal to the page count.
     */
    public final void reloadPages() {
        synchronized (this) {
            pages.clear();
            ArrayList<Integer> hostTypes = new ArrayList<>();
            ArrayList<Integer> widgetIds = new ArrayList<>();
            indicatorLayout.removeAllViews();
            if (configId > 0) {
                loadWidgets(getContext(), hostTypes, widgetIds, configId);
                LauncherKKWidgetHost photoHost = launcher.getKKWidgetHost();
                AppWidgetHost appWidgetHost = launcher.getAppWidgetHost();
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(launcher);
                for (int i = 0; i < widgetIds.size(); i++) {
                    final int id = widgetIds.get(i);
                    final int type = hostTypes.get(i);
                    FrameLayout hostView = null;
                    if (type > 0) {
                        hostView = photoHost.createView(getContext(), type, null, id);
                    } else {
                        AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(id);
                        if (info != null)
                            hostView = appWidgetHost.createView(launcher, id, info);
                    }
                    if (hostView != null) {
                        pages.add(hostView);
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(indicatorSize,
                                        indicatorSize);
                        ImageView imageView = new ImageView(launcher);
                        imageView.setImageResource(R.drawable.ic_pageindicator_current);
                        indicatorLayout.addView(imageView, layoutParams);
                    }
                }
            }
            // The add page is added on every reload, even when configId is not positive, so the
            // pager is never empty.
            View add = LayoutInflater.from(launcher).inflate(R.layout.flip_widget_empty, this,
                    false);
            add.setOnClickListener(v -> showConfigSheet());
            pages.add(add);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            ImageView imageView = new ImageView(launcher);
            imageView.setImageResource(R.drawable.ic_pageindicator_current);
            indicatorLayout.addView(imageView, layoutParams);
            // A fresh adapter is set so the pager binds the rebuilt list from scratch.
            adapter = new FlipPageAdapter(this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only this config's key triggers a rebuild; changes to other configs in the same file are
        // ignored.
        if (TextUtils.equals(key, "flip_widget_cfg_widget_key_" + configId)) {
            reloadPages();
        }
    }

    @Override
    public final void updateAppWidgetSize(Object newOptions, int minWidth, int minHeight, int maxWidth,
                                          int maxHeight) {
        // Resetting the cache makes the next onMeasure measure the pages for the new size, and the
        // adapter refresh rebinds them.
        cachedHeight = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The flip widget's "settings" quick action: opens its configuration sheet. */
    public final void openSettings() {
        showConfigSheet();
    }

    public final void showConfigSheet() {
        int spanX = 4;
        int spanY = 1;
        if (sizeType == 1) {
            spanX = 4;
            spanY = 1;
        } else if (sizeType == 2) {
            spanX = 4;
            spanY = 2;
        } else {
            spanX = 2;
            spanY = 2;
        }
        // Spans from an ItemInfo tag override the sizeType defaults, so a resized widget passes
        // its actual spans to the sheet.
        Object originalTag = getTag();
        if (originalTag instanceof ItemInfo) {
            spanX = ((ItemInfo) originalTag).spanX;
            spanY = ((ItemInfo) originalTag).spanY;
        }
        FlipWidgetConfigBottomSheet bottomSheet =
                new FlipWidgetConfigBottomSheet(launcher, configId, spanX, spanY, getMeasuredWidth(), getMeasuredHeight());
        // The sheet opens on the page the snap helper currently rests on, or on page 0 when no
        // view is snapped.
        View page = snapHelper.findSnapView(recyclerView.getLayoutManager());
        int currentPage = 0;
        if (page != null && recyclerView.getLayoutManager() != null) {
            currentPage = recyclerView.getLayoutManager().getPosition(page);
        }
        bottomSheet.setCurrentPage(currentPage);
        bottomSheet.show(launcher.getSupportFragmentManager(), "FlipWidgetFrame");
        Lifecycle lifecycle = bottomSheet.getLifecycle();
        // A lifecycle observer added after show still receives catch-up events, so its onStart
        // registers the preference listener once the sheet starts.
        lifecycle.addObserver(new FlipWidgetBottomSheetObserver(this, bottomSheet));
    }
}
