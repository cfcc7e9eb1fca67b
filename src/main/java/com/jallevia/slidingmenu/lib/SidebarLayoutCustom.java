/*
 * Builds a sidebar's widget column from a semicolon-separated key list read through PrefsManager,
 * adding one view per known key to contentContainer. Margins and header indents are scaled from
 * the screen's size and the launcher icon size. A static needsRebuild flag makes the next window
 * visibility change empty the column and build it again. refresh recolors the title for dark or
 * light backgrounds.
 */
package com.jallevia.slidingmenu.lib;

import app.widget.ClickDispatcher2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import dispatch.DispatchRunnable;

import com.model.x.launcher.R;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.CurrentWeather;
import com.jallevia.launcher.Insettable;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.blur.BlurDrawable$OnColorModeChange;
import com.jallevia.launcher.graphics.IconNormalizer;
import com.jallevia.launcher.util.UIUtil;
import com.jallevia.launcher.views.ObservableNestedScrollView;
import com.jallevia.slidingmenu.custom.SidebarClockWidget;
import com.jallevia.slidingmenu.custom.SidebarTaboolaNews;

import java.util.ArrayList;
import java.util.HashSet;

import prefs.PrefsManager;

import app.sidebar.widget.SuggestWidget;
import app.sidebar.widget.CalendarWidget;
import app.sidebar.widget.FlipWidget;
import app.sidebar.widget.WeatherWidgetView;
import app.sidebar.widget.ClockWidget;

import sidebar.ApplyMarginsRunnable;

public class SidebarLayoutCustom extends FrameLayout implements Insettable, BlurDrawable$OnColorModeChange {

    /**
     * Widget fields are assigned by populateWidgets when the config lists the matching key.
     */
    public WeatherWidgetView weatherWidget;
    public SidebarClockWidget clockWidget;
    public WeatherWidgetView weatherOs14Widget;
    public SuggestWidget suggestWidget;
    public CalendarWidget calendarWidget;
    public ClockWidget osColorWidget;
    public SidebarTaboolaNews newsWidget;
    public ConstraintLayout rootLayout;
    /**
     * Gets its left padding and a click listener on each build.
     */
    public BlurConstraintLayout blurContainer;
    public View placeholderView;
    /**
     * Recolored by refresh; nothing happens while it is null.
     */
    public TextView titleText;
    public ProgressBar progressBar;
    public ObservableNestedScrollView scrollView;
    /**
     * Column that populateWidgets fills and a rebuild empties.
     */
    public ViewGroup contentContainer;
    public final Context baseContext;
    /**
     * Static, so one request is shared by all instances and consumed by the first whose window
     * visibility changes.
     */
    public static boolean needsRebuild = false;

    /**
     * Holds the suggest and weather widgets registered during a build; cleared with the views on
     * rebuild.
     */
    public final HashSet refreshableWidgets = new HashSet<>();

    /**
     * Requires contentContainer and blurContainer to be non-null. Example: a smaller screen
     * dimension of 1080 gives verticalMargin 75, topMargin 33 and horizontalMargin 30 after each
     * cast to int.
     */
    public final void populateWidgets(Context context) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        float widthMultiplier = 0.07f;

        int minDimension = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int verticalMargin = (int) (widthMultiplier * minDimension);
        Math.max(verticalMargin, UIUtil.getStatusBarHeight(context));

        int topMargin = (int) (verticalMargin * 0.45f);
        int horizontalMargin = (int) (minDimension * 0.028f);

        LinearLayout.LayoutParams baseParams = new LinearLayout.LayoutParams(-1, -2);
        baseParams.topMargin = topMargin;

        DisplayMetrics displayMetrics = metrics;
        int iconSize = Utilities.getIconSize(context, 1);
        // overlapShift takes 88.4% of the screen width less 16dp, removes four icon widths,
        // divides by 8, adds 8dp, then adds half the icon's normalization margin. Example: width
        // 1080, density 2.625 (16dp is 42px, 8dp is 21px) and iconSize 150 give (954.72 - 42 -
        // 600) / 8 + 21 = 60.09 before the icon term.
        float targetWidth = screenWidth * 0.884f;
        float paddingPx = Utilities.pxFromDp(16.0f, displayMetrics);
        float remainingWidth = targetWidth - paddingPx;
        float availableWidth = (remainingWidth - iconSize * 4) / 8.0f + Utilities.pxFromDp(8.0f, displayMetrics);
        float overlapAdjustment = (1.0f - IconNormalizer.S_ICON_RATIO) / 2.0f;
        int overlapShift = (int) ((overlapAdjustment * iconSize) + availableWidth);
        String cfg = PrefsManager.getInstance(context).getStringOrResource(R.string.sidebar_list_cfg, "sidebar_pref_name", "sidebar_list_cfg");
        // An empty entry, as between two adjacent semicolons, matches no key below and adds
        // nothing.
        String[] keys = cfg.split(";");

