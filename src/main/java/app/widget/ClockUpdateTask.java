/*
 * Runs one of many small UI and background jobs, chosen by an integer kind and applied to a target
 * object given at construction. Several kinds refresh clock displays: digital text clocks read the
 * current time and format it, an analog widget turns its hands by computed angles, and the themed
 * clock view loads dial and hand images from built-in resources or from an external theme package,
 * then may tint them from the launcher's color scheme. Other kinds resize a control-center label,
 * drain a task queue, poll playback progress, reattach overlay windows, load search top sites,
 * query purchases and drive a teaching animation. Kind 13 re-posts itself each second while its
 * widget runs, kind 9 schedules the activity's progress runnable again, and kind 8 blocks its
 * thread until interrupted.
 */
package app.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import dispatch.AnimatorBinding;

import app.animation.ClockHandsTask;
import app.billing.BillingManager;
import app.clicks.IosClockWidget;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import app.listeners.AppUtils;
import app.listeners.DataParser;
import app.cyvoto.binding.CyvoToBinding;
import app.search2.TopSitesAdapter;
import app.sidebar.widget.ClockWidget;
import app.sidebar.widget.TickerRunnable;
import app.store.feed.AdCallback;
import app.store.feed.WallpaperCallback;
import tasks.QueuedTask;
import tasks.TaskQueueWorker;
import app.cyvoto.MotionParams;
import app.notificationtoolbar.AnimationListener;
import prefs.PrefsManager;
import app.palette.ColorScheme;

import com.example.search.SearchActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.jallevia.ripple.layout.RippleView;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.liveeffectlib.cyvoto.CyvoToActivity;
import com.liveeffectlib.views.PlayView;
import com.model.x.launcher.R;
import com.jallevia.blurfilter.TeachingView;
import com.jallevia.launcher.IconCache;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.notificationtoolbar.NotificationCenterView;
import com.jallevia.notificationtoolbar.OverlayService;
import com.jallevia.widget.SamsungWeatherClockView;
import com.jallevia.widget.clock.ClockSettingActivity;
import com.jallevia.widget.clock.ClockView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Each instance pairs one kind with one target. The target's runtime type must match the class
 * that the chosen case casts to, or run throws ClassCastException.
 */
public final class ClockUpdateTask implements Runnable {
    /**
     * Selects the branch in run. Kinds 5, 6 and any value not listed in the switch fall to the
     * default teaching-view branch.
     */
    public final int taskKind;
    /**
     * Object that the selected branch casts and acts on. It is final, so a task always acts on the
     * same target.
     */
    public final Object target;

    /**
     * Note the argument order: the target comes first and the kind second.
     */
    public ClockUpdateTask(Object obj, int i) {
        this.taskKind = i;
        this.target = obj;
    }

