/*
 * Runs as a sticky foreground service that registers a receiver for four package-prefixed
 * broadcasts and places a floating edge button over other apps through the window manager.
 * onCreate registers the receiver and shows the button. Each start command enters the foreground
 * again and, when asked, refreshes, which flags the panel for rebuilding and re-adds the button
 * with the current settings. Binding returns a binder wrapping this service, and onDestroy
 * unregisters the receiver and removes both overlay windows.
 */
package services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import app.controlcenter.ControlCenterBinder;
import app.controlcenter.FullscreenVisibilityListener;
import app.controlcenter.ui.ControlCenterButtonView;
import app.effect.ActionReceiver;
import app.util.ActivityLauncher;

import com.model.x.launcher.R;
import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * System-wide control center: while "pref_enable_control_center" is on it keeps a floating edge
 * button over other apps, and opens the control center panel in its own window when the button
 * asks for it (ActionReceiver kind 4 handles the open, close, show and hide broadcasts).
 */
public class ControlCenterService extends Service {
    /**
     * A fixed id makes every startForeground call replace the same notification instead of adding
     * a new one.
     */
    public static final int NOTIFICATION_ID = 1314;
    public static final String CHANNEL_ID = "control_center";
    public ControlCenterPanel controlPanel;
    public ControlCenterButtonView controlButton;
    /** Set when the panel must be built again before it next opens. */
    public Boolean recreatePanel = Boolean.FALSE;
    /** Set by the controls settings screen when the chosen controls changed. */
    public Boolean controlsChanged = Boolean.FALSE;
    public ActionReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kind 4 selects the receiver's control center handling; the action names carry the
        // package name, so they don't collide with other apps' actions.
        receiver = new ActionReceiver(this, 4);
        IntentFilter filter = new IntentFilter();
        filter.addAction(getPackageName() + ".service_open_control_center");
        filter.addAction(getPackageName() + ".service_close_control_center");
        filter.addAction(getPackageName() + ".hide_control_center_button");
        filter.addAction(getPackageName() + ".show_control_center_button");
        // From API 26 the receiver is registered as not exported, so broadcasts from other apps
        // don't reach it.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        showControlButton();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Entering the foreground on every start keeps the service in the foreground however it
        // was started.
        enterForeground();
        // The launcher asks for a refresh when its settings or colours changed.
        if (intent != null && intent.getBooleanExtra("extra_refresh_data", false)) {
            refresh();
        }
        // START_STICKY lets the system restart the service after it is killed, with a null intent,
        // which the null check above allows for.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ControlCenterBinder(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering throws if the receiver isn't registered; the error is logged and teardown
        // goes on.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Either view may be null or not attached, for instance when showControlButton returned
        // early; these failures are ignored so super.onDestroy still runs.
        try {
            windowManager.removeView(controlButton);
        } catch (Exception ignored) {
        }
        try {
            windowManager.removeView(controlPanel);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /** Keeps the service running in the foreground with a quiet notification. */
    public final void enterForeground() {
        Notification.Builder builder;
        // Notification channels exist only from API 26; below that the builder takes no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_MIN keeps the notification quiet, and creating a channel again with an
            // existing id doesn't add a second one, so this is fine on every start.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.control_center), NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.drawable.ic_control_center_notification)
                .setContentTitle(getString(R.string.control_center))
                .setContentText(getString(R.string.control_center_running))
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    /** Settings changed: the panel is built again and the button redrawn with the new values. */
    public final void refresh() {
        // Only flags are changed here; the panel window itself isn't touched.
        recreatePanel = Boolean.TRUE;
        controlsChanged = Boolean.FALSE;
        showControlButton();
    }

    /**
     * Puts the edge button on screen, sized, placed and coloured from the button settings. Without
     * the overlay permission, or with the control center off, nothing is shown.
     */
    public final void showControlButton() {
        // Checked on every call, so a refresh after the setting is turned off returns early and
        // leaves any button already shown on screen.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_enable_control_center", false)) {
            return;
        }
        // The overlay permission is a runtime check only from API 23; below that no check is made.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            return;
        }
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // An existing button is detached and later added again with new params, so windows don't
        // stack; a detach failure, as for a button never attached, is ignored.
        if (controlButton != null) {
            try {
                windowManager.removeView(controlButton);
            } catch (Exception ignored) {
            }
        } else {
            controlButton = new ControlCenterButtonView(this);
            // The visibility listener is set only when the view is first created; later calls
            // reuse the same view and listener.
            controlButton.setOnSystemUiVisibilityChangeListener(new FullscreenVisibilityListener(this, windowManager));
        }
        // Button settings come from a separate private preferences file, not the default one read
        // above.
        SharedPreferences prefs = getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older versions use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable and not touch modal, so key input and touches outside the button go to the
        // app underneath; no-limits lets the window reach the screen edge.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With right and top gravity, y is measured down from the top and the button hugs the
        // right edge.
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // Width progress scales 25 dp by 1 plus progress/300; e.g. progress 60 gives 1.2 × 25 dp =
        // 30 dp.
        params.width = (int) ((prefs.getInt("pref_control_center_button_width_progress", 0) / 100.0f / 3.0f + 1.0f)
                * ActivityLauncher.dipToPx(25, metrics));
        // Length progress scales 100 dp by 1 plus progress/100; e.g. progress 50 gives 150 dp.
        params.height = (int) ((prefs.getInt("pref_control_center_button_length_progress", 0) / 100.0f + 1.0f)
                * ActivityLauncher.dipToPx(100, metrics));
        // y progress picks a fraction of the free height; e.g. a 2000 px screen, 300 px button,
        // 100 px status bar and progress 50 give (2000 − 300 − 100) × 50 / 100 = 800 px.
        // Multiplying before dividing keeps integer precision.
        params.y = (metrics.heightPixels - params.height - ActivityLauncher.getStatusBarHeight(this))
                * prefs.getInt("pref_control_center_button_y_progress", 50) / 100;
        // SRC_IN paints the chosen colour over the drawable's opaque pixels only, keeping its
        // shape.
        controlButton.backgroundDrawable.setColorFilter(
                prefs.getInt("pref_control_center_button_color", 0xFF4859F5), PorterDuff.Mode.SRC_IN);
        // The tinted drawable is set again as the image's background so the new colour shows.
        controlButton.backgroundImage.setBackgroundDrawable(controlButton.backgroundDrawable);
        try {
            // If adding the window fails, the error is logged and the button stays off screen
            // until the next call.
            windowManager.addView(controlButton, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
