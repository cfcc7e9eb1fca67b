/*
 * Handles two kinds of broadcast: the boost action frees background memory, and any other action
 * rebuilds the toolbar notification, so any intent sent to this receiver refreshes it. update
 * reads the on/off preference and the semicolon-separated slot list, builds one RemoteViews per
 * slot through buildSlot, and posts them as one ongoing notification under a fixed id, which
 * replaces the previous toolbar each time. A tap on the boost slot comes back here as
 * ACTION_BOOST, which connects the notification to boost.
 */
package com.jallevia.notificationtoolbar;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.Utilities;
import com.model.x.launcher.R;

/**
 * The persistent notification toolbar: while "pref_enable_notification_toolbar" is on, one ongoing
 * notification shows the five slots chosen in NotificationToolbarMoreActivity (a built-in switch
 * or an app) and a button that opens that screen. The boost slot frees memory and tells how much
 * in a CleanToastView.
 */
public class NotificationToolbarReceiver extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 1315;
    public static final String CHANNEL_ID = "notification_toolbar";
    public static final String ACTION_BOOST = "com.model.x.launcher.notification_toolbar_boost";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_BOOST.equals(intent.getAction())) {
            boost(context);
        } else {
            update(context);
        }
    }

    /** Posts the toolbar with the saved slots, or removes it when the toolbar is off. */
    public static void update(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the toolbar off, cancel removes any toolbar posted earlier; cancelling one that is
        // not shown does nothing.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_notification_toolbar", false)) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        RemoteViews toolbar = new RemoteViews(context.getPackageName(), R.layout.notification_toolbar);
        // String.split drops trailing empty strings, so the default's final semicolon adds no slot
        // and the default yields exactly five entries, TAB_ALL_APPS through TAB_BOOST.
        String[] slots = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_notification_toolbar_more", "TAB_ALL_APPS;TAB_WIFI;TAB_DATA;TAB_BATTERY;TAB_BOOST;")
                .split(";");
        // At most five slots are shown even when more are saved, and the loop index becomes each
        // slot's request code.
        for (int i = 0; i < slots.length && i < 5; i++) {
            toolbar.addView(R.id.toolbar_slots, buildSlot(context, slots[i], i));
        }
        toolbar.setOnClickPendingIntent(R.id.toolbar_more, PendingIntent.getActivity(context, 5,
                new Intent(context, NotificationToolbarMoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Notification.Builder builder;
        // From API 26 a notification must name a channel. Creating a channel that already exists
        // is allowed, so the channel is created on every update.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.pref_notification_toolbar_title), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // setOngoing keeps the toolbar from being swiped away; the slots live in the custom
        // content view built above.
        manager.notify(NOTIFICATION_ID, builder.setSmallIcon(R.drawable.tool_app)
                .setCustomContentView(toolbar)
                .setOngoing(true)
                .build());
    }

    /** One slot: its icon, its label and what a tap on it opens. */
    public static RemoteViews buildSlot(Context context, String slot, int index) {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_toolbar_slot);
        Intent intent;
        // Each built-in slot sets its icon and label, then an activity intent that the shared code
        // at the end turns into the slot's tap.
        if (TextUtils.equals(slot, "TAB_ALL_APPS")) {
            view.setImageViewResource(R.id.toolbar_icon, R.drawable.tool_app);
            view.setTextViewText(R.id.toolbar_text, context.getString(R.string.switch_all_apps));
            intent = new Intent(context, Launcher.class).setAction("com.model.x.launcher.ACTION_ALL_APPS");
        } else if (TextUtils.equals(slot, "TAB_WIFI")) {
            view.setImageViewResource(R.id.toolbar_icon, R.drawable.switch_wifi_on);
            view.setTextViewText(R.id.toolbar_text, context.getString(R.string.switcher_wifi));
            intent = new Intent("android.settings.WIFI_SETTINGS");
        } else if (TextUtils.equals(slot, "TAB_DATA")) {
            view.setImageViewResource(R.id.toolbar_icon, R.drawable.switch_network_on);
            view.setTextViewText(R.id.toolbar_text, context.getString(R.string.switch_apnswitch));
            intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
        } else if (TextUtils.equals(slot, "TAB_BATTERY")) {
            view.setImageViewResource(R.id.toolbar_icon, R.drawable.switch_battery);
            view.setTextViewText(R.id.toolbar_text, context.getString(R.string.switch_battery));
            intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        } else if (TextUtils.equals(slot, "TAB_BOOST")) {
            view.setImageViewResource(R.id.toolbar_icon, R.drawable.notification_toolbar_clean_large_icon);
            view.setTextViewText(R.id.toolbar_text, context.getString(R.string.switch_boost));
            // The boost slot's tap is a broadcast to this receiver rather than an activity, so the
            // slot returns here and skips the activity PendingIntent below.
            view.setOnClickPendingIntent(R.id.toolbar_slot, PendingIntent.getBroadcast(context, index,
                    new Intent(context, NotificationToolbarReceiver.class).setAction(ACTION_BOOST),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return view;
        } else {
            // Any other slot holds an app, saved by its short component name.
            ComponentName component = ComponentName.unflattenFromString(slot);
            PackageManager pm = context.getPackageManager();
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
            // Both lookups run before the tap is set, so a slot whose activity can't be found is
            // returned with no tap action.
            try {
                view.setImageViewBitmap(R.id.toolbar_icon, Utilities.createIconBitmap(context, pm.getActivityIcon(component)));
                view.setTextViewText(R.id.toolbar_text, pm.getActivityInfo(component, 0).loadLabel(pm));
            } catch (Exception e) {
                // The app is gone: the slot stays empty.
                return view;
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using the slot index as the request code keeps each slot's PendingIntent separate, so
        // FLAG_UPDATE_CURRENT on one slot does not overwrite another slot's matching intent.
        view.setOnClickPendingIntent(R.id.toolbar_slot, PendingIntent.getActivity(context, index, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return view;
    }

    /** Stops the apps running in the background and shows how much memory that freed. */
    public static void boost(Context context) {
        // Free memory is read before and after the kills so the message can report the change.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(before);
        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Targets every package with a launcher activity except this app, so the launcher's own
        // process keeps running.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launchable, 0)) {
            if (!TextUtils.equals(info.activityInfo.packageName, context.getPackageName())) {
                am.killBackgroundProcesses(info.activityInfo.packageName);
            }
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(after);
        // The gain is clamped at zero and counted in whole mebibytes, truncated: 1,000 MiB free
        // before and 1,150 MiB after gives 150, and a drop in free memory gives 0.
        String message = context.getString(R.string.notification_toolbar_boosted,
                Math.max(0L, after.availMem - before.availMem) / (1024 * 1024));
        CleanToastView toast = new CleanToastView(context.getApplicationContext(), null);
        toast.messageTextView.setText(message);
        try {
            toast.windowManager.addView(toast, toast.layoutParams);
        } catch (Exception e) {
            // Without the overlay permission the message is a plain toast.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only an overlay that was actually added gets the hide message, since the fallback
        // returns before this line.
        toast.hideTask.sendEmptyMessage(1);
    }
}
