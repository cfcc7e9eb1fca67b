/*
 * Shows a full-screen panel of notifications in its own window and slides it in and out by
 * animating translationY. initView starts a worker HandlerThread, inflates the layout and connects
 * a RecyclerView to a NotificationAdapter over the notifications and pendingNotifications lists,
 * with an ItemTouchHelper and fixed item spacing. animateShown(true) slides the panel to 0 in
 * portrait when the setting allows it; animateShown(false), a released drag or the back key slides
 * it up by its height. Attaching registers a pre-draw listener; detaching removes it and calls
 * releaseWindow, which takes the view out of the window manager and quits the worker thread.
 */
package com.jallevia.notificationtoolbar;

import app.widget.ClickDispatcher2;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.touch.TouchForwarder;

import com.model.x.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.UIUtil;

import app.notificationcenter.AnimatorContainer;

import animator.AnimatorCallback;

import java.util.ArrayList;

import app.blur.BlurWallpaperProvider;

import app.notificationtoolbar.BlurPreDrawListener;
import app.notificationtoolbar.EmptyRunnable;
import app.notificationtoolbar.NotificationAdapter;
import app.notificationtoolbar.NotificationSwipeCallback;
import app.notificationtoolbar.NotificationWorker;
import app.notificationtoolbar.ScrollStateListener;
import app.notificationtoolbar.SpacingItemDecoration;

import app.controlcenter.toggle.AnimatorEndListener;

public class NotificationCenterView extends RelativeLayout {

    public static final int DEFAULT_FLAG;
    /**
     * Both lists are the ones handed to the adapter in initView.
     */
    public final ArrayList notifications;
    public final ArrayList pendingNotifications;
    public View bottomView;
    public RecyclerView recyclerView;
    public BlurWallpaperProvider notificationHelper;
    public HandlerThread workerThread;
    public Handler workerHandler;
    public NotificationAdapter adapter;
    public BitmapDrawable wallpaperDrawable;
    public WindowManager windowManager;
    public View permissionView;
    /**
     * Raw Y of the last ACTION_DOWN; each move is measured from it.
     */
    public float touchStartY;
    public final BlurPreDrawListener preDrawListener;

    /**
     * The lists must exist before initView runs, since it hands them to the adapter; all three
     * constructors repeat the same steps.
     */
    public NotificationCenterView(Context context) {
        super(context);
        notifications = new ArrayList();
        pendingNotifications = new ArrayList();
        adapter = null;
        preDrawListener = new BlurPreDrawListener(this);
        new EmptyRunnable();
        initView();
    }