        // Weather, calendar and clock entries are replaced by a single flip widget at the top
        if (Utilities.IS_OS14_LAUNCHER) {
            ArrayList list = new ArrayList();
            boolean hasSpecialWidget = false;
            for (int i = 0; i < keys.length; i++) {
                if (TextUtils.equals("weather", keys[i])
                        || TextUtils.equals("calendar", keys[i])
                        || TextUtils.equals("weather_os14", keys[i])
                        || TextUtils.equals("clock", keys[i])) {
                    hasSpecialWidget = true;
                } else {
                    list.add(keys[i]);
                }
            }
            // Example: "recent;weather;news;clock" becomes flip, recent, news; a list with none of
            // the four keys keeps its order and gets no flip.
            if (hasSpecialWidget) {
                list.add(0, "flip");
            }
            keys = (String[]) list.toArray(new String[0]);
        }

        int marginLeft = overlapShift - Utilities.pxFromDp(8.0f, displayMetrics);
        // The container's left padding is overlapShift less 8dp.
        blurContainer.setPadding(marginLeft, 0, 0, 0);

        boolean newsAdded = false;

        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            // Fresh params per entry, since the flip case zeroes its side margins and must not
            // affect other widgets.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.topMargin = topMargin;
            lp.leftMargin = horizontalMargin;
            lp.rightMargin = horizontalMargin;

