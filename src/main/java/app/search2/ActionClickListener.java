/*
 * Routes a click from one of three list adapters to its action, chosen by the int kind passed to
 * the constructor. Kind 0 launches a recent app, logs an event and hides the soft keyboard. Kind 1
 * selects a calendar day, or asks for calendar permission when it is missing. Any other kind opens
 * the wallpaper detail screen. The data object and the adapter must match the kind, because each
 * branch casts both without checking.
 */
package app.search2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.Utilities;

import java.util.Date;

import app.search.model.AppInfo2;

import app.theme2.WallpaperData;

import app.sidebar.widget.CalendarWidget;
import app.sidebar.widget.DateAdapter;
import app.widget.BaseWidget;
import app.store.feed.WallpaperHost;

import app.listeners.PermissionRequester;

public final class ActionClickListener implements View.OnClickListener {
    public final Object data;
    public final RecyclerView.Adapter adapter;
    /**
     * Selects the branch in onClick: 0 pairs a RecentAppsAdapter with an AppInfo2, 1 pairs a
     * DateAdapter with a day string, and any other value pairs a WallpaperHost with a
     * WallpaperData; a wrong pairing throws ClassCastException.
     */
    public final int kind;

    public ActionClickListener(RecyclerView.Adapter adapter, Object data, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        Object data = this.data;
        RecyclerView.Adapter adapter = this.adapter;
        int kind = this.kind;
        switch (kind) {
            case 0:
                RecentAppsAdapter recentAppsAdapter = (RecentAppsAdapter) adapter;
                Intent launchIntent = ((AppInfo2) data).intent;
                // An app with no intent is ignored entirely: there is no launch, no event and no
                // keyboard change.
                if (launchIntent != null) {
                    try {
                        recentAppsAdapter.context.startActivity(launchIntent);
                    } catch (Exception e) {
                        // A failed launch only shows a toast, and the steps below still run.
                        Toast.makeText(recentAppsAdapter.context, "App not found", Toast.LENGTH_LONG).show();
                    }
                    // This event is logged whether or not the launch succeeded.
                    MobclickAgent.onEvent(recentAppsAdapter.context, "search_click_recent");
                    // The cast requires the adapter's context to be an Activity; flag 2 passed
                    // below is InputMethodManager.HIDE_NOT_ALWAYS.
                    View currentFocus = ((Activity) recentAppsAdapter.context).getCurrentFocus();
                    if (currentFocus != null) {
                        ((InputMethodManager) recentAppsAdapter.context.getSystemService("input_method"))
                                .hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
                    }
                }
                break;
            case 1:
                // Before Marshmallow the permission is granted at install time, so the check is
                // skipped; otherwise a result of 0 from the check counts as granted.
                if (!Utilities.ATLEAST_MARSHMALLOW
                        || PermissionRequester.checkReadCalendarPermission(((DateAdapter) adapter).widget.launcher) == 0) {
                    String str = (String) data;
                    // Only a non-empty, all-digit string is treated as a day of the month;
                    // anything else, such as a blank cell, is passed to the widget's own onClick.
                    if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
                        CalendarWidget calendarWidget = (CalendarWidget) ((DateAdapter) adapter).widget;
                        // The previous day is kept so that its cell can be redrawn as no longer
                        // selected.
                        int i2 = calendarWidget.selectedDay;
                        calendarWidget.selectedDay = Integer.parseInt(str);
                        // The date is today's date with the day of month replaced and the hour set
                        // to 0; minutes, seconds and milliseconds keep their current values.
                        Date date = new Date();
                        calendarWidget = (CalendarWidget) ((DateAdapter) adapter).widget;
                        date.setDate(calendarWidget.selectedDay);
                        date.setHours(0);
                        // Example: selectedDay was 3 and "15" is clicked, so the cells at
                        // days.indexOf("3") and days.indexOf("15") are both refreshed.
                        adapter.notifyItemChanged(calendarWidget.days.indexOf("" + i2));
                        adapter.notifyItemChanged(calendarWidget.days.indexOf("" + str));
                        calendarWidget.showDate(date.getTime());
                    } else {
                        ((DateAdapter) adapter).widget.onClick(view);
                    }
                } else {
                    BaseWidget baseWidget = (BaseWidget) ((DateAdapter) adapter).widget;
                    PermissionRequester.requestLauncherPermissions(baseWidget.launcher,
                            new String[]{"android.permission.READ_CALENDAR"});
                    // The widget is stored on the launcher so that it can be reached once the
                    // permission request finishes.
                    baseWidget.launcher.mPermissionReqBaseView = (BaseWidget) ((DateAdapter) adapter).widget;
                }
                break;
            default:
                MobclickThemeReceiver.logEvent(((WallpaperHost) adapter).context,
                        "theme_wallpaper_click_detail");
                Intent intent = new Intent(((WallpaperHost) adapter).context, WallpaperSetActivity.class);
                // The whole WallpaperData and its isPrime flag travel as separate extras to
                // WallpaperSetActivity.
                intent.putExtra("wallpaper_data", (WallpaperData) data);
                intent.putExtra("isPrimeWallpaper", ((WallpaperData) data).isPrime);
                ((WallpaperHost) adapter).context.startActivity(intent);
                break;
        }
    }
}
