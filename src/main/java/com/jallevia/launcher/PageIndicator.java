/*
 * Keeps one ImageView marker per child page of the PagedView given to setup, adding or removing
 * markers until the counts match. Every marker is restyled on each change: an oval, or a 3x-wide
 * rounded bar for the line type. The color comes from a shared preference, and only the active
 * marker is fully opaque. A marker tagged Boolean.FALSE is drawn hollow, meaning its page is
 * hidden. setActiveMarker and updateVisible keep this state current between setups.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import prefs.PrefsManager;

/**
 * The row of dots under a {@link PagedView}, one per page, the current one highlighted. Tapping a
 * dot moves to that page; hidden pages show a hollow dot.
 */
public class PageIndicator extends LinearLayout {
    public static final int INDICATOR_TYPE_DOT = 0;
    public static final int INDICATOR_TYPE_LINE = 1;

    /**
     * Index i of this list matches page i of mPagedView after each setup.
     */
    private final ArrayList<View> mMarkers = new ArrayList<View>();
    private PagedView mPagedView;
    /**
     * Starts at -1, so no marker shows as active until setActiveMarker or setup runs.
     */
    private int mActiveMarkerIndex = -1;
    private int mIndicatorType = INDICATOR_TYPE_DOT;
    /**
     * 7dp in pixels, e.g. 14px at density 2; it is used as the marker height, the dot width, and a
     * third of the line width.
     */
    private final int mMarkerSize;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mMarkerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
    }

    /**
     * Package accessors that return the live list and view, not copies.
     */
    static ArrayList<View> getMarkers(PageIndicator indicator) {
        return indicator.mMarkers;
    }

    static PagedView getPagedView(PageIndicator indicator) {
        return indicator.mPagedView;
    }

    /**
     * Only restyles; markers that already exist keep the width they were built with until a later
     * setup adds new ones.
     */
    public void setmIndicatorType(int type) {
        mIndicatorType = type;
        refreshMarkers();
    }

    private int getMarkerColor() {
        try {
            // The color is read from the stored weather widget color key each time a marker is
            // styled, and defaults to white.
            return getContext().getSharedPreferences(PrefsManager.getPreferencesName(getContext()), Context.MODE_PRIVATE)
                    .getInt("pref_weather_widget_color", Color.WHITE);
        } catch (RuntimeException e) {
            // Any runtime failure while reading the preference falls back to white.
            return Color.WHITE;
        }
    }

    /** Builds one marker per page of pagedView. */
    public void setup(PagedView pagedView) {
        mPagedView = pagedView;
        int count = pagedView.getChildCount();
        // Extra markers are removed from the end, so the markers that remain still match pages by
        // index.
        while (mMarkers.size() > count) {
            removeView(mMarkers.remove(mMarkers.size() - 1));
        }
        while (mMarkers.size() < count) {
            ImageView marker = new ImageView(getContext());
            // The line type is 3x the marker size wide (42px at 14px), while dots are square;
            // margins of half a marker size (7px) sit on both sides.
            int width = mIndicatorType == INDICATOR_TYPE_LINE ? mMarkerSize * 3 : mMarkerSize;
            LayoutParams lp = new LayoutParams(width, mMarkerSize);
            lp.leftMargin = lp.rightMargin = mMarkerSize / 2;
            // Each marker gets a listener built with this indicator and kind 4.
            marker.setOnClickListener(new Launcher$44(this, 4));
            addView(marker, lp);
            mMarkers.add(marker);
        }
        for (int i = 0; i < count; i++) {
            View page = pagedView.getChildAt(i);
            // Pages without PagedView$LayoutParams always count as visible; otherwise
            // disableVisible hides the page.
            boolean visible = !(page.getLayoutParams() instanceof PagedView$LayoutParams)
                    || !((PagedView$LayoutParams) page.getLayoutParams()).disableVisible;
            // Boolean.FALSE is the only non-null tag ever set, so applyMarkerStyle can compare it
            // with ==.
            mMarkers.get(i).setTag(visible ? null : Boolean.FALSE);
        }
        // getNextPage is used so that, during a snap, the target page shows as active.
        setActiveMarker(pagedView.getNextPage(), -1);
    }

    private void refreshMarkers() {
        for (int i = 0; i < mMarkers.size(); i++) {
            applyMarkerStyle(mMarkers.get(i), i == mActiveMarkerIndex);
        }
    }

    /**
     * A fresh drawable is made on each call; the 2px stroke is in raw pixels, not dp.
     */
    private void applyMarkerStyle(View marker, boolean active) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(mIndicatorType == INDICATOR_TYPE_LINE ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
        d.setCornerRadius(mMarkerSize / 2f);
        int color = getMarkerColor();
        if (marker.getTag() == Boolean.FALSE) {
            d.setColor(Color.TRANSPARENT);
            d.setStroke(2, color);
        } else {
            d.setColor(color);
        }
        marker.setBackground(d);
        // Inactive markers are drawn at 40% opacity on top of the same color.
        marker.setAlpha(active ? 1f : 0.4f);
    }

    /**
     * oldIndex is not read; every marker is restyled from mActiveMarkerIndex.
     */
    public void setActiveMarker(int index, int oldIndex) {
        mActiveMarkerIndex = index;
        refreshMarkers();
    }

    /** Shows page's marker hollow when the page is hidden. */
    public void updateVisible(int page, boolean visible) {
        // Page indexes outside the marker list are ignored without error.
        if (page >= 0 && page < mMarkers.size()) {
            mMarkers.get(page).setTag(visible ? null : Boolean.FALSE);
            refreshMarkers();
        }
    }
}
