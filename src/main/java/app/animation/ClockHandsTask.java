/*
 * Runs one of many small deferred UI actions against an untyped target, choosing the action by the
 * integer kind fixed at construction and casting the target to the type that kind expects. Kinds 0
 * to 3 keep animations and clock faces current: kind 0 steps one ripple frame and reschedules
 * itself every 16 ms while the drawable runs, and kinds 1 to 3 redraw digital or analog clocks
 * from the current time. The other kinds hide or reset panels, restore flags, commit preference
 * edits, fill app-selection pages, or run a wrapped runnable at background priority. A target
 * whose type does not match its kind throws ClassCastException from run.
 */
package app.animation;

import app.apps.AppItem;

import app.clicks.IosClock4x4Widget;

import app.search3.ClockWidget;

import app.launcher.TaggedHolder;

import widget.layout.IconPressListener;

import listeners.CheckItemClickListener;

import app.notificationtoolbar.EmptyRunnable;
import app.notificationtoolbar.NotificationAdapter;
import app.notificationtoolbar.NotificationHolder;
import app.notificationtoolbar.NotificationTitleHolder;
import app.notificationtoolbar.NotificationWorker;

import app.widget.DispatchClickListener;
import app.widget.DigitalClockWidget;
import app.widget.ResizableDigitalClockWidget;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.PageLayout;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.material.widget.FloatingActionButton;
import com.model.x.launcher.R;
import com.weather.widget.LiuDigtalClock7;
import com.weather.widget.views.SVGImageView;
import com.jallevia.draggablegridviewpager.DraggableGridViewPager;
import com.jallevia.notificationtoolbar.NotificationCenterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Pairs a target with a kind so that one instance can be posted or scheduled again and again; the
 * ripple drawable keeps one in its updater field and reschedules that same instance.
 */
public final class ClockHandsTask implements Runnable {
    public final int kind;
    public final Object target;