    public NotificationCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        notifications = new ArrayList();
        pendingNotifications = new ArrayList();
        adapter = null;
        preDrawListener = new BlurPreDrawListener(this);
        new EmptyRunnable();
        initView();
    }

    public NotificationCenterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        notifications = new ArrayList();
        pendingNotifications = new ArrayList();
        adapter = null;
        preDrawListener = new BlurPreDrawListener(this);
        new EmptyRunnable();
        initView();
    }


    /**
     * Returns 1 when the notification has neither title nor text, 2 when its title contains
     * this app's name, 3 for a media session notification, otherwise 0.
     */
    public static int classifyNotification(Context context, StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        String n_title = extras.getString("android.title");
        // An empty title falls back to the big title, and on KitKat or later empty text falls back
        // to the big text.
        if (TextUtils.isEmpty(n_title)) {
            n_title = extras.getString("android.title.big");
        }
        CharSequence n_text = (CharSequence) extras.get("android.text");
        if (TextUtils.isEmpty(n_text) && (Utilities.ATLEAST_KITKAT)) {
            n_text = extras.getString("android.bigText");
        }
        // The checks run in order, so a media notification with neither title nor text still
        // returns 1, not 3.
        if (TextUtils.isEmpty(n_title) && TextUtils.isEmpty(n_text)) {
            return 1;
        }
        // Match is by substring: any title that contains the app name string anywhere returns 2.
        if (!TextUtils.isEmpty(n_title) && (n_title.contains(context.getResources().getString(R.string.app_name)))) {
            return 2;
        }
        // Before Lollipop there is no media session token to check, so the rest returns 0.
        if ((!Utilities.ATLEAST_LOLLIPOP)) {
            return 0;
        }
        // Any exception while reading the extras is reported as 0.
        try {
            Object mediaSession = notification.extras.get("android.mediaSession");
            if ((mediaSession instanceof android.media.session.MediaSession.Token)) {
                return 3;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Removes this view from its window and quits the worker thread. Errors are swallowed, so
     * calling it when the view is not attached does nothing.
     */
    public final void releaseWindow() {
        try {
            // windowManager is set to null after a removal, so a second call fetches it again;
            // removeView then throws for the detached view and the error is swallowed.
            if (windowManager == null) {
                windowManager = (WindowManager) getContext().getSystemService("window");
            }
            windowManager.removeView(this);
            windowManager = null;
        } catch (Exception e) {
        }
        // Once the thread quits, workerHandler still points at its dead looper, so anything posted
        // to it later is not run.
        if (workerThread != null) {
            try {
                workerThread.quit();
                workerThread.interrupt();
            } catch (Exception e) {
            }
        }
    }

    public final void initView() {
        // The thread must be started before getLooper, which returns null for a thread that has
        // not started.
        workerThread = new HandlerThread("NotificationCenter-Thread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        windowManager = (WindowManager) getContext().getSystemService("window");
        View view = View.inflate(getContext(), R.layout.notification_center, null);
        addView(view, new RelativeLayout.LayoutParams(-1, -1));
        recyclerView = (RecyclerView) findViewById(R.id.view_notification_center_rcView);
        permissionView = findViewById(R.id.view_notification_permission);
        ImageView closeView = (ImageView) findViewById(R.id.view_notification_permission_ivClose);
        bottomView = findViewById(R.id.view_notification_center_viewBottom);
        notificationHelper = BlurWallpaperProvider.getInstance(getContext());
        notificationHelper.prepare();
        adapter = new NotificationAdapter(getContext(), notifications, pendingNotifications, new AnimatorContainer(this, 2));
        Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // All four item animations use 320 ms, so inserts, removals, moves and changes keep the
        // same pace.
        recyclerView.getItemAnimator().setAddDuration(320L);
        recyclerView.getItemAnimator().setRemoveDuration(320L);
        recyclerView.getItemAnimator().setMoveDuration(320L);
        recyclerView.getItemAnimator().setChangeDuration(320L);
        recyclerView.addOnScrollListener(new ScrollStateListener(this));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new NotificationSwipeCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        int i = getResources().getDimensionPixelOffset(R.dimen.padding_rcView);
        recyclerView.addItemDecoration(new SpacingItemDecoration(i));
        bottomView.setOnTouchListener(new TouchForwarder(2,this));
        // The worker starts only on KitKat or later; any Throwable from it is ignored, so the
        // panel is still built.
        if (Utilities.ATLEAST_KITKAT) {
            try {
                new NotificationWorker(this, 1).start();
            } catch (Throwable throwable) {
            }
        }
        permissionView.setOnClickListener(new ClickDispatcher2(this,9));

        WindowManager.LayoutParams layoutParams;
        // Window type and flags depend on the API level; the two param sets share the same size
        // and format.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams = new WindowManager.LayoutParams(-1, -1, 2038, 1280, -3);
        } else {
            layoutParams = new WindowManager.LayoutParams(-1, -1, 2002, 256, -3);
        }
        // On Android P or later the window may extend into the display cutout along the short
        // edges.
        if (Utilities.ATLEAST_P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            i = 1536;
        } else {
            i = 2;
        }
        setSystemUiVisibility(i);
        setLayoutParams(layoutParams);
    }

    /** Lets the panel be dragged upwards only; releasing it hides the panel. */
    public final boolean handleTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Offset is measured from the down position and clamped at 0, so the panel only
                // moves up: starting at 500 and moving to 420 gives -80, while moving to 560 gives
                // 0.
                float num = motionEvent.getRawY() - touchStartY;
                super.setTranslationY(num > 0.0F ? 0.0F : num);
                return true;
            case MotionEvent.ACTION_UP:
                // ACTION_UP starts hiding and falls through to return true; ACTION_CANCEL only
                // returns true, leaving the panel at its dragged offset.
                animateShown(false);
            case MotionEvent.ACTION_CANCEL:
                return true;
            case MotionEvent.ACTION_DOWN:
                touchStartY = motionEvent.getRawY();
                return true;
        }
        return false;
    }

    public final void animateShown(boolean isShow) {
        if (!isShow) {
            // Hiding is skipped when the view is already INVISIBLE; otherwise the panel moves up
            // by its full current height.
            if (getVisibility() != View.INVISIBLE) {
                animate().translationY(-getHeight()).setListener(new AnimatorEndListener(this, 2)).start();
            }
        } else {
            // Showing needs the setting enabled and portrait orientation (value 1); otherwise
            // nothing happens and the panel stays where it is.
            if (SettingData.isEnableNotificationCenter(getContext())) {
                int configurationOrientation = getContext().getResources().getConfiguration().orientation;
                if (configurationOrientation == 1) {
                    // The permission prompt is hidden below API 21 or when the notification
                    // listener service is enabled, and shown otherwise.
                    if (Build.VERSION.SDK_INT < 21 || UIUtil.isNotificationListenerServiceEnabled(getContext())) {
                        permissionView.setVisibility(View.GONE);
                    } else {
                        permissionView.setVisibility(View.VISIBLE);
                    }
                    animate().translationY(0.0F).setListener(new AnimatorCallback(this, 1)).start();
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on attach and removed on detach, so it is registered only while
        // attached; postInvalidate schedules a draw so it runs soon after attaching.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        postInvalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
        // Detaching also quits the worker thread, so each instance works for one attach only.
        releaseWindow();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only a back key press going down hides the panel, and the event is still passed on to
        // super.
        if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            animateShown(false);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch on the panel itself goes through handleTouch.
        return handleTouch(motionEvent);
    }

    @Override
    public final void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
