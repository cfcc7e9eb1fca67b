/*
 * Shows an analog clock inside a launcher widget host view: the constructor inflates the dial and
 * hand images, reads the screen size and resolves a clock app to open on click. While attached,
 * the view posts its update tasks on a Handler, listens for time ticks through TimeTickRegistry
 * and for an "action_clock_view_update" broadcast. Each time change reposts the update task and,
 * when the clock is on screen, the second-hand task. The static stopped flag is shared by every
 * instance and decides whether the second-hand task is created and posted. Detaching undoes the
 * registrations and the two Handler posts.
 */
package com.jallevia.widget.clock;

import app.animation.TaskRunner;

import app.widget.DelayedSecondPost;
import app.widget.ClockUpdateTask;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.clicks.ActionReceiver;
import app.clicks.DispatchTask;

import com.model.x.launcher.R;
import com.jallevia.launcher.LauncherKKWidgetHostView;

import java.util.ArrayList;

import app.listeners.TimeChangeListener;
import app.listeners.TimeTickRegistry;

public class ClockView extends LauncherKKWidgetHostView implements TimeChangeListener, View.OnClickListener {
    /**
     * Static, so setStopped on any instance pauses or resumes the second hand for all ClockView
     * instances, including ones attached later, since onAttachedToWindow reads it.
     */
    public static boolean stopped = false;
    /**
     * Display size in pixels, captured once in the constructor; onTimeChange compares the clock's
     * center in window coordinates against these bounds.
     */
    public final int screenWidth;
    public final int screenHeight;
    public final ImageView dialImage;
    public final ImageView dialSecondaryImage;
    public final ImageView hourHand;
    public final ImageView minuteHand;
    public final ImageView secondHand;
    public final View frameView;
    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that runs the
     * constructor.
     */
    public final Handler handler;
    public final DispatchTask clockUpdateTask;
    public final Intent launchIntent;
    public final ActionReceiver timeReceiver = new ActionReceiver(this, 0);
    /**
     * Second-hand task; null until first needed and reset to null by setStopped(true), so the code
     * that posts it checks for null first.
     */
    public TaskRunner refreshTask;
    public String label = "";
    public final ClockUpdateTask tickTask = new ClockUpdateTask(this, 3);

    // Looks for a known, exported clock activity; the last match in the list wins.
    public static Intent findClockIntent(Context context)
    {
        boolean foundExported = false;
        final PackageManager pm = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final ArrayList<ComponentName> clock_apps = new ArrayList<>();
        clock_apps.add(new ComponentName("com.htc.android.worldclock",
                "com.htc.android.worldclock.WorldClockTabControl"));
        clock_apps.add(new ComponentName("com.android.deskclock",
                "com.android.deskclock.DeskClockTabActivity"));
        clock_apps.add(new ComponentName("com.android.deskclock",
                "com.android.deskclock.DeskClockTabActivity"));
        clock_apps.add(new ComponentName("com.google.android.deskclock",
                "com.android.deskclock.DeskClock"));
        clock_apps.add(new ComponentName("com.motorola.blur.alarmclock",
                "com.motorola.blur.alarmclock.AlarmClock"));
        clock_apps.add(new ComponentName("com.sec.android.app.clockpackage",
                "com.sec.android.app.clockpackage.ClockPackage"));
        clock_apps.add(new ComponentName("com.android.deskclock",
                "com.android.deskclock.DeskClock"));
        clock_apps.add(new ComponentName("com.android.deskclock",
                "com.android.deskclock.DeskClock"));
        clock_apps.add(new ComponentName("com.android.alarmclock",
                "com.android.alarmclock.AlarmClock"));
        clock_apps.add(new ComponentName("com.google.android.deskclock",
                "com.android.deskclock.AlarmClock"));
        clock_apps.add(new ComponentName("com.android.deskclock",
                "com.android.deskclock.AlarmsMainActivity"));
        clock_apps.add(new ComponentName("com.lge.alarm",
                "com.lge.alarm.Super_Clock"));
        clock_apps.add(new ComponentName("com.lge.clock",
                "com.lge.clock.Clock"));
        clock_apps.add(new ComponentName("com.android.deskclock",
                "com.android.deskclock.DeskClockMainActivity"));
        clock_apps.add(new ComponentName("com.android.BBKClock",
                "com.android.BBKClock.Timer"));
        clock_apps.add(new ComponentName("com.yulong.android.xtime",
                "yulong.xtime.ui.main.XTimeActivity"));
        // Each exported hit overwrites the component; with both com.android.deskclock.DeskClock
        // and com.android.alarmclock.AlarmClock installed and exported, the intent ends on
        // AlarmClock.
        for (int i = 0; i < clock_apps.size(); i++) {
            try {
                final ComponentName componentName = clock_apps.get(i);
                // getActivityInfo throws NameNotFoundException for a component that isn't
                // installed; the catch skips that entry and moves on.
                final ActivityInfo activity_info = pm.getActivityInfo(componentName,
                        PackageManager.GET_META_DATA);
                if (activity_info != null && activity_info.exported) {
                    intent.setComponent(componentName);
                    foundExported = true;
                }
            } catch (PackageManager.NameNotFoundException ignored) { }
        }
        // With no match the caller gets null, which onClick treats as nothing to launch.
        if (foundExported)
            return intent;
        return null;
    }