    public ClockHandsTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    /**
     * Sets the analog hand rotations in degrees from the time in zoneId, or from the default zone
     * when zoneId is null or empty; Calendar.HOUR is 0 to 11, so one hand turn covers twelve
     * hours.
     */
    public void updateClockHands(String zoneId, ImageView hourHand,
                                 ImageView minuteHand, ImageView secondHand) {
        int hour, minute, second;
        if (TextUtils.isEmpty(zoneId)) {
            hour = Calendar.getInstance().get(Calendar.HOUR);
            minute = Calendar.getInstance().get(Calendar.MINUTE);
            second = Calendar.getInstance().get(Calendar.SECOND);
        } else {
            // TimeZone.getTimeZone returns GMT for an ID it cannot parse, so a malformed offset
            // string shows GMT time instead of failing.
            java.util.TimeZone timezone = java.util.TimeZone.getTimeZone(zoneId);
            Calendar calendar = Calendar.getInstance(timezone);
            hour = calendar.get(Calendar.HOUR);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
        }
        // At 3:30:00 the hour hand gets 3*30 + 30/2 = 105 degrees and the minute hand 30*6 = 180;
        // the fractional terms make both hands creep between ticks.
        hourHand.setRotation(hour * 30 + minute / 2f + second / 120f);
        minuteHand.setRotation(minute * 6 + second / 10f);
        secondHand.setRotation(second * 6);
    }
    @Override
    public final void run() {
        // each kind runs a different deferred action on its target
        switch (this.kind) {
            // rippleType picks the style: types -1 and 0 fade background and ripple alpha while
            // the radius changes (second half of this case), type 1 animates only the radius, and
            // any other type returns without drawing or rescheduling.
            case 0:
                // advance the ripple animation by one frame
                RippleEffectDrawable drawable = (RippleEffectDrawable) this.target;
                int rippleType = drawable.rippleType;
                ClockHandsTask clockTaskNotify = drawable.updater;
                if (rippleType != -1 && rippleType != 0) {
                    if (rippleType != 1) {
                        return;
                    }
                    int state = drawable.state;
                    PointF point = drawable.ripplePoint;
                    // State 4 is the exit phase; every other state runs the entry curve.
                    if (state != 4) {
                        // Progress is the elapsed uptime divided by rippleDuration, clamped to 1;
                        // with a 400 ms duration, 100 ms after startTime gives 0.25 before
                        // interpolation.
                        float min = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - drawable.startTime) / drawable.rippleDuration);
                        float x = point.x;
                        float y = point.y;
                        float radius = drawable.rippleRadius;
                        drawable.setRippleEffect(x, y, drawable.inInterpolator.getInterpolation(min) * radius);
                        // When entry completes, startTime is reset so the next phase times from
                        // now; state 1 moves to 2, while any other entry state collapses the
                        // radius to 0 and goes straight to 4.
                        if (min == 1.0f) {
                            drawable.startTime = SystemClock.uptimeMillis();
                            if (drawable.state == 1) {
                                drawable.setRippleState(2);
                            } else {
                                drawable.setRippleEffect(point.x, point.y, 0.0f);
                                drawable.setRippleState(4);
                            }
                        }
                    } else {
                        float min2 = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - drawable.startTime) / drawable.rippleDuration);
                        float x = point.x;
                        float y = point.y;
                        float radius = drawable.rippleRadius;
                        drawable.setRippleEffect(x, y, drawable.outInterpolator.getInterpolation(min2) * radius);
                        // Finishing the exit sets state 0; whether another frame is scheduled then
                        // depends on isRunning below.
                        if (min2 == 1.0f) {
                            drawable.setRippleState(0);
                        }
                    }
                    // Rescheduling the same task about every 16 ms keeps the frame loop going only
                    // while the drawable reports running; once it stops, this pass still
                    // invalidates so the last frame is drawn.
                    if (drawable.isRunning()) {
                        drawable.scheduleSelf(clockTaskNotify, SystemClock.uptimeMillis() + 16);
                    }
                    drawable.invalidateSelf();
                    return;
                }
                int state = drawable.state;
                PointF point = drawable.ripplePoint;
                int rippleDuration = drawable.rippleDuration;
                int backgroundColor = drawable.backgroundColor;
                int backgroundDuration = drawable.backgroundDuration;
                if (state != 4) {
                    // Background fade and ripple growth use separate durations, and the phase
                    // advances only once both progresses reach 1, so the longer duration decides
                    // when entry ends.
                    float min3 = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - drawable.startTime) / backgroundDuration);
                    // The background alpha is scaled by the color's own alpha: a color alpha of
                    // 128 at full progress gives 128/255, about 0.5, not 1.
                    drawable.backgroundAlphaPercent = (Color.alpha(backgroundColor) * drawable.inInterpolator.getInterpolation(min3)) / 255.0f;
                    float min4 = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - drawable.startTime) / rippleDuration);
                    drawable.rippleAlphaPercent = drawable.inInterpolator.getInterpolation(min4);
                    float x = point.x;
                    float y = point.y;
                    float radius = drawable.rippleRadius;
                    drawable.setRippleEffect(x, y, drawable.inInterpolator.getInterpolation(min4) * radius);
                    if (min3 == 1.0f && min4 == 1.0f) {
                        drawable.startTime = SystemClock.uptimeMillis();
                        // Unlike the type-1 path, leaving entry from a state other than 1 goes to
                        // 4 without first zeroing the radius.
                        drawable.setRippleState(drawable.state == 1 ? 2 : 4);
                    }
                } else {
                    float min5 = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - drawable.startTime) / backgroundDuration);
                    drawable.backgroundAlphaPercent = (Color.alpha(backgroundColor) * (1.0f - drawable.outInterpolator.getInterpolation(min5))) / 255.0f;
                    float min6 = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - drawable.startTime) / rippleDuration);
                    drawable.rippleAlphaPercent = 1.0f - drawable.outInterpolator.getInterpolation(min6);
                    float x = point.x;
                    float y = point.y;
                    float radius = drawable.rippleRadius;
                    // During exit the radius grows from 1x to 1.5x rippleRadius while both alphas
                    // fade toward 0.
                    drawable.setRippleEffect(x, y, (drawable.outInterpolator.getInterpolation(min6) * 0.5f + 1.0f) * radius);
                    if (min5 == 1.0f && min6 == 1.0f) {
                        drawable.setRippleState(0);
                    }
                }
                if (drawable.isRunning()) {
                    drawable.scheduleSelf(clockTaskNotify, SystemClock.uptimeMillis() + 16);
                }
                drawable.invalidateSelf();
                return;
            // In 12-hour mode Calendar.HOUR is 0 at noon and midnight, which is shown as 12;
            // 24-hour mode uses HOUR_OF_DAY, 0 to 23.
            case 1:
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                DigitalClockWidget mClockView = (DigitalClockWidget) target;
                int hour;
                if (DateFormat.is24HourFormat(mClockView.getContext())) {
                    hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                } else {
                    hour = Calendar.getInstance().get(Calendar.HOUR);
                    hour = hour == 0 ? 12 : hour;
                }
                // Splitting with / and % gives two digits with a leading zero: hour 7 becomes "0"
                // + "7" = "07".
                mClockView.hourView.setText(hour / 10 + "" + hour % 10);
                mClockView.minuteView.setText(minute / 10 + "" + minute % 10);
                Date date = new Date(System.currentTimeMillis());
                // Weekday and month names always use Locale.ENGLISH, whatever the device locale:
                // the full weekday name, then the full month name with a two-digit day of the
                // month.
                SimpleDateFormat fomat3 = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                mClockView.weekView.setText(fomat3.format(date));
                SimpleDateFormat fomat4 = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
                mClockView.monthView.setText(fomat4.format(date));
                return;
            case 2:
                int minute2 = Calendar.getInstance().get(Calendar.MINUTE);
                // Kind 2 repeats kind 1 for the resizable widget; the empty HOUR string only
                // forces string concatenation of the digit pairs instead of integer addition.
                String HOUR = "";
                ResizableDigitalClockWidget mClockView2 = (ResizableDigitalClockWidget) target;
                int hour2;
                if (DateFormat.is24HourFormat(mClockView2.getContext())) {
                    hour2 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                } else {
                    hour2 = Calendar.getInstance().get(Calendar.HOUR);
                    hour2 = hour2 == 0 ? 12 : hour2;
                }
                mClockView2.hourText.setText(hour2 / 10 + HOUR + hour2 % 10);
                mClockView2.minuteText.setText(minute2 / 10 + HOUR + minute2 % 10);
                Date date2 = new Date(System.currentTimeMillis());
                SimpleDateFormat f3 = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                mClockView2.weekText.setText(f3.format(date2));
                SimpleDateFormat f4 = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
                mClockView2.monthText.setText(f4.format(date2));
                return;
            case 3:
                IosClock4x4Widget mClockView3 = (IosClock4x4Widget) target;
                // Each of the four faces shows a fixed GMT offset, so daylight saving never shifts
                // these clocks.
                updateClockHands("GMT-7:00", mClockView3.binding.clockHour1, mClockView3.binding.clockMinute1, mClockView3.binding.clockSecond1);
                updateClockHands("GMT+9:00", mClockView3.binding.clockHour2, mClockView3.binding.clockMinute2, mClockView3.binding.clockSecond2);
                updateClockHands("GMT+10:00", mClockView3.binding.clockHour3, mClockView3.binding.clockMinute3, mClockView3.binding.clockSecond3);
                updateClockHands("GMT+2:00", mClockView3.binding.clockHour4, mClockView3.binding.clockMinute4, mClockView3.binding.clockSecond4);
                return;
            case 5:
                View view = (View) this.target;
                FloatingActionButton floatingActionButton = (FloatingActionButton) view;
                floatingActionButton.show();
                View label = (View) view.getTag(R.id.fab_label);
                return;
            case 6:
                // Stops the weather icon's animation only when its drawable is Animatable; any
                // other drawable is left as it is.
                SVGImageView weatherIconView = (SVGImageView) ((LiuDigtalClock7) this.target).weatherIconIv;
                Drawable weatherIconDrawable = weatherIconView.getDrawable();
                if (weatherIconDrawable instanceof Animatable) {
                    ((Animatable) weatherIconDrawable).stop();
                    return;
                }
                return;
            case 7:
                DraggableGridViewPager targetPager = (DraggableGridViewPager) this.target;
                targetPager.setScrollState(0);
                return;
            case 8:
                ((IconPressListener) this.target).canPress = true;
                return;
            case 9:
                ControlCenterPanel controlCenterPanel = (ControlCenterPanel) this.target;
                // Moves the panel up by its full height so it sits above its normal position;
                // before layout getHeight is 0, so the panel would not move.
                controlCenterPanel.setTranslationY(-controlCenterPanel.getHeight());
                controlCenterPanel.refreshState();
                return;
            case 10:
                // The wrapped runnable runs on the calling thread after that thread drops to
                // background priority, and the lower priority stays on that thread once run
                // returns.
                int threadPriorityIn = Process.THREAD_PRIORITY_BACKGROUND;
                Process.setThreadPriority(threadPriorityIn);
                Runnable runnable = (Runnable) this.target;
                runnable.run();
                return;
            case 11:
                ((ClockWidget) this.target).update();
                return;
            case 12:
                ImageSelectorActivity imageSelectorActivity = (ImageSelectorActivity) this.target;
                View view2 = imageSelectorActivity.bottomView;

                // The bottom view is pushed down by its own height and then set to GONE, so it
                // neither shows nor takes layout space.
                view2.setTranslationY(view2.getHeight());
                imageSelectorActivity.bottomView.setVisibility(View.GONE);
                return;
            case 13:
                NotificationWorker holderNotification = (NotificationWorker) this.target;
                // Reaches the adapter through two wrapper levels: the worker's target must be a
                // DispatchClickListener whose target is a NotificationTitleHolder.
                NotificationAdapter adapterNotification = ((NotificationTitleHolder) ((DispatchClickListener) holderNotification.target).target).adapter;
                // Sets expandedGroup to -1 and then refreshes every row so the list redraws with
                // that value.
                adapterNotification.expandedGroup = -1;
                adapterNotification.notifyDataSetChanged();
                return;
            case 14:
                NotificationCenterView notificationCenterView = (NotificationCenterView) this.target;
                // Hides the center above its top edge, then posts the adapter refresh so it runs
                // on a later pass of the view's message queue instead of in the middle of this
                // one.
                notificationCenterView.setTranslationY(-notificationCenterView.getHeight());

                notificationCenterView.post(() -> notificationCenterView.adapter.notifyDataSetChanged());

                notificationCenterView.post(new EmptyRunnable());
                return;
            case 15:
                ArrayList allApps = SelectAppsActivity.cachedApps;

                SelectAppsActivity act = (SelectAppsActivity) target;

                // A finishing activity gets no new views, so nothing is inflated into a closing
                // screen.
                if (act.isFinishing()) return;

                // Indexing starts past the apps already shown on the first page; with 4 columns
                // and 5 rows the first app placed here is number 20.
                int currentIndex = act.columns * act.rows;

                DisplayMetrics displayMetrics = act.getResources().getDisplayMetrics();
                // Cell size is a quarter of the shorter screen side no matter how many columns
                // there are, so a 1080x1920 display gives 270-pixel cells.
                int screenMinSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                boolean aborted = false;

                // the first page is already filled; lay out the remaining apps on the following pages
                for (int i = 1; i < act.pagedView.getChildCount(); i++) {
                    PageLayout page = (PageLayout) act.pagedView.getChildAt(i);
                    if (page == null) continue;

                    // slot and currentIndex advance together, so each page takes the next
                    // columns*rows apps from the cached list.
                    for (int slot = 0; slot < act.columns * act.rows; slot++, currentIndex++) {
                        // Running out of apps sets aborted, which also ends the outer loop, so
                        // pages after that one stay empty.
                        if (currentIndex >= SelectAppsActivity.cachedApps.size()) {
                            aborted = true;
                            break;
                        }

                        AppItem appMatch = (AppItem) SelectAppsActivity.cachedApps.get(currentIndex);

                        View appItem = LayoutInflater.from(act).inflate(R.layout.app_select_apps_item, page, false);
                        ImageView itemCheck = appItem.findViewById(R.id.app_select_item_check);
                        ImageView itemIv = appItem.findViewById(R.id.app_select_item_iv);
                        TextView itemTv = appItem.findViewById(R.id.app_select_item_tv);

                        int childSize = screenMinSize / 4;
                        // The cell position is (slot % rows, slot / rows); with 4 rows, slot 6
                        // maps to (2, 1).
                        PageLayout.LayoutParams lp = new PageLayout.LayoutParams(
                                slot % act.rows,
                                slot / act.rows
                        );
                        lp.height = childSize;
                        lp.width = childSize;

                        // The item is measured at exactly childSize in both directions before it
                        // is added to the page.
                        appItem.measure(
                                View.MeasureSpec.makeMeasureSpec(childSize, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(childSize, View.MeasureSpec.EXACTLY)
                        );

                        // The tag ties the inflated view back to its AppItem for later lookups.
                        appItem.setTag(appMatch);

                        // The check icon shows the current selection of the item, and the click
                        // listener below gets the same icon view to update.
                        itemCheck.setImageResource(
                                appMatch.selected ? R.drawable.app_check : R.drawable.app_uncheck
                        );
                        itemIv.setImageBitmap(appMatch.icon);
                        itemTv.setText(appMatch.title);

                        appItem.setOnClickListener(new CheckItemClickListener(act, appMatch, 1, itemCheck));

                        page.addView(appItem, lp);
                    }

                    if (aborted) break;
                }
                return;
            case 16:
                ((SharedPreferences.Editor) target).commit();
                return;
            case 18:
                // The holder's target must be the ThemeApplyActivity, or the cast throws.
                ThemeApplyActivity themeApplyActivity = (ThemeApplyActivity) ((TaggedHolder) this.target).target;
                themeApplyActivity.applyTheme();
                return;
            case 19:
                ThemeLatestView themeLatestView = (ThemeLatestView) this.target;
                try {
                    Dialog dialog = themeLatestView.progressDialog;
                    // The dialog is dismissed only when it exists and is showing, so a null dialog
                    // or one already closed is skipped.
                    if (dialog != null && dialog.isShowing()) {
                        themeLatestView.progressDialog.dismiss();
                    }
                    ArrayList themeList = themeLatestView.themes;
                    // The timeout toast appears only for a non-null but empty theme list; a null
                    // list shows nothing.
                    if (themeList != null && themeList.size() <= 0) {
                        Toast.makeText(themeLatestView.activity, "Time out, please check later", Toast.LENGTH_SHORT).show();
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            // Kinds with no case, such as 4 and 17, do nothing.
            default:
                return;
        }
    }
}
