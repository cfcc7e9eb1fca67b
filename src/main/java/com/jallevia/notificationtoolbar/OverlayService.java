/*
 * When created, adds up to three overlay windows: the notification center and control center
 * panels, each only when its setting is on, kept invisible one screen height above the screen, and
 * a touch strip the height of the status bar whose TouchHandler drives them. The open methods
 * reveal a panel that onCreate added and return false when its setting left it null. sInstance
 * lets other code reach the running service. Without the overlay grant, onCreate stops after
 * fetching the window manager, so none of the views exist and every later use must allow for null
 * fields.
 */
package com.jallevia.notificationtoolbar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.controlcenter.toggle.TouchHandler;

import com.jallevia.launcher.setting.data.SettingData;
import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * Keeps the pull-down panels over other apps: a thin strip along the top of the screen takes the
 * pull gesture (TouchHandler kind 1); pulling down on its left part brings the notification
 * center, on its right part the status-bar control center, and in the middle it opens search.
 * Needs the permission to draw over other apps.
 */
public class OverlayService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this instance, so an
     * older service's teardown does not clear a newer one.
     */
    public static OverlayService sInstance;
    public WindowManager windowManager;
    public View triggerView;
    public NotificationCenterView notificationCenterView;
    public ControlCenterPanel controlCenterView;
    public float downX;
    public float downY;
    public float maxRawY;
    public boolean searchGesture;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // From API 23 the overlay grant is checked at run time; without it no overlay is added.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            return;
        }
        // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from API 26; older versions
        // use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        if (SettingData.isEnableNotificationCenter(this)) {
            notificationCenterView = new NotificationCenterView(this);
            notificationCenterView.setVisibility(View.INVISIBLE);
            // Starts one full screen height above the top, so it stays off screen until opened.
            notificationCenterView.setTranslationY(-getResources().getDisplayMetrics().heightPixels);
            addOverlay(notificationCenterView, notificationCenterView.getLayoutParams());
        }
        if (SettingData.getLauncherControlCenterEnable(this)) {
            controlCenterView = new ControlCenterPanel(this);
            controlCenterView.setVisibility(View.INVISIBLE);
            controlCenterView.setTranslationY(-getResources().getDisplayMetrics().heightPixels);
            addOverlay(controlCenterView, controlCenterView.getLayoutParams());
        }
        triggerView = new View(this);
        // Not focusable, so keys and the keyboard stay with the app below; FLAG_LAYOUT_IN_SCREEN
        // lets the strip cover the status bar area at the very top.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, getStatusBarHeight(), type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        triggerView.setOnTouchListener(new TouchHandler(this, 1));
        addOverlay(triggerView, params);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate again and re-adds the overlays.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // removeOverlay ignores null views and views that were never added, so teardown also works
        // after an early return in onCreate.
        removeOverlay(triggerView);
        removeOverlay(notificationCenterView);
        removeOverlay(controlCenterView);
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    /** Slides the notification center down; false when it is turned off. */
    public final boolean openNotificationCenter() {
        if (notificationCenterView == null) {
            return false;
        }
        notificationCenterView.setVisibility(View.VISIBLE);
        notificationCenterView.animateShown(true);
        return true;
    }

    /** Slides the status-bar control center down; false when it is turned off. */
    public final boolean openControlCenter() {
        if (controlCenterView == null) {
            return false;
        }
        controlCenterView.setVisibility(View.VISIBLE);
        controlCenterView.setPanelVisible(true);
        return true;
    }

    public final int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 24 dp when the platform dimension is missing; at density 2.75 that is 66
        // pixels.
        return id > 0 ? getResources().getDimensionPixelSize(id) : (int) (24 * getResources().getDisplayMetrics().density);
    }

    public final void addOverlay(View view, android.view.ViewGroup.LayoutParams params) {
        try {
            // A refused window is logged and skipped, so the service keeps running without it.
            windowManager.addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeOverlay(View view) {
        if (view == null) {
            return;
        }
        try {
            windowManager.removeView(view);
        } catch (Exception ignored) {
        }
    }
}