    /**
     * Most branches change views, so by Android's rule they must run on the main thread. Kind 8
     * instead blocks on a queue and must run on its own thread.
     */
    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.taskKind) {
            case 0:
                // Kind 0 drives a digital clock with separate hour, minute, weekday and date
                // fields.
                DigitalClockView digitalClockWidget2 = (DigitalClockView) obj;
                // Calendar field 12 is MINUTE. Below, 11 is HOUR_OF_DAY (0-23) and 10 is HOUR
                // (0-11).
                int minute = Calendar.getInstance().get(12);
                boolean is24Hour = DateFormat.is24HourFormat(digitalClockWidget2.getContext());
                // is24HourFormat follows the user's system setting, so the same instant can show
                // as 21 or as 09.
                int hour = is24Hour ? Calendar.getInstance().get(11) : Calendar.getInstance().get(10);
                // The 12-hour field reports noon and midnight as 0, so it is shown as 12. In
                // 24-hour mode 0 stays 00.
                if (hour == 0 && !is24Hour) {
                    hour = 12;
                }
                // The tens and units digits are written separately, so single digits get a leading
                // zero: hour 7 gives 07 and minute 5 gives 05.
                digitalClockWidget2.hourText.setText("" + (hour / 10) + (hour % 10));
                digitalClockWidget2.minuteText.setText("" + (minute / 10) + (minute % 10));
                // The weekday and date are always formatted in English whatever the device locale,
                // for example Monday and March 04.
                Date date = new Date(System.currentTimeMillis());
                digitalClockWidget2.weekText.setText(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date));
                digitalClockWidget2.monthText.setText(new SimpleDateFormat("MMMM dd", Locale.ENGLISH).format(date));
                return;
            case 1:
                // Kind 1 drives a single-line digital clock with the same hour rules as kind 0,
                // but it pads by appending a 0 to any value below 10.
                int timeMinute = Calendar.getInstance().get(12);
                boolean timeIn24Hour = DateFormat.is24HourFormat(((DigitalClockWidget3) obj).getContext());
                int timeHour = timeIn24Hour ? Calendar.getInstance().get(11) : Calendar.getInstance().get(10);
                if (timeHour == 0 && !timeIn24Hour) {
                    timeHour = 12;
                }
                // Example: 9:05 in 12-hour mode gives timeHour 9 and timeMinute 5, so the text
                // becomes 09:05. 21:40 in 24-hour mode gives 21:40.
                StringBuilder sb = new StringBuilder();
                if (timeHour < 10) {
                    sb.append(0);
                }
                sb.append(timeHour).append(":");
                if (timeMinute < 10) {
                    sb.append(0);
                }
                sb.append(timeMinute);
                ((DigitalClockWidget3) obj).timeText.setText(sb.toString());
                // The language is lowercased before the comparison. A zh locale gets the Chinese
                // month/day pattern, and every other language gets the English short pattern, such
                // as Mon, 04 Mar.
                String language = ((DigitalClockWidget3) obj).getResources().getConfiguration().locale.getLanguage().toLowerCase();
                if (TextUtils.equals(language, "zh") || TextUtils.equals(language, "zh_CN")) {
                    ((DigitalClockWidget3) obj).dateText.setText(new SimpleDateFormat("M月dd日 EEEE", Locale.CHINA).format(new Date(System.currentTimeMillis())));
                    return;
                } else {
                    ((DigitalClockWidget3) obj).dateText.setText(new SimpleDateFormat("E, dd MMM", Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                    return;
                }
            case 2:
                // Kind 2 ends any running animator first, which jumps it to its end values, and
                // only then refreshes the weather display.
                SamsungWeatherClockView samsungWeatherClockView = (SamsungWeatherClockView) obj;
                Animator animator = samsungWeatherClockView.animator;
                if (animator != null) {
                    animator.end();
                }
                samsungWeatherClockView.refreshWeather();
                return;
            case 3:
                // Kind 3 applies the selected theme to the analog clock view.
                ClockView clockView = (ClockView) obj;
                Context context = clockView.getContext();
                Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                // The theme key comes from default shared preferences, with a string resource as
                // the default. A non-empty label on the view overrides it.
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_widget_clock_theme_key", context.getResources().getString(R.string.pref_default_clock_widget_theme));
                if (!TextUtils.isEmpty(clockView.label)) {
                    string = clockView.label;
                }
                // These resets run before every theme so the view starts from the plain layout:
                // secondary dial hidden, hands raised above the dial, frame margins 0 and scale 1.
                // Themes that need something else set it again below.
                clockView.dialSecondaryImage.setVisibility(View.GONE);
                clockView.hourHand.bringToFront();
                clockView.minuteHand.bringToFront();
                clockView.secondHand.bringToFront();
                // The margins are changed in place on the frame view's existing layout params
                // object. Cases 4 and 7 later adjust the same object.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) clockView.frameView.getLayoutParams();
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.topMargin = 0;
                clockView.frameView.setScaleX(1.0f);
                clockView.frameView.setScaleY(1.0f);
                // The first two built-in themes use no secondary dial image and keep the second
                // hand running.
                if (TextUtils.equals(string, "kk_clock_theme_key_default_first")) {
                    clockView.dialImage.setImageResource(R.drawable.clock_theme_default_first_dial);
                    clockView.dialSecondaryImage.setImageDrawable(null);
                    clockView.hourHand.setImageResource(R.drawable.clock_theme_default_first_hour);
                    clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_first_minute);
                    clockView.secondHand.setImageResource(R.drawable.clock_theme_default_first_second);
                    clockView.setStopped(false);
                } else if (TextUtils.equals(string, "kk_clock_theme_key_default_second")) {
                    clockView.dialImage.setImageResource(R.drawable.clock_theme_default_second_dial);
                    clockView.dialSecondaryImage.setImageDrawable(null);
                    clockView.hourHand.setImageResource(R.drawable.clock_theme_default_second_hour);
                    clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_second_minute);
                    clockView.secondHand.setImageResource(R.drawable.clock_theme_default_second_second);
                    clockView.setStopped(false);
                } else if (TextUtils.equals(string, "kk_clock_theme_key_default_third") || TextUtils.equals(string, "kk_clock_theme_key_default_fourth") || TextUtils.equals(string, "kk_clock_theme_key_default_fifth") || TextUtils.equals(string, "kk_clock_theme_key_default_6") || TextUtils.equals(string, "kk_clock_theme_key_default_7") || TextUtils.equals(string, "kk_clock_theme_key_default_8") || TextUtils.equals(string, "kk_clock_theme_key_default_9") || TextUtils.equals(string, "kk_clock_theme_key_default_10") || TextUtils.equals(string, "kk_clock_theme_key_default_11") || TextUtils.equals(string, "kk_clock_theme_key_default_12") || TextUtils.equals(string, "kk_clock_theme_key_default_13") || TextUtils.equals(string, "kk_clock_theme_key_default_14") || TextUtils.equals(string, "kk_clock_theme_key_default_15") || TextUtils.equals(string, "kk_clock_theme_key_default_16")) {
                    clockView.dialSecondaryImage.setVisibility(View.VISIBLE);
                    clockView.dialSecondaryImage.setImageResource(R.drawable.clock_theme_default_third_dial_2);
                    clockView.setStopped(false);
                    // 65535 is a no-match value. Every key that passes the test above has a case
                    // below, so themeIndex always ends in the range 0 to 13.
                    char themeIndex = 65535;
                    switch (string) {
                        case "kk_clock_theme_key_default_9":
                            themeIndex = 0;
                            break;
                        case "kk_clock_theme_key_default_10":
                            themeIndex = 1;
                            break;
                        case "kk_clock_theme_key_default_11":
                            themeIndex = 2;
                            break;
                        case "kk_clock_theme_key_default_12":
                            themeIndex = 3;
                            break;
                        case "kk_clock_theme_key_default_13":
                            themeIndex = 4;
                            break;
                        case "kk_clock_theme_key_default_14":
                            themeIndex = 5;
                            break;
                        case "kk_clock_theme_key_default_15":
                            themeIndex = 6;
                            break;
                        case "kk_clock_theme_key_default_16":
                            themeIndex = 7;
                            break;
                        case "kk_clock_theme_key_default_6":
                            themeIndex = '\b';
                            break;
                        case "kk_clock_theme_key_default_7":
                            themeIndex = '\t';
                            break;
                        case "kk_clock_theme_key_default_8":
                            themeIndex = '\n';
                            break;
                        case "kk_clock_theme_key_default_fifth":
                            themeIndex = 11;
                            break;
                        case "kk_clock_theme_key_default_third":
                            themeIndex = '\f';
                            break;
                        case "kk_clock_theme_key_default_fourth":
                            themeIndex = '\r';
                            break;
                    }
                    // Indexes 8 to 13 are written as char literals: backspace is 8, tab 9, newline
                    // 10, form feed 12 and carriage return 13, with 11 written as a number.
                    switch (themeIndex) {
                        case 0:
                            // Themes 9 and 6 raise the hour hand and then the second hand again.
                            // The second hand ends on top, the hour hand next, and the minute hand
                            // lowest.
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_9_dial);
                            clockView.dialSecondaryImage.setImageResource(R.drawable.clock_theme_default_9_2_dial);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_9_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_9_minute);
                            clockView.secondHand.setImageResource(R.drawable.clock_theme_default_9_second);
                            clockView.hourHand.bringToFront();
                            clockView.secondHand.bringToFront();
                            break;
                        case 1:
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_10_dial);
                            clockView.dialSecondaryImage.setImageDrawable(null);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_10_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_10_minute);
                            clockView.secondHand.setImageResource(R.drawable.clock_theme_default_10_second);
                            break;
                        case 2:
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_11_dial);
                            clockView.dialSecondaryImage.setImageDrawable(null);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_11_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_11_minute);
                            break;
                        case 3:
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_12_dial);
                            clockView.dialSecondaryImage.setImageDrawable(null);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_12_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_12_minute);
                            clockView.secondHand.setImageResource(R.drawable.clock_theme_default_12_second);
                            break;
                        case 4:
                            // Theme 13 offsets the frame by fractions of the dial's measured size:
                            // with a 400 by 400 dial, topMargin becomes 32 and leftMargin 40.
                            // Measured sizes are 0 before the first layout pass, which leaves both
                            // margins at 0.
                            marginLayoutParams.topMargin = (int) (clockView.dialImage.getMeasuredHeight() * 0.08f);
                            marginLayoutParams.leftMargin = (int) (clockView.dialImage.getMeasuredWidth() * 0.1f);
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_13_bg);
                            clockView.dialSecondaryImage.setImageResource(R.drawable.clock_theme_default_13_dial);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_13_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_13_minute);
                            clockView.secondHand.setImageResource(R.drawable.clock_theme_default_13_second);
                            break;
                        case 5:
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_14_bg);
                            clockView.dialSecondaryImage.setImageResource(R.drawable.clock_theme_default_14_dial);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_14_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_14_minute);
                            clockView.secondHand.setImageResource(R.drawable.clock_theme_default_14_second);
                            break;
                        case 6:
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_15_dial);
                            clockView.dialSecondaryImage.setImageDrawable(null);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_15_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_15_minute);
                            // Clearing the drawable leaves the second hand with nothing to draw
                            // while the clock keeps running.
                            clockView.secondHand.setImageDrawable(null);
                            break;
                        case 7:
                            // Theme 16 shifts the frame down by 13% of the dial height (52 for a
                            // 400-high dial) and shrinks it to 85%. leftMargin keeps the 0 set
                            // above.
                            marginLayoutParams.topMargin = (int) (clockView.dialImage.getMeasuredHeight() * 0.13f);
                            clockView.frameView.setScaleX(0.85f);
                            clockView.frameView.setScaleY(0.85f);
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_16_bg);
                            clockView.dialSecondaryImage.setImageResource(R.drawable.clock_theme_default_16_dial);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_16_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_16_minute);
                            clockView.secondHand.setImageResource(R.drawable.clock_theme_default_16_second);
                            break;
                        case '\b':
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_6_dial);
                            clockView.dialSecondaryImage.setImageResource(R.drawable.clock_theme_default_6_2_dial);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_6_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_6_minute);
                            clockView.secondHand.setImageResource(R.drawable.clock_theme_default_6_second);
                            clockView.hourHand.bringToFront();
                            clockView.secondHand.bringToFront();
                            break;
                        case '\t':
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_7_dial);
                            clockView.dialSecondaryImage.setImageResource(R.drawable.clock_theme_default_7_dial_2);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_7_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_7_minute);
                            clockView.secondHand.setImageDrawable(null);
                            break;
                        case '\n':
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_8_dial);
                            clockView.dialSecondaryImage.setImageResource(R.drawable.clock_theme_default_8_dial_2);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_8_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_8_minute);
                            clockView.secondHand.setImageResource(R.drawable.clock_theme_default_8_second);
                            break;
                        case 11:
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_fifth_dial);
                            clockView.dialSecondaryImage.setImageResource(R.drawable.clock_theme_default_fifth_dial_2);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_fifth_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_fifth_minute);
                            clockView.secondHand.setImageResource(R.drawable.clock_theme_default_fifth_second);
                            // The fifth theme raises the minute hand and then the hour hand, so
                            // the hour hand ends on top and the second hand sits below both.
                            clockView.minuteHand.bringToFront();
                            clockView.hourHand.bringToFront();
                            break;
                        case '\f':
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_third_dial);
                            clockView.dialSecondaryImage.setImageResource(R.drawable.clock_theme_default_third_dial_2);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_third_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_third_minute);
                            // The third theme is the only built-in theme that stops the clock, and
                            // its second-hand image is also cleared.
                            clockView.secondHand.setImageDrawable(null);
                            clockView.setStopped(true);
                            break;
                        case '\r':
                            clockView.dialImage.setImageResource(R.drawable.clock_theme_default_fourth_dial);
                            clockView.dialSecondaryImage.setImageResource(R.drawable.clock_theme_default_fourth_dial_2);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_fourth_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_fourth_minute);
                            clockView.secondHand.setImageResource(R.drawable.clock_theme_default_fourth_second);
                            break;
                    }
                } else {
                    // Themes that are not built in come from the external clock theme package
                    try {
                        // The external package is opened by name. If it is not installed,
                        // createPackageContext throws NameNotFoundException and the fallback below
                        // runs.
                        Context themeContext = clockView.getContext().createPackageContext("com.kk.kkwidget.kkclockwidgettheme", 2);
                        if (themeContext != null) {
                            Resources resources = themeContext.getResources();
                            TypedArray secondArray = null;
                            // getIdentifier returns 0 for any name the package does not define.
                            int keyArrayId = resources.getIdentifier("widget_clock_style_list_key", "array", "com.kk.kkwidget.kkclockwidgettheme");
                            int dialArrayId = resources.getIdentifier("widget_clock_style_list_dial", "array", "com.kk.kkwidget.kkclockwidgettheme");
                            int hourArrayId = resources.getIdentifier("widget_clock_style_list_hour", "array", "com.kk.kkwidget.kkclockwidgettheme");
                            int minuteArrayId = resources.getIdentifier("widget_clock_style_list_minute", "array", "com.kk.kkwidget.kkclockwidgettheme");
                            int secondArrayId = resources.getIdentifier("widget_clock_style_list_second", "array", "com.kk.kkwidget.kkclockwidgettheme");
                            // The key, dial, hour and minute arrays are required. If any one is
                            // missing, the view keeps the resets above and no images change. The
                            // second-hand array is optional.
                            if (!(dialArrayId == 0 || keyArrayId == 0 || hourArrayId == 0 || minuteArrayId == 0)) {
                                String[] stringArray = resources.getStringArray(keyArrayId);
                                TypedArray dialArray = resources.obtainTypedArray(dialArrayId);
                                TypedArray hourArray = resources.obtainTypedArray(hourArrayId);
                                TypedArray minuteArray = resources.obtainTypedArray(minuteArrayId);
                                // A package without a second-hand array marks the clock as
                                // stopped, and in that case the second-hand array is not loaded.
                                clockView.setStopped(secondArrayId == 0);
                                // This reads the static ClockView.stopped, one flag shared by all
                                // clock views, not a field of this view.
                                if (!ClockView.stopped) {
                                    secondArray = resources.obtainTypedArray(secondArrayId);
                                }
                                // The arrays are read by a shared index, so they must all have the
                                // same length. If any length differs, nothing is applied.
                                if (stringArray.length == dialArray.length() && stringArray.length == hourArray.length() && stringArray.length == minuteArray.length()) {
                                    int index = 0;
                                    // A linear search for the theme key: position i in the key
                                    // array selects entry i in each image array. With no match, no
                                    // images change.
                                    while (true) {
                                        if (index >= stringArray.length) {
                                            break;
                                        } else if (!TextUtils.equals(string, stringArray[index])) {
                                            index++;
                                        } else {
                                            clockView.dialImage.setImageDrawable(resources.getDrawable(dialArray.getResourceId(index, 0)));
                                            clockView.hourHand.setImageDrawable(resources.getDrawable(hourArray.getResourceId(index, 0)));
                                            clockView.minuteHand.setImageDrawable(resources.getDrawable(minuteArray.getResourceId(index, 0)));
                                            // A stopped clock hides the second hand but keeps its
                                            // space in the layout.
                                            clockView.secondHand.setVisibility(!ClockView.stopped ? View.VISIBLE : View.INVISIBLE);
                                            if (!ClockView.stopped && secondArray != null) {
                                                clockView.secondHand.setImageDrawable(resources.getDrawable(secondArray.getResourceId(index, 0)));
                                            }
                                            break;
                                        }
                                    }
                                    // The TypedArrays are handed back with recycle once the
                                    // drawables are set.
                                    dialArray.recycle();
                                    hourArray.recycle();
                                    minuteArray.recycle();
                                    if (secondArray != null) {
                                        secondArray.recycle();
                                    }
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        // Without the package, the first built-in theme is shown and its key is
                        // committed to preferences. Later updates that read the preference then
                        // take the built-in path instead of failing again.
                        clockView.dialImage.setImageResource(R.drawable.clock_theme_default_first_dial);
                        clockView.hourHand.setImageResource(R.drawable.clock_theme_default_first_hour);
                        clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_first_minute);
                        clockView.secondHand.setImageResource(R.drawable.clock_theme_default_first_second);
                        Context fallbackContext = clockView.getContext();
                        PrefsManager.getInstance(fallbackContext).commitString(PrefsManager.getPreferencesName(fallbackContext), "pref_widget_clock_theme_key", "kk_clock_theme_key_default_first");
                    }
                }
                // Tinting runs only when Utilities.IS_XDROID_LAUNCHER is set. Otherwise no color
                // filter is touched.
                if (Utilities.IS_XDROID_LAUNCHER) {
                    clockView.dialSecondaryImage.clearColorFilter();
                    // Wallpaper tinting needs both a non-empty label and the
                    // clock_color_adapter_wallpaper preference. Without them, all four filters are
                    // cleared below.
                    if (!TextUtils.isEmpty(clockView.label)) {
                        Context clockContext = clockView.getContext();
                        WeakReference settingActivityRef = ClockSettingActivity.activityRef;
                        if (androidx.preference.PreferenceManager.getDefaultSharedPreferences(clockContext).getBoolean("clock_color_adapter_wallpaper", false)) {
                            IconCache iconCache = LauncherAppState.INSTANCE.getNoCreate().getIconCache();
                            if (iconCache != null) {
                                try {
                                    if (iconCache.getColorScheme() != null) {
                                        ColorScheme colorScheme = iconCache.getColorScheme();
                                        // Colors come from fixed positions in the scheme's lists:
                                        // background index 2 for the dial, primary 9 for the hour
                                        // hand and primary 7 for the minute hand. The second hand
                                        // is never tinted.
                                        clockView.dialImage.setColorFilter(((Integer) colorScheme.getBackgroundColors().get(2)).intValue());
                                        // Themes 6 and 9 tint the secondary dial with primary
                                        // index 9 instead of 7.
                                        if (TextUtils.equals(string, "kk_clock_theme_key_default_6") || TextUtils.equals(string, "kk_clock_theme_key_default_9")) {
                                            clockView.dialSecondaryImage.setColorFilter(((Integer) colorScheme.getPrimaryColors().get(9)).intValue());
                                        } else {
                                            clockView.dialSecondaryImage.setColorFilter(((Integer) colorScheme.getPrimaryColors().get(7)).intValue());
                                        }
                                        clockView.hourHand.setColorFilter(((Integer) colorScheme.getPrimaryColors().get(9)).intValue());
                                        clockView.minuteHand.setColorFilter(((Integer) colorScheme.getPrimaryColors().get(7)).intValue());
                                        // Every exit in this block returns before the clearing
                                        // below. So when the icon cache or scheme is missing, or a
                                        // lookup throws, the dial and hands keep their earlier
                                        // filters, while the secondary dial stays cleared from
                                        // above.
                                        return;
                                    }
                                    return;
                                } catch (Exception e) {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                    }
                    clockView.dialImage.clearColorFilter();
                    clockView.dialSecondaryImage.clearColorFilter();
                    clockView.hourHand.clearColorFilter();
                    clockView.minuteHand.clearColorFilter();
                    return;
                }
                return;
            case 4:
                IosClockWidget iosClockWidget = (IosClockWidget) obj;
                // Kind 4 drives an analog widget. Field 10 is the 12-hour HOUR, 12 is MINUTE and
                // 13 is SECOND, each read from a new Calendar.
                int hours = Calendar.getInstance().get(10);
                int minutes = Calendar.getInstance().get(12);
                int seconds = Calendar.getInstance().get(13);
                // The hour angle is 30 degrees per hour, plus 0.5 per minute, plus 1/120 per
                // second. At 3:30:30 that is 90 + 15 + 0.25 = 105.25 degrees.
                iosClockWidget.clockHour.setRotation((((float) seconds) / 120.0f) + ((((float) minutes) / 2.0f) + (hours * 30)));
                // The minute angle is 6 degrees per minute plus 0.1 per second, so 3:30:30 gives
                // 180 + 3 = 183.
                iosClockWidget.clockMinute.setRotation((((float) seconds) / 10.0f) + (minutes * 6));
                // The second angle is 6 degrees per second, so 30 seconds gives 180. There is no
                // motion between whole seconds.
                iosClockWidget.clockSecond.setRotation(((float) seconds) * 6.0f);
                return;
            case 7:
                ControlCenterPanel controlCenterPanel = (ControlCenterPanel) obj;
                // Kind 7 measures with spec 0 (unspecified), which gives the label's natural
                // width; the underline view below then copies that width.
                controlCenterPanel.eyesSettingText.measure(0, 0);
                int measuredWidth = controlCenterPanel.eyesSettingText.getMeasuredWidth();
                ViewGroup.LayoutParams layoutParams = controlCenterPanel.eyesSettingTextLine.getLayoutParams();
                // setLayoutParams is called again so the changed width triggers a new layout.
                layoutParams.width = measuredWidth;
                controlCenterPanel.eyesSettingTextLine.setLayoutParams(layoutParams);
                return;
            case 8:
                TaskQueueWorker taskQueueWorker = (TaskQueueWorker) obj;
                // This loop serves the queue for the whole life of its thread. An interrupt sets
                // the flag again and ends the loop, so the thread can stop.
                while (true) {
                    // take blocks until a task arrives, and each task is processed in turn on this
                    // thread. Only InterruptedException is caught here, so any other exception
                    // thrown by process ends the loop.
                    try {
                        taskQueueWorker.process((QueuedTask) taskQueueWorker.queue.take());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 9:
                // Kind 9: while the play view is in state 1, its progress follows the renderer's
                // position.
                CyvoToActivity cyvoToActivity = (CyvoToActivity) obj;
                CyvoToBinding cyvoToBinding = cyvoToActivity.binding;
                PlayView playView = cyvoToBinding.play;
                if (playView.state == 1) {
                    MotionParams motionParams = cyvoToBinding.testSurfaceView.renderer.params;
                    // The first 0.2 of position is skipped and the rest is scaled by total:
                    // position 0.7 with total 1000 gives 500, which is then clamped to the range 0
                    // to maxProgress. Any position at or below 0.2 gives 0.
                    int progress = (int) (Math.max(0.0f, motionParams.position - 0.2f) * motionParams.total);
                    playView.progress = Math.max(Math.min(playView.maxProgress, progress), 0);
                    playView.invalidate();
                }
                // The progress runnable is posted again after 300 ms whatever the play state, so
                // polling repeats on every run.
                cyvoToActivity.handler.postDelayed(cyvoToActivity.progressRunnable, 300L);
                return;
            case 10:
                // Kind 10 reattaches each overlay window that the service holds.
                OverlayService overlayService = (OverlayService) obj;
                // The window manager is looked up lazily by the window service name and kept on
                // the service for later runs.
                if (overlayService.windowManager == null) {
                    overlayService.windowManager = (WindowManager) overlayService.getSystemService("window");
                }
                View floatView = overlayService.triggerView;
                if (floatView != null) {
                    try {
                        // Removal fails if the view is not attached. The error is only logged, so
                        // the add still runs.
                        overlayService.windowManager.removeView(floatView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        overlayService.windowManager.addView(overlayService.triggerView, overlayService.triggerView.getLayoutParams());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The control-center and notification panels are each removed, set invisible,
                // added back with their own layout params, and then given a posted ClockHandsTask.
                // Errors in removing or adding are ignored, so every later step still runs.
                ControlCenterPanel panel = overlayService.controlCenterView;
                if (panel != null) {
                    try {
                        panel.windowManager.removeView(panel);
                    } catch (Exception e) {
                    }
                    panel.setVisibility(View.INVISIBLE);
                    try {
                        panel.windowManager.addView(panel, panel.getLayoutParams());
                    } catch (Exception e) {
                    }
                    // Posting queues the task on the view's message queue, so it runs after this
                    // reattach has finished.
                    panel.post(new ClockHandsTask(panel, 9));
                }
                NotificationCenterView notificationCenterView = overlayService.notificationCenterView;
                if (notificationCenterView != null) {
                    try {
                        notificationCenterView.windowManager.removeView(notificationCenterView);
                    } catch (Exception e) {
                    }
                    notificationCenterView.setVisibility(View.INVISIBLE);
                    try {
                        notificationCenterView.windowManager.addView(notificationCenterView, notificationCenterView.getLayoutParams());
                    } catch (Exception e) {
                    }
                    notificationCenterView.post(new ClockHandsTask(notificationCenterView, 14));
                    return;
                }
                return;
            case 11:
                // Kind 11 shows the search activity's hot words.
                Pattern pattern = SearchActivity.INPUT_PATTERN;
                ((SearchActivity) obj).showHotWords();
                return;
            case 12:
                AnimatorBinding animatorBinding = (AnimatorBinding) obj;
                // Kind 12 needs the binding's target to be a SearchActivity. Top sites are read
                // from TopSites.txt; a missing file or empty text hides the top sites view.
                File searchFile = AppUtils.getSearchFile((SearchActivity) animatorBinding.target, "TopSites.txt");
                String topSitesText = searchFile != null ? AppUtils.readFile(searchFile) : null;
                if (!TextUtils.isEmpty(topSitesText)) {
                    ((SearchActivity) animatorBinding.target).topSitesBinding.topSitesView.setVisibility(View.VISIBLE);
                    SearchActivity searchActivity = (SearchActivity) animatorBinding.target;
                    // The parsed list is stored on the activity and given to the adapter as the
                    // same list object, and then the adapter is told to refresh.
                    searchActivity.topSites = DataParser.parseList(topSitesText);
                    TopSitesAdapter topSitesAdapter = searchActivity.topSitesAdapter;
                    topSitesAdapter.sites = searchActivity.topSites;
                    topSitesAdapter.notifyDataSetChanged();
                    return;
                }
                ((SearchActivity) animatorBinding.target).topSitesBinding.topSitesView.setVisibility(View.GONE);
                return;
            case 13:
                ClockWidget clockWidget = (ClockWidget) obj;
                TickerRunnable tickerRunnable = clockWidget.ticker;
                // Kind 13 posts the widget's ticker to its handler only when both exist and the
                // widget is running.
                if (tickerRunnable != null) {
                    Handler handler = clockWidget.handler;
                    if (handler != null && clockWidget.running) {
                        handler.post(tickerRunnable);
                    }
                }
                try {
                    if (clockWidget.running) {
                        // This same task re-posts itself every 1000 ms while running is true. Once
                        // running is false, the chain stops after the current tick. Exceptions
                        // from postDelayed are swallowed.
                        clockWidget.postDelayed(this, 1000L);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 14:
                ((RippleView) obj).invalidate();
                return;
            case 15:
                ((ThemeApplyActivity) obj).ready = true;
                return;
            case 16:
                // Kind 16 forwards to the host's wallpaper callback if one is set; otherwise
                // nothing happens.
                WallpaperCallback wallpaperCallback = ((AdCallback) obj).host.callback;
                if (wallpaperCallback != null) {
                    wallpaperCallback.apply();
                    return;
                }
                return;
            case 17:
                BillingManager billingManager = (BillingManager) obj;
                // Kind 17 makes no query when there is no billing client.
                if (billingManager.billingClient != null) {
                    // In-app purchases are always queried first. Both queries are asynchronous and
                    // report through handlePurchasesUpdated, passing the billing manager.
                    QueryPurchasesParams inAppParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
                    billingManager.billingClient.queryPurchasesAsync(inAppParams,
                            (result, purchases) -> BillingManager.handlePurchasesUpdated(billingManager, result, purchases));
                    // Response code 0 is the billing library's OK code, so subscriptions are
                    // queried only where the store supports them.
                    if (billingManager.billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == 0) {
                        QueryPurchasesParams subsParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
                        // Subscription purchases go to the billing manager as purchase updates.
                        billingManager.billingClient.queryPurchasesAsync(subsParams,
                                (result, purchases) -> BillingManager.handlePurchasesUpdated(billingManager, result, purchases));
                        return;
                    }
                    return;
                }
                return;
            case 18:
                ((View) obj).setVisibility(View.INVISIBLE);
                return;
            // Every kind not listed above, including 5 and 6, ends here and must target a
            // TeachingView. Nothing happens unless Launcher.isShowTeachingView is set.
            default:
                int mode = TeachingView.DEFAULT_MODE;
                TeachingView teachingView = (TeachingView) obj;
                // Switches the tutorial to its long-click step: the slide image and playing text
                // are hidden, and the hand, the long-click images and the skip button are shown.
                if (Launcher.isShowTeachingView) {
                    View introView = teachingView.slideTopImage;
                    if (introView != null) {
                        introView.setVisibility(View.GONE);
                    }
                    View introTextView = teachingView.playingText;
                    if (introTextView != null) {
                        introTextView.setVisibility(View.GONE);
                    }
                    if (teachingView.handImage != null) {
                        teachingView.handImage.setVisibility(View.VISIBLE);
                    }
                    if (teachingView.handImage != null) {
                        teachingView.slideRightImage.setVisibility(View.GONE);
                    }
                    if (teachingView.handImage != null) {
                        teachingView.longClickBgImage.setVisibility(View.VISIBLE);
                    }
                    if (teachingView.longClickBgImage != null) {
                        teachingView.longClickImage.setVisibility(View.VISIBLE);
                    }
                    View skipView = teachingView.button;
                    if (skipView != null) {
                        skipView.setVisibility(View.VISIBLE);
                    }
                    // The hand's translation is reset to 0, so it starts from its layout position.
                    View handView = teachingView.handImage;
                    if (handView != null) {
                        handView.setTranslationX(0.0f);
                        teachingView.handImage.setTranslationY(0.0f);
                    }
                    // The hide animation is loaded once and reused. An existing one is cancelled
                    // before it is started again.
                    Animation animation = teachingView.hideAnimation;
                    if (animation == null) {
                        teachingView.hideAnimation = AnimationUtils.loadAnimation(teachingView.launcher, R.anim.teaching_scale_longclick);
                    } else {
                        animation.cancel();
                    }
                    Animation loadedAnimation = teachingView.hideAnimation;
                    if (loadedAnimation != null) {
                        // A new AnimationListener with kind 1 is attached on every run, replacing
                        // any listener set before.
                        loadedAnimation.setAnimationListener(new AnimationListener(teachingView, 1));
                    }
                    // The animation starts only if the long-click view exists.
                    View longClickTargetView = teachingView.longClickImage;
                    if (longClickTargetView != null) {
                        longClickTargetView.startAnimation(teachingView.hideAnimation);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
