/*
 * Builds a vertically snapping pager of sidebar widget pages, one per name in the
 * semicolon-separated sidebar_list_cfg preference, with a column of indicator dots beside it.
 * initViews creates the calendar, clock and weather pages, stores them in pages for FlipAdapter,
 * and starts loading data for the calendar and weather pages. onMeasure gives every page the
 * height of the tallest one by writing that height into each page's own height field, then sizes
 * itself and the pager to match. initViews must run before measuring or onUpdateData, since both
 * walk pages.
 */
package app.sidebar.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.CommonUtils;
import app.widget.BaseWidget;
import prefs.PrefsManager;

import com.model.x.launcher.R;
import com.weather.widget.CurrentWeather;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;

public final class FlipWidget extends BaseWidget {

    /**
     * Page views in config order; every entry is both a BaseWidget and a View, which onMeasure
     * relies on when it casts.
     */
    public ArrayList pages;

    public FlipAdapter adapter;
    public LinearLayout indicator;
    public RecyclerView pager;
    /**
     * Shared page height. It is 0 until the first measure, and after that it only grows.
     */
    public int pageHeight;

    public FlipWidget(Context context) {
        super(context);
    }

    @Override
    public final void initViews() {
        super.initViews();
        LayoutInflater.from(launcher).inflate(R.layout.sidebar_flip_widget,
                widgetContainer, true);
        indicator = findViewById(R.id.flip_widget_indicator);
        // Both gradient ends have alpha 0, so the container's gradient does not show.
        widgetContainer.gradientStartColor = 0x00FFFFFF;
        widgetContainer.gradientEndColor = 0x00FFFFFF;
        pager = findViewById(R.id.flip_rv);
        View blur = findViewById(R.id.flip_blur);
        adapter = new FlipAdapter(this);
        pages = new ArrayList();
        String items = PrefsManager.getInstance(launcher).
                getStringOrResource(R.string.sidebar_list_cfg,
                        "sidebar_pref_name", "sidebar_list_cfg");
        // Example: "clock;weather" yields two pages in that order. An unknown name leaves view
        // null and is skipped, so it gets no page and no dot. A repeated name makes a second page
        // with the same id.
        String[] widgets = items.split(";");

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int size = Math.min(screenWidth, screenHeight);
        // Dot size is 2.8% of the shorter screen side: 1080 × 2340 px gives (int) 30.24 = 30 px.
        // The blur view's side margins reuse the same value.
        int indicatorSize = (int) (0.028f * size);

        ViewGroup.MarginLayoutParams blurLayoutParams = (ViewGroup.MarginLayoutParams)
                blur.getLayoutParams();
        blurLayoutParams.leftMargin = blurLayoutParams.rightMargin
                = indicatorSize;

        ViewGroup.MarginLayoutParams indicatorLayoutParams = (ViewGroup.MarginLayoutParams)
                indicator.getLayoutParams();
        indicatorLayoutParams.width = indicatorSize;

        for (int i = 0; i < widgets.length; i++) {
            View view = null;
            switch (widgets[i]) {
                case "calendar":
                    CalendarWidget calendarWidget = new CalendarWidget(launcher);
                    calendarWidget.setId(R.id.calendar_content);
                    view = calendarWidget;
                    // The calendar is the only page asked to load its data at creation.
                    calendarWidget.onUpdateData();
                    break;
                case "clock":
                    ClockWidget clockWidget = new ClockWidget(launcher);
                    clockWidget.setId(R.id.os_color_4x2_content);
                    view = clockWidget;
                    break;
                case "weather":
                case "weather_os14":
                    final WeatherWidgetView weatherWidget = new WeatherWidgetView(launcher);
                    weatherWidget.setId(R.id.weather_content);
                    view = weatherWidget;
                    // When the saved weather parses, binding is handed to WeatherBindTask through
                    // runAsync; otherwise the empty state is shown right away.
                    CurrentWeather weather = WidgetWeatherActivity.parseCurrentWeather(
                            WidgetWeatherActivity.getSavedWeather(getContext()), null);
                    if (weather != null) {
                        CommonUtils.runAsync(new WeatherBindTask(this,
                                weather, weatherWidget, 0), null);
                    } else {
                        weatherWidget.bindWeather(null, null);
                    }
                    break;
            }
            // Each accepted page gets exactly one indicator dot, so the number of dots matches the
            // number of pages.
            if (view instanceof BaseWidget) {
                pages.add(view);
                addIndicator(indicatorSize);
            }
        }
        // A vertical list combined with PagerSnapHelper makes each fling settle on a single page.
        // The same helper is also passed to SnapScrollListener.
        pager.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        pager.setAdapter(adapter);
        pager.addItemDecoration(new SpacingDecoration());
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(pager);
        pager.addOnScrollListener(new SnapScrollListener(this, pagerSnapHelper));
    }

