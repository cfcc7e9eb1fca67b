/*
 * Rebuilds a scrolling list from the model's map: one header row with the app's label, followed by
 * one clickable preview row per widget, each tagged with its WidgetItem. A tap reads the tag back
 * and either hands the item to the flip-widget callback or turns it into a pending widget on the
 * Launcher's current drop layout. onClick places a widget only when the view's context is the
 * Launcher. addWidgets may be called again, since it clears the rows and the count first.
 */
package com.jallevia.launcher.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherAppWidgetProviderInfo;
import com.jallevia.launcher.PagedViewWidget;
import com.jallevia.launcher.PendingAddItemInfo;
import com.jallevia.launcher.Workspace;
import com.jallevia.launcher.mode.PackageItemInfo;
import com.jallevia.launcher.mode.WidgetItem;
import com.jallevia.launcher.mode.WidgetsModel;
import com.jallevia.widget.flip.FlipWidgetCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * The widget list: every widget of the {@link WidgetsModel} grouped by app. Tapping one adds it
 * to the current home screen page at the first free area of its size.
 */
public class WidgetsContainerView extends FrameLayout implements View.OnClickListener {
    private final LinearLayout mList;
    private final ScrollView mContent;
    /**
     * Counts widget rows only, not headers, so a model whose apps list no widgets still reads as
     * empty.
     */
    private int mCount;
    /** Set by the flip widget's config sheet: a tap then picks the widget instead of adding it. */
    private FlipWidgetCallback mFlipWidgetSelect;

    public WidgetsContainerView(Context context) {
        this(context, null);
    }

    public WidgetsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        // The ScrollView is the content that getContentView hands out, while the rows go into
        // mList inside it.
        mContent = scroll;
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mList);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(0xcc000000);
    }

    public void setFlipWidgetSelect(FlipWidgetCallback callback) {
        mFlipWidgetSelect = callback;
    }

    /** The scrolling list of widgets. */
    public View getContentView() {
        return mContent;
    }

    public boolean isEmpty() {
        return mCount == 0;
    }

    /** Shows the widgets of model, one section per app. */
    public void addWidgets(WidgetsModel model) {
        mList.removeAllViews();
        mCount = 0;
        Context context = getContext();
        // Sections follow the map's iteration order.
        for (Map.Entry<PackageItemInfo, ArrayList<WidgetItem>> entry : model.mWidgetsList.entrySet()) {
            TextView header = new TextView(context);
            header.setText(appLabel(entry.getKey().packageName));
            header.setTextColor(0xffffffff);
            header.setPadding(24, 24, 24, 8);
            mList.addView(header);
            for (WidgetItem item : entry.getValue()) {
                PagedViewWidget widget = new PagedViewWidget(context);
                Drawable preview = null;
                if (item.widgetInfo != null) {
                    // Falls back from the preview image to the provider's icon, and to no image at
                    // all when loading throws, so one failing provider does not stop the list from
                    // being built.
                    try {
                        preview = item.widgetInfo.loadPreviewImage(context, 0);
                        if (preview == null) {
                            preview = item.widgetInfo.loadIcon(context, 0);
                        }
                    } catch (RuntimeException e) {
                        preview = null;
                    }
                }
                widget.applyFromWidget(item.label, item.spanX, item.spanY, preview);
                // The tag is what onClick reads back to find the widget.
                widget.setTag(item);
                widget.setOnClickListener(this);
                mList.addView(widget);
                mCount++;
            }
        }
    }

    /**
     * Falls back to the raw package name when the package can't be looked up, for example after it
     * has been uninstalled.
     */
    private CharSequence appLabel(String packageName) {
        try {
            return getContext().getPackageManager().getApplicationLabel(
                    getContext().getPackageManager().getApplicationInfo(packageName, 0));
        } catch (Exception e) {
            return packageName;
        }
    }

    @Override
    public void onClick(View v) {
        // Only widget rows carry a WidgetItem tag.
        if (!(v.getTag() instanceof WidgetItem)) {
            return;
        }
        WidgetItem item = (WidgetItem) v.getTag();
        // The callback stays set until setFlipWidgetSelect replaces it, so until then every tap
        // only reports the choice and nothing is added to the workspace.
        if (mFlipWidgetSelect != null) {
            mFlipWidgetSelect.onWidgetSelected(item);
            return;
        }
        if (!(getContext() instanceof Launcher)) {
            return;
        }
        Launcher launcher = (Launcher) getContext();
        Workspace workspace = launcher.mWorkspace;
        CellLayout layout = workspace.getCurrentDropLayout();
        if (layout == null) {
            return;
        }
        PendingAddItemInfo pending;
        // Prefers the launcher's own widget info; otherwise it converts the system provider info.
        if (item.launcherWidgetInfo != null) {
            pending = new PendingAddWidgetInfo(item.launcherWidgetInfo);
        } else {
            AppWidgetProviderInfo info = item.widgetInfo;
            pending = new PendingAddWidgetInfo(launcher, LauncherAppWidgetProviderInfo.fromProviderInfo(info));
        }
        // Spans are raised to at least 1, so an item that reports 0 still asks for a 1 by 1 area.
        pending.spanX = Math.max(1, item.spanX);
        pending.spanY = Math.max(1, item.spanY);
        int[] cell = new int[2];
        // findCellForSpan writes the free cell's coordinates into cell. When no area of that size
        // is free, the out-of-space message is shown and nothing is added.
        if (!layout.findCellForSpan(cell, pending.spanX, pending.spanY)) {
            android.widget.Toast.makeText(launcher, com.model.x.launcher.R.string.out_of_space,
                    android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // The workspace is shown and overview mode is left before the pending item is handed to
        // the workspace with its cell.
        launcher.showWorkspace(true);
        workspace.exitOverviewMode(true);
        workspace.addPendingItem(pending, cell);
    }
}