    public ClockView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // Inflates the layout as children of this view; the findViewById calls below depend on
        // clock_widget containing these ids, and a missing clock_second would fail at
        // setOnClickListener.
        LayoutInflater.from(context).inflate(R.layout.clock_widget, this);
        // getDimension returns a float in pixels; the cast truncates, e.g. 12.75 becomes 12.
        int paddingX = (int) getResources().getDimension(R.dimen.clock_padding_left_right);
        int paddingY = (int) getResources().getDimension(R.dimen.clock_padding_top_bottom);
        setPadding(paddingX, paddingY, paddingX, paddingY);
        this.dialImage = this.findViewById(R.id.clock_dial);
        this.dialSecondaryImage = this.findViewById(R.id.clock_dial_2);
        this.hourHand = this.findViewById(R.id.clock_hour);
        this.minuteHand = this.findViewById(R.id.clock_minute);
        this.secondHand = this.findViewById(R.id.clock_second);
        this.frameView = findViewById(R.id.clock_frame);
        this.clockUpdateTask = new DispatchTask(this, 0);
        this.handler = new Handler();
        // Resolved once here, so a clock app installed after the view is created is not picked up
        // until a new view is built.
        this.launchIntent = findClockIntent(context);
        setOnClickListener(this);
        // Setting a listener makes the second hand clickable, and its taps go to the same onClick
        // as the whole view.
        this.secondHand.setOnClickListener(this);
    }

    /**
     * Writes the shared flag, then either shows the second hand and posts the refresh task on this
     * view's queue, creating it if needed, or removes any pending post and drops the task so
     * onTimeChange stops reposting it.
     */
    public final void setStopped(boolean stop) {
        stopped = stop;
        if (!stop) {
            this.secondHand.setVisibility(View.VISIBLE);
            if (this.refreshTask == null)
                this.refreshTask = new TaskRunner(this, 1);
            if (this.refreshTask != null)
                this.post(this.refreshTask);
        } else {
            this.removeCallbacks(this.refreshTask);
            this.refreshTask = null;
        }
    }

    @Override
    public final void onAttachedToWindow()
    {
        // Queues one run of the update task right away rather than waiting for the first time
        // change.
        if (handler != null && clockUpdateTask != null)
            handler.post(clockUpdateTask);
        if (handler != null && tickTask != null) {
            // Removing before posting leaves exactly one pending copy of tickTask from this path
            // when the view is attached again.
            handler.removeCallbacks(tickTask);
            handler.post(tickTask);
        }
        if (!stopped) {
            if (refreshTask == null)
                refreshTask = new TaskRunner(this, 1);
            // The refresh task is only created here, not posted; a DelayedSecondPost is queued for
            // 2000 ms later instead.
            postDelayed(new DelayedSecondPost(this, 6), 2000L);
        }
        TimeTickRegistry.register(this.getContext(), this);
        // The flag argument and Context.RECEIVER_EXPORTED exist from API 33; older releases use
        // the two-argument registerReceiver.
        if (Build.VERSION.SDK_INT >= 33) this.getContext().registerReceiver(timeReceiver, new IntentFilter("action_clock_view_update"), Context.RECEIVER_EXPORTED);
        else this.getContext().registerReceiver(timeReceiver, new IntentFilter("action_clock_view_update"));
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(final View v) {
        // Exceptions from startActivity, such as no activity matching the intent, are swallowed so
        // a tap does not throw out of the click handler.
        if (launchIntent != null)
            try {
                getContext().startActivity(launchIntent);
            } catch (Exception ignored) { }
    }

    @Override
    public final void onDateChange() {

    }

    @Override
    public final void onDetachedFromWindow()
    {
        TimeTickRegistry.unregister(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
        // the catch lets detach carry on to remove the Handler posts.
        try {
            getContext().unregisterReceiver(timeReceiver);
        } catch (Exception ignored) { }
        if (handler != null && tickTask != null)
            handler.removeCallbacks(tickTask);
        if (handler != null && clockUpdateTask != null) {
            handler.removeCallbacks(clockUpdateTask);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onTimeChange()
    {
        if (handler != null && clockUpdateTask != null)
        {
            handler.post(clockUpdateTask);
            if (refreshTask != null)
            {
                // Any pending refresh is dropped first, so it is reposted at most once and only
                // when the position test below passes.
                removeCallbacks(refreshTask);
                int[] loc = new int[2];
                getLocationInWindow(loc);
                // Turns the top-left window position into the center, e.g. left 100 and width 300
                // give 250; a clock scrolled to x -400 with width 300 has center -250 and is not
                // reposted.
                loc[0] = loc[0] + getWidth() / 2;
                loc[1] = loc[1] + getHeight() / 2;
                // Only restart the second hand while the clock's center is on screen.
                if (loc[0] > 0 && loc[0] <= screenWidth && loc[1] > 0 && loc[1] <= screenHeight)
                    post(refreshTask);
            }
        }
    }

    @Override
    public final void onTimeTick()
    {
        // A tick takes the same path as a time change.
        onTimeChange();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility)
    {
        final Handler h = handler;
        final DispatchTask task = clockUpdateTask;
        // Only VISIBLE and GONE change the tick registration and the queued update; INVISIBLE
        // leaves both unchanged.
        if (visibility == View.VISIBLE) {
            // On VISIBLE the update runs at once and the view registers for ticks again, undoing
            // what the GONE branch removed.
            if (task != null && h != null) {
                h.post(task);
                TimeTickRegistry.register(this.getContext(), this);
            }
        } else if (View.GONE == visibility && task != null && h != null) {
            TimeTickRegistry.unregister(this);
            h.removeCallbacks(task);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public final void removeSecondUpdate() {
        // Cancels a pending second-hand post but keeps refreshTask, unlike setStopped(true), so
        // the next onTimeChange can post it again.
        if (refreshTask != null)
            removeCallbacks(refreshTask);
    }
}