            // Unknown keys keep code -1 and match no case, so they add nothing.
            int w = -1;
            key.getClass();
            switch (key) {
                case "text_clock":
                    w = 0;
                    break;
                case "recent":
                    w = 1;
                    break;
                case "weather_os14":
                    w = 2;
                    break;
                case "calendar":
                    w = 3;
                    break;
                case "news":
                    w = 5;
                    break;
                case "weather":
                    w = 7;
                    break;
                case "clock":
                    w = 6;
                    break;
                case "flip":
                    w = 4;
                    break;
            }
            switch (w) {
                case 0:
                    clockWidget = new SidebarClockWidget(context, null);
                    clockWidget.setLayoutParams(lp);
                    contentContainer.addView(clockWidget, lp);
                    clockWidget.updateTime();
                    break;

                case 1:
                    suggestWidget = new SuggestWidget(context);
                    suggestWidget.setId(R.id.suggest_content);
                    suggestWidget.setLayoutParams(lp);
                    contentContainer.addView(suggestWidget, lp);
                    suggestWidget.scheduleUpdate();
                    refreshableWidgets.add(suggestWidget);
                    // The header's left padding becomes overlapShift; its other paddings are kept.
                    View suggestHeader = suggestWidget.findViewById(R.id.header_widget_layout);
                    if (suggestHeader != null) {
                        suggestHeader.setPadding(overlapShift, suggestHeader.getPaddingTop(), suggestHeader.getPaddingRight(), suggestHeader.getPaddingBottom());
                    }
                    break;

                case 2:
                    weatherOs14Widget = new WeatherWidgetView(context);
                    weatherOs14Widget.setId(R.id.weather_content);
                    weatherOs14Widget.setLayoutParams(lp);
                    contentContainer.addView(weatherOs14Widget, lp);
                    // Saved weather that parses is passed to a DispatchRunnable run through
                    // CommonUtils.execute; otherwise the widget is bound with no data.
                    CurrentWeather currentWeather = WidgetWeatherActivity.parseCurrentWeather(WidgetWeatherActivity.getSavedWeather(getContext()), null);
                    if (currentWeather != null) {
                        CommonUtils.execute(new DispatchRunnable(5, this, currentWeather), null);
                    } else {
                        weatherOs14Widget.bindWeather(null, null);
                    }
                    View weatherOs14Header = weatherOs14Widget.findViewById(R.id.header_widget_layout);
                    if (weatherOs14Header != null) {
                        weatherOs14Header.setPadding(overlapShift, weatherOs14Header.getPaddingTop(), weatherOs14Header.getPaddingRight(), weatherOs14Header.getPaddingBottom());
                    }
                    break;

                case 4:
                    // The flip widget spans the full width, without side margins.
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                    FlipWidget flipWidget = new FlipWidget(getContext());
                    flipWidget.setLayoutParams(lp);
                    contentContainer.addView(flipWidget, lp);
                    flipWidget.onUpdateData();
                    break;

                case 5:
                    // News adds no view in the loop; the flag only triggers the posted
                    // ApplyMarginsRunnable afterward.
                    newsAdded = true;
                    break;

                case 7:
                    weatherWidget = new WeatherWidgetView(context);
                    View weatherHeader = weatherWidget.findViewById(R.id.header_widget_layout);
                    if (weatherHeader != null) {
                        weatherHeader.setPadding(overlapShift, weatherHeader.getPaddingTop(), weatherHeader.getPaddingRight(), weatherHeader.getPaddingBottom());
                    }
                    weatherWidget.setId(R.id.weather_content);
                    weatherWidget.setLayoutParams(lp);
                    contentContainer.addView(weatherWidget, lp);
                    weatherWidget.onUpdated(null);
                    refreshableWidgets.add(weatherWidget);
                    break;

                case 3:
                    calendarWidget = new CalendarWidget(context);
                    calendarWidget.setId(R.id.calendar_content);
                    calendarWidget.setLayoutParams(lp);
                    contentContainer.addView(calendarWidget, lp);
                    calendarWidget.setupCalendar();
                    break;

                case 6:
                    // Separate params with the same values as lp.
                    LinearLayout.LayoutParams clockLp = new LinearLayout.LayoutParams(-1, -2);
                    clockLp.topMargin = topMargin;
                    clockLp.leftMargin = horizontalMargin;
                    clockLp.rightMargin = horizontalMargin;
                    osColorWidget = new ClockWidget(context);
                    osColorWidget.setId(R.id.os_color_4x2_content);
                    osColorWidget.setLayoutParams(clockLp);
                    contentContainer.addView(osColorWidget, clockLp);
                    osColorWidget.getClass();
                    break;

            }
        }


        blurContainer.setOnClickListener(new ClickDispatcher2(context, 27));


        if (newsAdded) {
            // Posted, so it runs on the view's message queue after this build returns, with the
            // margins computed here.
            post(new ApplyMarginsRunnable(this, topMargin, horizontalMargin, context));
        }


        // Added last, so the spacer sits below every widget; its height is set two seconds later.
        spacerView = new View(context);

        LinearLayout.LayoutParams spacerLp = new LinearLayout.LayoutParams(-1, -2);
        contentContainer.postDelayed(() -> {
            // Once laid out, the spacer keeps the last widget clear of the navigation bar.
            int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            // Height is 0 when the platform defines no navigation_bar_height dimension.
            spacerLp.height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
            spacerView.setLayoutParams(spacerLp);
        }, 2000L);
        contentContainer.addView(spacerView, spacerLp);
    }

    /**
     * Trailing spacer below the widgets; replaced on each build.
     */
    public View spacerView = null;

    public SidebarLayoutCustom(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SidebarLayoutCustom(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Keeps the construction context and removes any background.
        this.baseContext = context;
        ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundDrawable(null);
    }

    public boolean readyFlag = true;
    public boolean loadingFlag = false;

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (needsRebuild) {
            ViewGroup vg = contentContainer;
            if (vg != null) {
                vg.removeAllViews();
                refreshableWidgets.clear();
                populateWidgets(getContext());
            }
            needsRebuild = false;
        }
    }

    @Override
    public final void refresh(boolean isDark) {
        if (titleText == null) return;
        if (isDark) {
            titleText.setTextColor(Color.BLACK);
            Drawable d = titleText.getCompoundDrawables()[0];
            if (d == null) return;
            d.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        } else {
            titleText.setTextColor(Color.WHITE);
            Drawable d = titleText.getCompoundDrawables()[0];
            if (d == null) return;
            d.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
    }


    @Override
    public final void setInsets(Rect rect) {
    }
}