    /**
     * Refreshes every page by calling its own onUpdateData.
     */
    @Override
    public final void onUpdateData() {
        // Non-widget entries are skipped; pages only ever holds widgets added in initViews.
        for (int i = 0; i < pages.size(); i++) {
            Object object = pages.get(i);
            if (object instanceof BaseWidget) {
                BaseWidget widget = (BaseWidget) object;
                widget.onUpdateData();
            }
        }
    }

    /**
     * Appends a size × size dot to the indicator column; every dot uses the same current-page
     * drawable here.
     */
    public final void addIndicator(int size) {
        ImageView view = new ImageView(launcher);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(size, size);
        view.setImageResource(R.drawable.ic_pageindicator_current);
        indicator.addView(view, layoutParams);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*
         *  All pages share the tallest page's height; a changed calendar height
         *  is passed on to the weather page
         */
        boolean calendarChanged = false;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // First pass: each page is measured at this view's width minus padding, and the largest
        // height is kept. Example: calendar 300, clock 260 and weather 280 give pageHeight 300,
        // which is then written to all three pages.
        if (pageHeight <= 0) {
            int execeptPadding = MeasureSpec.getSize(widthMeasureSpec)
                    - getPaddingLeft() - getPaddingRight();
            int measureSpec = MeasureSpec.makeMeasureSpec(execeptPadding, MeasureSpec.EXACTLY);
            for (int i = 0; i < pages.size(); i++) {
                View view = (View) pages.get(i);
                view.requestLayout();
                if (view instanceof CalendarWidget) {
                    CalendarWidget chronusWidget = (CalendarWidget) view;
                    chronusWidget.onWindowVisibilityChanged(View.VISIBLE);
                }
                view.measure(measureSpec, heightMeasureSpec);
                pageHeight = Math.max(pageHeight, view.getMeasuredHeight());
            }
            for (int i = 0; i < pages.size(); i++) {
                View view = (View) pages.get(i);
                if (view instanceof WeatherWidgetView) {
                    ((WeatherWidgetView) view).height = pageHeight;
                } else if (view instanceof ClockWidget) {
                    ((ClockWidget) view).heightOverride = pageHeight;
                } else if (view instanceof CalendarWidget) {
                    ((CalendarWidget) view).height = pageHeight;
                }
            }
        } else {
            // Later passes only react to the calendar growing past the shared height; the shared
            // height can grow but never shrink.
            for (int i = 0; i < pages.size(); i++) {
                View view = (View) pages.get(i);
                if (view instanceof CalendarWidget) {
                    if (view.getMeasuredHeight() > pageHeight) {
                        pageHeight = Math.max(view.getMeasuredHeight(), pageHeight);
                        // calendarChanged is set only when an adapter exists to rebind the pages.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            calendarChanged = true;
                        }
                    }
                }
            }
            // Only weather pages take the new height here; clock and calendar keep the value
            // written in the first pass.
            if (calendarChanged) {
                for (int i = 0; i < pages.size(); i++) {
                    View view = (View) pages.get(i);
                    if (view instanceof WeatherWidgetView) {
                        ((WeatherWidgetView) view).height = pageHeight;
                    }
                }
            }
        }

        // With no pages, pageHeight stays 0. This view then measures 0 tall, and every later pass
        // runs the first branch again.
        setMeasuredDimension(width, pageHeight);
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) widgetContainer.getLayoutParams();
        layoutParams.height = pageHeight;
        layoutParams.width = width;
        layoutParams.gravity = Gravity.CENTER | Gravity.TOP;
        int execeptPadding = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingRight() - getPaddingLeft();
        int measureSpec = MeasureSpec.makeMeasureSpec(execeptPadding, MeasureSpec.EXACTLY);
        // The container and the pager are both measured exactly at content width by pageHeight,
        // whatever the incoming height spec was.
        int itemHeightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.height,
                MeasureSpec.EXACTLY);
        widgetContainer.measure(measureSpec, itemHeightMeasureSpec);
        pager.measure(measureSpec, itemHeightMeasureSpec);
    }
}
