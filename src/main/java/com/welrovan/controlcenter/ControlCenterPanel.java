/*
 * Builds a control-center panel: a FrameLayout holding quick-setting switches and checkboxes,
 * volume and brightness sliders, a compact and an expanded music player, and up to eight app
 * shortcut slots. The constructors set the layout flags and call initViews, which finds the views,
 * wires listeners and fills the slots through loadControlApps. onAttachedToWindow starts a
 * one-second timer, binds the music listener service through refreshState, gives each switch a new
 * toggle and registers a receiver and a settings observer; onDetachedFromWindow releases each of
 * these. Track data arrives through the RemoteController callbacks, and actions that leave the
 * panel end in closePanel.
 */
package com.welrovan.controlcenter;

import app.util.ActivityLauncher;
import app.util.CollectionUtils;

import app.util2.CommonUtils;

import app.ui.ProgressChangeListener;

import app.widget.DispatchClickListener;
import app.widget.ActionClickListener;
import app.widget.ClickDispatcher;
import app.widget.ClickDispatcher2;
import app.widget.ClockUpdateTask;
import app.widget.ClickHandler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import app.touch.TouchForwarder;
import app.clicks.DispatchTask;
import app.listeners.WindowStyler;
import app.launcher.TaggedHolder;
import app.search.AppListProvider;
import app.animation.SecondHandTask;
import app.animation.TaskRunner;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerClickListener;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.model.x.launcher.R;
import com.weather.widget.BluetoothStateReceiver;
import com.weather.widget.GalleryWidget;
import com.jallevia.launcher.LauncherApplication;

import controlbar.BrightnessControlView;
import controlbar.BrightnessTotalView;
import controlbar.ControlBarComponentArea;
import controlbar.VolumeAlarmView;
import controlbar.VolumeControlView;
import controlbar.VolumeMediaView;
import controlbar.VolumeRingtoneView;

import app.controlcenter.toggle.PanelSwitcher;
import app.controlcenter.toggle.SettingsObserver;
import app.controlcenter.toggle.TileKeyMapper;
import app.controlcenter.toggle.AirplaneModeToggle;
import app.controlcenter.toggle.MobileDataToggle;
import app.controlcenter.toggle.WifiToggle;
import app.controlcenter.toggle.BluetoothToggle;
import app.controlcenter.toggle.ToggleHost;
import app.controlcenter.toggle.TouchHandler;
import app.controlcenter.toggle.MusicServiceConnection;
import app.controlcenter.toggle.PanelTimerTask;
import app.controlcenter.toggle.NoopAnimatorListener;
import app.controlcenter.toggle.HideOnEndListener;
import app.controlcenter.toggle.SlideInXAnimListener;
import app.controlcenter.toggle.SlideInYAnimListener;
import app.controlcenter.toggle.FadeOutXAnimListener;
import app.controlcenter.toggle.FadeOutYAnimListener;
import app.controlcenter.toggle.SeekBarListener;
import app.controlcenter.toggle.AnimatorEndListener;
import app.controlcenter.toggle.SliderListener;
import app.controlcenter.toggle.SecondarySliderListener;
import app.controlcenter.toggle.BrightnessModeListener;
import app.controlcenter.toggle.PanelTouchListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;

import musicplayer.MusicControlView;
import musicplayer.MusicPlayComponentView;

import app.brightness.BrightnessHelper;
import app.brightness.XiaomiBrightnessHelper;

import services.MusicNotificationListenerService;

import settings.AllSupportAudioAppActivity;

import switchbutton.SwitchViewImageView;

import com.jallevia.launcher.AppInfo;
import app.util.ActivityUtil;
import app.device.DeviceUtils;
import app.freestyle.ControlSwitchListener;
import app.music.MusicViewLongClickListener;

/**
 * Clicks on the settings button, the screen tile, the eight shortcut slots and the four
 * music-panel controls all reach onClick, which branches on view id. As a RemoteController client
 * listener it receives metadata and playback state and mirrors them into both the compact
 * MusicControlView and the expanded music panel. Two layout modes exist: isHorizontalLayout gives
 * a full-screen overlay whose content slides in from the right, otherwise content slides up from
 * the bottom. isStatusBarMode changes hiding to a slide upward over the view's own height.
 */
@TargetApi(19)
public class ControlCenterPanel extends FrameLayout implements View.OnClickListener, RemoteController.OnClientUpdateListener {
    /**
     * Static and shared by every instance: when set, refreshState binds the listener service by
     * this class; when null it binds MusicNotificationListenerService.
     */
    public static Class serviceClass;
    public CheckBox quaveTroCheck;
    public CheckBox darkModeCheck;
    /**
     * Filled by loadControlApps in slot order app_one to app_eight, so appIconViews[i] shows
     * controlApps entry i; onClick maps each slot id back to that same index.
     */
    public ImageView[] appIconViews;
    public CheckBox autoBrightnessCheck;
    public BrightnessHelper brightnessManager;
    public XiaomiBrightnessHelper alternateBrightnessManager;
    public TextView eyesSettingText;
    /**
     * The one animation startAnimation tracks; a new call cancels it before starting another, and
     * passing the same instance twice does not restart it.
     */
    public Animator currentAnimator;
    public View eyesSettingTextLine;
    /**
     * Chosen once in initViews; when true only alternateBrightnessManager is set, when false only
     * brightnessManager, and applyLevel relies on that pairing.
     */
    public boolean isXiaomiMode;
    public ConstraintLayout musicPanel;
    public WindowManager windowManager;
    public ImageView musicPanelAlbum;
    /**
     * Raw screen Y of the last ACTION_DOWN in status-bar mode; onTouchEvent measures every move
     * from it.
     */
    public float touchStartY;
    public TextView musicPanelPhone;
    public TextView musicPanelTitle;
    public TextView musicPanelArtist;
    public SeekBar musicPanelSongSeekBar;
    public SeekBar musicPanelVolumeSeekBar;
    public TextView musicPanelCurrent;
    public TextView musicPanelEnd;
    public ImageView musicPanelPrevious;
    public ImageView musicPanelPlay;
    /**
     * Set true on a PLAYING state, false on PAUSED or when the remote client is cleared.
     */
    public boolean isPlaying;
    public ImageView musicPanelNext;
    public BluetoothStateReceiver screenReceiver;
    public ConstraintLayout controlCenterContent;
    public MusicNotificationListenerService notificationService;
    public ConstraintLayout controlCenterTotal;
    public RemoteController remoteController;
    public ConstraintLayout volumePanel;
    /**
     * A new Timer is made on every attach and cancelled on detach, so the task scheduled on attach
     * stops with the view.
     */
    public Timer timer;
    public ConstraintLayout brightnessPanel;
    public GalleryWidget musicUpdater;
    public SwitchViewImageView airSwitch;
    /**
     * Track length in milliseconds from the latest metadata; 0 when the metadata carries no
     * duration.
     */
    public Long trackDuration;
    public SwitchViewImageView dataSwitch;
    public ConstraintLayout group5;
    public SwitchViewImageView wifiSwitch;
    public ConstraintLayout group6;
    public SwitchViewImageView bluetoothSwitch;
    public ImageView appOneIcon;
    public SwitchViewImageView rotateSwitch;
    public ImageView appTwoIcon;
    public CheckBox notDisturbCheck;
    public ImageView appThreeIcon;
    public ConstraintLayout screenPanel;
    public ImageView appFourIcon;
    public ConstraintLayout controlCenterBackground;
    public ImageView appFiveIcon;
    public ControlBarComponentArea controlBarArea;
    public ImageView appSixIcon;
    public VolumeControlView volumeControlBar;
    public ImageView appSevenIcon;
    public BrightnessControlView brightnessControlBar;
    public ImageView appEightIcon;
    public MusicControlView musicControl;
    public ImageView settingsButton;
    public VolumeRingtoneView ringtoneVolumeBar;
    public VolumeMediaView mediaVolumeBar;
    public VolumeAlarmView alarmVolumeBar;
    public ImageView ringtoneIcon;
    public ImageView mediaIcon;
    public ImageView alarmIcon;
    public ImageView brightnessIcon;
    public BrightnessTotalView brightnessTotalBar;
    /**
     * Both stay null until refreshState finds notification-listener access on;
     * onDetachedFromWindow unbinds serviceConnection only when it is set.
     */
    public Intent musicServiceIntent = null;
    public MusicServiceConnection serviceConnection = null;
    /**
     * The launcher's app list copied by loadControlApps, with the built-in gallery, calculator,
     * camera and clock entries placed at the front; every controlApps entry is taken from here.
     */
    public ArrayList allApps = new ArrayList();
    /**
     * The chosen shortcuts in the order stored in the setting; cleared and rebuilt on each
     * loadControlApps call, and final so holders of the reference see the rebuilt contents.
     */
    public final ArrayList controlApps = new ArrayList<>();
    /**
     * When true at detach, onDetachedFromWindow sends the package's
     * control_center_change_dark_mode broadcast.
     */
    public boolean darkModeChanged = false;
    /**
     * Read by initViews, animateIn, buildHideAnimator, closePanel and applyBlurBackground; it has
     * to be settled before initViews runs, which both constructors do.
     */
    public boolean isHorizontalLayout;
    /**
     * Only the one-argument constructor sets it true; then closePanel hides by sliding,
     * onTouchEvent handles drags, and the content gets no TouchHandler.
     */
    public boolean isStatusBarMode;
    /**
     * Flips to true when animateIn begins and to false when buildHideAnimator builds its animator,
     * not when either animation ends.
     */
    public boolean isShowing;
    /**
     * Created with a Handler on the constructing thread; registered for screen_brightness_mode on
     * attach and unregistered on detach.
     */
    public final SettingsObserver settingsObserver;
    public final Context context;

    /**
     * Builds the status-bar variant: both flags end true, overriding the false defaults before
     * inflation, because initViews reads isHorizontalLayout for the window parameters and blur and
     * isStatusBarMode for the content touch handler.
     */
    public ControlCenterPanel(Context context) {
        super(context);
        this.isHorizontalLayout = false;
        this.isStatusBarMode = false;
        this.isShowing = false;
        this.settingsObserver = new SettingsObserver(this, new Handler());
        this.isStatusBarMode = true;
        this.isHorizontalLayout = true;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        inflater.inflate(R.layout.control_center_panel, this);
        this.initViews();
    }

    /**
     * Sends the user to the notification-listener settings screen only when this package is not
     * yet an enabled listener, then closes the panel and shows a hint toast; with access already
     * granted it does nothing. refreshState binds the music listener service only once this access
     * exists.
     */
    public static void requestNotificationAccess(ControlCenterPanel controlCenterPanel) {
        if (!isNotificationListenerEnabled(controlCenterPanel.context) && Build.VERSION.SDK_INT >= 19) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // The new-task flag is required because the context here may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.startActivitySafely(controlCenterPanel.context, intent);
            controlCenterPanel.closePanel();
            Toast.makeText(controlCenterPanel.context, R.string.notification_permission_toast, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when the app cannot write system settings on API 23 or later; in that case it
     * has shown a toast, tried to open the write-settings page for this package and closed the
     * panel. Returns false below API 23 or when writing is already allowed, so a caller can go
     * ahead and change the setting.
     */
    public static boolean requestWriteSettings(ControlCenterPanel controlCenterPanel) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(controlCenterPanel.getContext())) {
                try {
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + controlCenterPanel.getContext().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Toast.makeText(controlCenterPanel.getContext(), R.string.write_setting_toast, Toast.LENGTH_LONG).show();
                    ActivityLauncher.startActivitySafely(controlCenterPanel.getContext(), intent);
                } catch (ActivityNotFoundException e) {
                    // If the manage-write-settings screen is missing and the device brand matches
                    // the one named here, the app-details page for this package opens instead;
                    // other brands only get the stack trace.
                    if (TextUtils.equals("Meizu", Build.BRAND)) {
                        Intent intent2 = new Intent();
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent2.setData(Uri.fromParts("package", controlCenterPanel.getContext().getPackageName(), null));
                        ActivityLauncher.startActivitySafely(controlCenterPanel.getContext(), intent2);
                    }
                    e.printStackTrace();
                }
                // Reached whether or not any settings screen opened, so true is returned after any
                // attempt.
                controlCenterPanel.closePanel();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new bitmap 1.5 times as wide and high, with filtering; a 40 by 40 thumb becomes 60
     * by 60. Used for both music-panel seek bar thumbs.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f, 1.5f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * True when version otherMajor.otherMinor is strictly later than major.minor: isAfter(1, 2, 1,
     * 3) and isAfter(1, 9, 2, 0) are true, while equal versions or isAfter(2, 0, 1, 9) give false.
     */
    public static boolean isAfter(int major, int minor, int otherMajor, int otherMinor) {
        if (otherMajor > major) {
            return true;
        }
        return major == otherMajor && otherMinor > minor;
    }

    /**
     * Checks whether the enabled notification-listener packages include this app's own package
     * name; requestNotificationAccess and refreshState both branch on this answer.
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    // Formats milliseconds as mm:ss
    public static String formatDuration(long millis) {
        StringBuilder builder = new StringBuilder();
        long seconds = millis / 1000;
        String secondsText = CommonUtils.appendInt(builder, (int) (seconds % 60), "");
        String minutesText = CommonUtils.appendInt(new StringBuilder(), (int) (seconds / 60), "");
        String separator = ":";
        String paddedMinutes;
        String paddedSeconds;
        // Only one-character parts get a leading zero: 125000 ms is 125 s, giving minutes "2" and
        // seconds "5", padded to "02:05". Minutes are never cut, so 6000000 ms gives "100:00", and
        // anything under 1000 ms gives "00:00".
        if (minutesText.length() == 1) {
            paddedMinutes = "0".concat(minutesText);
        } else {
            paddedMinutes = minutesText;
        }

        if (secondsText.length() == 1) {
            paddedSeconds = "0".concat(secondsText);
        } else {
            paddedSeconds = secondsText;
        }

        return CommonUtils.concatStrings(paddedMinutes, separator, paddedSeconds);
    }

    /**
     * Marks the panel showing and runs the entrance through startAnimation, which cancels any hide
     * still running. Horizontal layout: content slides from one screen width to the right back to
     * zero while the background fades from transparent to opaque, both over 400 ms. Otherwise the
     * content rises from one screen height below and the background is not faded.
     */
    public final void animateIn() {
        isShowing = true;
        if (this.isHorizontalLayout) {
            int widthPixels = this.getContext().getResources().getDisplayMetrics().widthPixels;
            this.controlCenterContent.setLayerType(2, null);
            this.controlCenterBackground.setLayerType(2, null);
            ObjectAnimator movingForward = ObjectAnimator.ofFloat(this.controlCenterContent, View.TRANSLATION_X, widthPixels, 0);
            movingForward.setDuration(400);
            LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
            movingForward.setInterpolator(interpolator);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.controlCenterBackground, View.ALPHA, 0, 1);
            fadeIn.setDuration(400);
            LinearOutSlowInInterpolator fadeInterpolator = new LinearOutSlowInInterpolator();
            fadeIn.setInterpolator(fadeInterpolator);
            AnimatorSet movingAndAlpha = new AnimatorSet();
            // Two separate play calls add two nodes with no ordering between them, so the slide
            // and the fade start together.
            movingAndAlpha.play(movingForward);
            movingAndAlpha.play(fadeIn);
            movingAndAlpha.addListener(new SlideInXAnimListener(this, widthPixels));
            startAnimation(movingAndAlpha);
        } else {
            int heightPixels = this.getContext().getResources().getDisplayMetrics().heightPixels;
            this.controlCenterContent.setLayerType(2, null);
            ObjectAnimator movingForward = ObjectAnimator.ofFloat(this.controlCenterContent, View.TRANSLATION_Y, heightPixels, 0);
            movingForward.setDuration(400);
            LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
            movingForward.setInterpolator(interpolator);
            movingForward.addListener(new SlideInYAnimListener(this, heightPixels));
            startAnimation(movingForward);
        }
    }

    // Handles the built-in shortcut entries; returns false for ordinary apps
    public final boolean launchControlApp(int index, boolean launch) {
        // The index has to be below controlApps.size(), or get throws; onClick's catch absorbs
        // that. Built-in entries are recognised by a component made of this package and a fixed
        // class name, the same pairs loadControlApps creates. With launch false nothing starts and
        // only the built-in answer is returned, which loadControlApps uses to choose icon styling.
        ComponentName component = ((AppInfo) this.controlApps.get(index)).intent.getComponent();
        if (component.equals(new ComponentName(this.getContext().getPackageName(), "controlCenterGallery"))) {
            if (launch) {
                Intent galleryIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY);
                galleryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WindowStyler.launch(this.getContext(), galleryIntent);
                this.closePanel();
            }

            return true;
        } else if (component.equals(new ComponentName(this.getContext().getPackageName(), "controlCenterClock"))) {
            if (launch) {
                Intent alarmsIntent = new Intent("android.intent.action.SHOW_ALARMS");
                alarmsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WindowStyler.launch(this.getContext(), alarmsIntent);
                this.closePanel();
            }

            return true;
        } else if (component.equals(new ComponentName(this.getContext().getPackageName(), "controlCenterCalculator"))) {
            if (launch) {
                PackageManager packageManager = this.getContext().getPackageManager();
                // Scans every installed package and takes the first whose lower-cased name
                // contains "calcul" and that has a launch intent; matches without a launch intent
                // are passed over and the scan continues.
                Iterator packages = packageManager.getInstalledPackages(0).iterator();
                Intent intent = null;
                while (packages.hasNext()) {
                    PackageInfo info = (PackageInfo) packages.next();
                    if (info.packageName.toString().toLowerCase(Locale.ENGLISH).contains("calcul")) {
                        intent = packageManager.getLaunchIntentForPackage(info.packageName.toString());
                        if (intent != null) {
                            intent.addCategory("android.intent.category.LAUNCHER");
                            intent.setFlags(270532608);
                        }
                        if (intent != null) {
                            break;
                        }
                    }
                }
                // When no such package is found nothing is launched, yet the panel still closes.
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WindowStyler.launch(this.getContext(), intent);
                }
                this.closePanel();
            }
            return true;
        } else if (component.equals(new ComponentName(this.getContext().getPackageName(), "controlCenterCamera"))) {
            if (launch) {
                Intent cameraIntent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WindowStyler.launch(this.getContext(), cameraIntent);
                this.closePanel();
            }

            return true;
        } else if (component.equals(new ComponentName(this.getContext().getPackageName(), "controlCenterScreenShots"))) {
            if (launch) {
                // The screenshot entry sends a broadcast limited to this package instead of
                // starting an activity, and leaves the panel open.
                Intent intent = new Intent(this.getContext().getPackageName() + ".open_screen_capture_service");
                intent.setPackage(this.context.getPackageName());
                this.getContext().sendBroadcast(intent);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirrors animateIn in reverse and returns the animator without starting it, so the caller has
     * to start it, for instance with startAnimation. Horizontal: content slides out to the right
     * by one screen width while the background fades to transparent over 400 ms; vertical: content
     * drops by one screen height with no fade.
     */
    public final Animator buildHideAnimator() {
        isShowing = false;
        if (this.isHorizontalLayout) {
            final int widthPixels = this.getContext().getResources().getDisplayMetrics().widthPixels;
            this.controlCenterContent.setLayerType(2, null);
            this.controlCenterBackground.setLayerType(2, null);
            ObjectAnimator slideOut = ObjectAnimator.ofFloat(this.controlCenterContent, View.TRANSLATION_X, 0, widthPixels);
            slideOut.setDuration(400);
            LinearOutSlowInInterpolator slideInterpolator = new LinearOutSlowInInterpolator();
            slideOut.setInterpolator(slideInterpolator);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.controlCenterBackground, View.ALPHA, 1, 0);
            fadeOut.setDuration(400);
            LinearOutSlowInInterpolator fadeInterpolator = new LinearOutSlowInInterpolator();
            fadeOut.setInterpolator(fadeInterpolator);
            AnimatorSet hideSet = new AnimatorSet();
            hideSet.play(slideOut);
            hideSet.play(fadeOut);
            FadeOutXAnimListener endListener = new FadeOutXAnimListener(this, widthPixels);
            hideSet.addListener(endListener);
            return hideSet;
        }
        int heightPixels = this.getContext().getResources().getDisplayMetrics().heightPixels;
        this.controlCenterContent.setLayerType(2, null);
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(this.controlCenterContent, View.TRANSLATION_Y, 0, heightPixels);
        slideDown.setDuration(400);
        LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
        slideDown.setInterpolator(interpolator);
        FadeOutYAnimListener endListener = new FadeOutYAnimListener(this, heightPixels);
        slideDown.addListener(endListener);
        return slideDown;
    }

    /**
     * Rebuilds controlApps from the saved selection and redraws the shortcut slots. When the
     * application context is an AppListProvider, allApps is refreshed from the launcher's list and
     * the four built-in entries go in at positions 0 to 3 unless already present; otherwise the
     * previous allApps is reused. The slot rows group5 and group6 are then shown to fit the count.
     */
    public final void loadControlApps() {
        this.controlApps.clear();
        if (this.getContext().getApplicationContext() instanceof AppListProvider) {
            if (!allApps.isEmpty()) {
                this.allApps.clear();
            }

            // The instanceof test names AppListProvider but the cast is to LauncherApplication, so
            // the application object has to be both. ArrayList.clone is a shallow copy, so the
            // inserts below change only this panel's list.
            this.allApps = (ArrayList) ((LauncherApplication) this.getContext().getApplicationContext()).getAllApps().clone();
            AppInfo appInfo1 = new AppInfo();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this.getContext().getPackageName(), "controlCenterGallery"));
            appInfo1.intent = intent;
            appInfo1.title = this.getResources().getString(R.string.controls_setting_gallery);
            appInfo1.iconBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_gallery);
            // contains uses AppInfo equality, so a built-in entry is skipped when the list already
            // holds an equal one; when all four are inserted they stay first in the order gallery,
            // calculator, camera, clock.
            if (!this.allApps.contains(appInfo1)) {
                this.allApps.add(0, appInfo1);
            }

            AppInfo appInfo2 = new AppInfo();
            intent = new Intent();
            intent.setComponent(new ComponentName(this.getContext().getPackageName(), "controlCenterCalculator"));
            appInfo2.intent = intent;
            appInfo2.title = this.getResources().getString(R.string.controls_setting_calculator);
            appInfo2.iconBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_calculator);
            if (!this.allApps.contains(appInfo2)) {
                this.allApps.add(1, appInfo2);
            }

            AppInfo appInfo3 = new AppInfo();
            intent = new Intent();
            intent.setComponent(new ComponentName(this.getContext().getPackageName(), "controlCenterCamera"));
            appInfo3.intent = intent;
            appInfo3.title = this.getResources().getString(R.string.controls_setting_camera);
            appInfo3.iconBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_camera);
            if (!this.allApps.contains(appInfo3)) {
                this.allApps.add(2, appInfo3);
            }

            AppInfo appInfo4 = new AppInfo();
            intent = new Intent();
            intent.setComponent(new ComponentName(this.getContext().getPackageName(), "controlCenterClock"));
            appInfo4.intent = intent;
            appInfo4.title = this.getResources().getString(R.string.controls_setting_clock);
            appInfo4.iconBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_clock);
            if (!this.allApps.contains(appInfo4)) {
                this.allApps.add(3, appInfo4);
            }
        }

        // Only tokens equal to a ComponentName.toString() value, of the form
        // ComponentInfo{package/class}, can match. The outer loop follows the stored list, so
        // controlApps keeps that order; a token listed twice adds its app twice, and tokens
        // matching nothing are dropped.
        String[] selectedComponents = CollectionUtils.getControlCenterApps(this.getContext()).split(";");
        for (String item : selectedComponents) {
            Iterator iterator = this.allApps.iterator();

            while (iterator.hasNext()) {
                AppInfo appInfo = (AppInfo) iterator.next();
                if (appInfo.intent.getComponent().toString().equals(item)) {
                    this.controlApps.add(appInfo);
                }
            }
        }

        // Zero entries hide both rows; one to four show group5 only; five or more show both. With
        // six entries, for example, both rows are visible and slots five and six are filled.
        if (this.controlApps.size() <= 0) {
            this.group5.setVisibility(View.GONE);
            this.group6.setVisibility(View.GONE);
        } else if (this.controlApps.size() > 4) {
            this.controlApps.size();
            this.group5.setVisibility(View.VISIBLE);
            this.group6.setVisibility(View.VISIBLE);
        } else {
            this.group5.setVisibility(View.VISIBLE);
            this.group6.setVisibility(View.GONE);
        }

        this.appIconViews = new ImageView[]{this.appOneIcon, this.appTwoIcon, this.appThreeIcon, this.appFourIcon, this.appFiveIcon, this.appSixIcon, this.appSevenIcon, this.appEightIcon};
        // At most eight entries are drawn; with ten selected, entries 8 and 9 stay in controlApps
        // but get no slot.
        for (int index = 0; index < this.controlApps.size(); index++) {
            if (index > 7) {
                return;
            }

            this.appIconViews[index].setOnClickListener(this);
            Drawable background;
            ImageView iconView;
            // Built-in entries draw their bitmap as the whole background; ordinary apps show their
            // icon as the image over the shared group_bg frame.
            if (launchControlApp(index, false)) {
                iconView = this.appIconViews[index];
                background = new BitmapDrawable(this.getResources(), ((AppInfo) this.controlApps.get(index)).iconBitmap);
            } else {
                this.appIconViews[index].setImageBitmap(((AppInfo) this.controlApps.get(index)).iconBitmap);
                iconView = this.appIconViews[index];
                background = this.getResources().getDrawable(R.drawable.group_bg);
            }

            iconView.setBackgroundDrawable(background);
        }
    }

    /**
     * Called once from each constructor after inflation. In horizontal mode it first sets overlay
     * window parameters, then looks up every view, attaches listeners and restores checkbox states
     * from preferences and system settings, and fills the shortcut slots and blurred background
     * last, since both need views found earlier.
     */
    public final void initViews() {

        this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        if (this.isHorizontalLayout) {
            final int currentSdk = android.os.Build.VERSION.SDK_INT;
            WindowManager.LayoutParams localLayoutParams;
            // From API 26 the platform allows app overlay windows only as
            // TYPE_APPLICATION_OVERLAY; earlier versions use TYPE_PHONE. Both cover the whole
            // screen with a translucent pixel format.
            if (currentSdk >= 26) {
                localLayoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            } else {
                localLayoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            }

            // From Android P the window may extend into a display cutout on the short edges
            // instead of being kept clear of it.
            if (currentSdk >= Build.VERSION_CODES.P) {
                localLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            int uiVisibility;
            // From API 16 the content is laid out behind the status and navigation bars;
            // refreshState later pads the content by the navigation bar height to keep the
            // controls clear of that bar.
            if (currentSdk >= 16) {
                uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            } else {
                uiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            this.setSystemUiVisibility(uiVisibility);
            this.setLayoutParams(localLayoutParams);
        }

        // controlCenterBackground is looked up by the same R.id.control_center as this local, so
        // the fades and the blur act on that root view.
        ConstraintLayout controlCenterLayout = this.findViewById(R.id.control_center);
        this.controlCenterContent = this.findViewById(R.id.control_center_content);
        this.controlCenterTotal = this.findViewById(R.id.control_center_total);
        this.settingsButton = this.findViewById(R.id.control_center_setting);
        this.volumePanel = this.findViewById(R.id.control_center_volume);
        this.brightnessPanel = this.findViewById(R.id.control_center_brightness);
        this.airSwitch = this.findViewById(R.id.control_air);
        this.dataSwitch = this.findViewById(R.id.control_data);
        this.wifiSwitch = this.findViewById(R.id.control_wifi);
        this.bluetoothSwitch = this.findViewById(R.id.control_bluetooth);
        this.rotateSwitch = this.findViewById(R.id.control_rotate);
        this.controlCenterBackground = this.findViewById(R.id.control_center);
        this.notDisturbCheck = this.findViewById(R.id.not_disturb);
        this.screenPanel = this.findViewById(R.id.control_screen);
        this.group5 = this.findViewById(R.id.group_5);
        this.group6 = this.findViewById(R.id.group_6);
        this.appOneIcon = this.findViewById(R.id.app_one);
        this.appTwoIcon = this.findViewById(R.id.app_two);
        this.appThreeIcon = this.findViewById(R.id.app_three);
        this.appFourIcon = this.findViewById(R.id.app_four);
        this.appFiveIcon = this.findViewById(R.id.app_five);
        this.appSixIcon = this.findViewById(R.id.app_six);
        this.appSevenIcon = this.findViewById(R.id.app_seven);
        this.appEightIcon = this.findViewById(R.id.app_eight);
        this.settingsButton.setOnClickListener(this);
        MusicControlView musicView = this.findViewById(R.id.musicPlayComponent);
        this.musicControl = musicView;
        TaggedHolder musicCallback = new TaggedHolder(this, 6);
        // Inflate and wire the compact music player
        musicView.context = musicView.getContext();
        LayoutInflater.from(musicView.context).inflate(R.layout.layout_musiccontrol, musicView);
        // The music view's child fields are filled by hand from layout_musiccontrol;
        // onClientMetadataUpdate and the playback callback later write straight into coverImage,
        // titleText, artistText and playPauseButton.
        musicView.container = musicView.findViewById(R.id.music_total);
        musicView.coverImage = musicView.container.findViewById(R.id.musicCoverIv);
        musicView.playerText = musicView.container.findViewById(R.id.musicPlayerTv);
        musicView.titleText = musicView.container.findViewById(R.id.musicTitleTv);
        musicView.artistText = musicView.container.findViewById(R.id.musicArtistTv);
        musicView.playPauseButton = musicView.container.findViewById(R.id.playPauseIb);
        musicView.previousButton = musicView.container.findViewById(R.id.previousIb);
        musicView.nextButton = musicView.container.findViewById(R.id.nextIb);
        musicView.callback = musicCallback;
        musicView.container.setOnLongClickListener(new MusicViewLongClickListener(musicView));
        musicView.container.setOnClickListener(new ActionClickListener(musicView, 13));
        musicView.coverImage.setOnClickListener(new ClickDispatcher(musicView, 13));
        musicView.previousButton.setOnClickListener(new ClickHandler(musicView, 11));
        musicView.playPauseButton.setOnClickListener(new ClickDispatcher2(musicView, 13));
        musicView.nextButton.setOnClickListener(new DispatchClickListener(musicView, 12));
        ImageButton imageButton = this.musicControl.findViewById(R.id.playPauseIb);
        AnimationUtils.loadAnimation(this.context, R.anim.rotate_anim);
        this.screenPanel.setOnClickListener(this);
        this.controlBarArea = this.findViewById(R.id.controlBarComponentArea);
        this.volumeControlBar = this.controlBarArea.findViewById(R.id.volumeControlBar);
        // The bars on the main grid get PanelSwitcher instances, index 0 for volume and 1 for
        // brightness, plus slider listeners that receive the bar's progress.
        this.volumeControlBar.panelSwitcher = new PanelSwitcher(this, 0);
        this.volumeControlBar.barAdjustListener = new SliderListener(this, 1);
        this.volumeControlBar.setOnTouchListener(new PanelTouchListener(this));
        this.brightnessControlBar = this.controlBarArea.findViewById(R.id.brightnessControlBar);
        this.brightnessControlBar.barAdjustListener = new SecondarySliderListener(this, 1);
        this.brightnessControlBar.panelSwitcher = new PanelSwitcher(this, 1);
        this.brightnessControlBar.setOnTouchListener(new TouchForwarder(1, this));
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The stored do-not-disturb choice is shown only on API 24 and later with policy access
        // granted; otherwise the checkbox keeps its layout default.
        if (Build.VERSION.SDK_INT >= 24 && manager.isNotificationPolicyAccessGranted()) {
            this.notDisturbCheck.setChecked(context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).getBoolean("pref_not_disturb_ios", false));
        }
        this.notDisturbCheck.setOnCheckedChangeListener(new TileKeyMapper(this, 0));

        // Outside status-bar mode the content gets its own touch handler; in status-bar mode drags
        // are read by onTouchEvent instead.
        if (!this.isStatusBarMode) {
            this.controlCenterContent.setOnTouchListener(new TouchHandler(this, 0));
        }
        this.ringtoneVolumeBar = this.findViewById(R.id.volume_ringtone);
        this.mediaVolumeBar = this.findViewById(R.id.volume_media);
        this.alarmVolumeBar = this.findViewById(R.id.volume_alarm);
        this.ringtoneIcon = this.findViewById(R.id.img_ringtone);
        this.mediaIcon = this.findViewById(R.id.img_media);
        this.alarmIcon = this.findViewById(R.id.img_alarm);
        // Readings are scaled by 100 / 255 with integer division, matching the 0-to-100 bands of
        // updateVolumeIcon: 255 gives 100, 128 gives 50, 64 gives 25.
        updateVolumeIcon(this.ringtoneIcon, DeviceUtils.getStreamVolume(this.context, 3) * 100 / 255);
        updateVolumeIcon(this.mediaIcon, DeviceUtils.getStreamVolume(this.context, 4) * 100 / 255);
        updateVolumeIcon(this.alarmIcon, DeviceUtils.getStreamVolume(this.context, 5) * 100 / 255);
        this.ringtoneVolumeBar.barAdjustListener = new SliderListener(this, 0);
        // Moving the media bar inside the volume sub-panel updates its icon and copies the level
        // to the main volume bar, so both show the same value.
        this.mediaVolumeBar.barAdjustListener = progress -> {
            updateVolumeIcon(this.mediaIcon, progress);
            this.volumeControlBar.setLevel(progress);
        };
        this.alarmVolumeBar.barAdjustListener = new SecondarySliderListener(this, 0);

        // Devices passing the brand test, reporting ROM version 8 and running below API 25 use
        // XiaomiBrightnessHelper; every other device uses BrightnessHelper. Exactly one helper is
        // non-null after this block.
        if (TextUtils.equals("Xiaomi", Build.BRAND) && ActivityLauncher.getMiuiVersion() == 8 && Build.VERSION.SDK_INT < 25) {
            this.alternateBrightnessManager = XiaomiBrightnessHelper.getInstance(this.context);
            this.brightnessManager = null;
            this.isXiaomiMode = true;
        } else {
            this.brightnessManager = BrightnessHelper.getInstance(this.context);
            this.alternateBrightnessManager = null;
            this.isXiaomiMode = false;
        }
        this.brightnessIcon = this.findViewById(R.id.img_brightness);
        this.brightnessTotalBar = this.findViewById(R.id.bar_brightness);
        updateBrightnessIcon(DeviceUtils.getBrightness(this.context));
        this.darkModeCheck = this.findViewById(R.id.control_dark_mode);
        this.darkModeCheck.setChecked(PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_night_mode_enable", false));
        this.darkModeCheck.setOnCheckedChangeListener(new TileKeyMapper(this, 1));
        this.quaveTroCheck = this.findViewById(R.id.control_eyes);
        this.quaveTroCheck.setChecked(PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_eye_protection", false));
        this.quaveTroCheck.setOnCheckedChangeListener(new ControlSwitchListener(this, 1));
        this.autoBrightnessCheck = this.findViewById(R.id.control_brightness_auto);
        try {
            // A stored mode of 1, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, checks the
            // box; any other value or a missing setting leaves it unchecked.
            if (Settings.System.getInt(this.getContext().getContentResolver(), "screen_brightness_mode") == 1) {
                this.autoBrightnessCheck.setChecked(true);
            } else {
                this.autoBrightnessCheck.setChecked(false);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            this.autoBrightnessCheck.setChecked(false);
        }
        this.autoBrightnessCheck.setOnCheckedChangeListener(new BrightnessModeListener(this));
        this.brightnessTotalBar.barAdjustListener = new SliderListener(this, 2);
        findViewById(R.id.control_eyes_setting).setOnClickListener(new ClickDispatcher2(this, 4));
        this.eyesSettingText = findViewById(R.id.control_eyes_setting_text);
        this.eyesSettingTextLine = findViewById(R.id.control_eyes_setting_text_line);
        this.eyesSettingText.post(new ClockUpdateTask(this, 7));
        this.musicPanel = findViewById(R.id.control_center_music_panel);
        this.musicPanelAlbum = findViewById(R.id.music_panel_album);
        this.musicPanelPhone = findViewById(R.id.music_panel_phone);
        this.musicPanelTitle = findViewById(R.id.music_panel_title);
        this.musicPanelArtist = findViewById(R.id.music_panel_artist);
        this.musicPanelSongSeekBar = findViewById(R.id.music_panel_seekbar_song);
        this.musicPanelVolumeSeekBar = findViewById(R.id.music_panel_seekbar_volume);
        this.musicPanelCurrent = findViewById(R.id.music_panel_current);
        this.musicPanelEnd = findViewById(R.id.music_panel_end);
        this.musicPanelPrevious = findViewById(R.id.music_panel_previous);
        this.musicPanelPlay = findViewById(R.id.music_panel_play);
        this.musicPanelNext = findViewById(R.id.music_panel_next);
        this.musicPanelPhone.setText(Build.MODEL);


        this.musicPanel.setOnClickListener(new ColorPickerClickListener(2));
        this.musicPanelAlbum.setOnClickListener(this);
        this.musicPanelPrevious.setOnClickListener(this);
        this.musicPanelPlay.setOnClickListener(this);
        this.musicPanelNext.setOnClickListener(this);

        // Both music-panel bars run from 0 to 255; the volume bar starts at the current music
        // volume and the song bar at 0.
        this.musicPanelVolumeSeekBar.setMax(255);
        Bitmap volumeThumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_music_bar_thumb);
        volumeThumb = scaleBitmap(volumeThumb);
        BitmapDrawable volumeThumbDrawable = new BitmapDrawable(volumeThumb);
        this.musicPanelVolumeSeekBar.setThumb(volumeThumbDrawable);
        this.musicPanelVolumeSeekBar.setProgress(DeviceUtils.getMusicVolume(this.context));
        this.musicPanelVolumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        this.musicPanelSongSeekBar.setMax(255);
        Bitmap progressThumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_music_bar_thumb);
        progressThumb = scaleBitmap(progressThumb);
        BitmapDrawable progressThumbDrawable = new BitmapDrawable(progressThumb);
        this.musicPanelSongSeekBar.setThumb(progressThumbDrawable);
        this.musicPanelSongSeekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this, 2));
        musicUpdater = new GalleryWidget(this, 1);
        // Run last: loadControlApps needs group5, group6 and the eight icon views, and
        // applyBlurBackground needs controlCenterBackground.
        this.loadControlApps();
        this.applyBlurBackground();
    }

    // Back collapses an open sub-panel first, otherwise closes the control center
    public final void handleBack() {
        if (this.brightnessPanel.getVisibility() != View.VISIBLE && this.volumePanel.getVisibility() != View.VISIBLE && this.musicPanel.getVisibility() != View.VISIBLE) {
            this.closePanel();
        } else {
            // All three sub-panels are hidden together and the main grid restored, whichever one
            // was open.
            this.controlCenterTotal.setVisibility(View.VISIBLE);
            this.volumePanel.setVisibility(View.GONE);
            this.brightnessPanel.setVisibility(View.GONE);
            this.musicPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Called on each attach. Pads the content by the navigation bar height on the side the code
     * picks for the orientation, binds the music listener service when access exists, shows the
     * current player app or the no-player state, and syncs the brightness bar, brightness icon and
     * eye-protection box with current values.
     */
    public final void refreshState() {
        if (ActivityLauncher.hasNavigationBar(this.getResources())) {
            int navBarHeight;
            Resources resources = this.getResources();
            try {
                if (!TextUtils.equals("Meizu", Build.BRAND)) {
                    // The brand named in the check, devices without a navigation_bar_height
                    // dimension and any lookup failure all get zero padding.
                    int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                    if (identifier > 0 && ActivityLauncher.hasNavigationBar(resources)) {
                        navBarHeight = resources.getDimensionPixelSize(identifier);
                    } else {
                        navBarHeight = 0;
                    }
                } else {
                    navBarHeight = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                navBarHeight = 0;
            }
            // In landscape the padding goes on the right edge, in portrait on the bottom; a 126 px
            // bar in portrait gives bottom padding 126.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.controlCenterContent.setPadding(0, 0, navBarHeight, 0);
            } else {
                this.controlCenterContent.setPadding(0, 0, 0, navBarHeight);
            }
        } else {
            this.controlCenterContent.setPadding(0, 0, 0, 0);
        }

        // Each call makes and binds a new connection; detach unbinds only the latest one held in
        // serviceConnection.
        if (isNotificationListenerEnabled(this.context) && Build.VERSION.SDK_INT >= 19) {
            this.musicServiceIntent = serviceClass != null ? new Intent(this.context, serviceClass) : new Intent(this.context, MusicNotificationListenerService.class);
            this.serviceConnection = new MusicServiceConnection(this);
            this.context.bindService(this.musicServiceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
        String musicPkg = ActivityUtil.getMusicPackage(this.context);
        if (TextUtils.isEmpty(musicPkg)) {
            this.musicControl.showNoPlayer();
        } else {
            try {
                ApplicationInfo ai = this.context.getPackageManager().getApplicationInfo(musicPkg, 0);
                this.musicControl.showPlayerApp(ai);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Brightness is scaled to 0..100 the same way as volume: a reading of 204 gives 204 * 100
        // / 255 = 80, which lands in the top icon band (above 75).
        this.brightnessControlBar.setLevel(DeviceUtils.getBrightness(this.getContext()) * 100 / 255);
        this.updateBrightnessIcon(DeviceUtils.getBrightness(this.getContext()) * 100 / 255);
        this.quaveTroCheck.setChecked(PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_eye_protection", false));
    }

    /**
     * Status-bar mode hides by sliding this view up. Other modes send a broadcast limited to this
     * package and leave the removal to its receiver.
     */
    public final void closePanel() {
        if (this.isStatusBarMode) {
            this.setPanelVisible(false);
            return;
        }

        Intent toggleIntent;
        // The service_close_control_center action is used only for the horizontal layout with
        // pref_enable_control_center on; every other case sends remove_control_center_panel.
        boolean isShowSwitch = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_enable_control_center", false);
        if (!this.isHorizontalLayout || !isShowSwitch) {
            toggleIntent = new Intent(CommonUtils.appendPackageName(this.context, new StringBuilder(), ".remove_control_center_panel"));
        } else {
            toggleIntent = new Intent(CommonUtils.appendPackageName(this.context, new StringBuilder(), ".service_close_control_center"));
        }

        toggleIntent.setPackage(this.context.getPackageName());
        this.context.sendBroadcast(toggleIntent);
    }

    /**
     * Bands: 76 to 100 full, 51 to 75 level 2, 26 to 50 level 1, 25 and below level 0. A value
     * above 100 fails the first test and falls to level 2, so 150 shows ic_brightness_2.
     */
    public final void updateBrightnessIcon(int value) {
        if (value <= 100 & value > 75) {
            this.brightnessIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_brightness));
        } else if (value > 50) {
            this.brightnessIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_brightness_2));
        } else if (value > 25) {
            this.brightnessIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_brightness_1));
        } else {
            this.brightnessIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_brightness_0));
        }

    }

    /**
     * Writes a brightness level (0 to 100) through the helper picked in initViews and shows it.
     */
    public final void applyLevel(int level) {
        // initViews leaves exactly the helper matching isXiaomiMode non-null, so this branch
        // always reaches a set helper.
        if (this.isXiaomiMode) {
            this.alternateBrightnessManager.setBrightness(level);
        } else {
            this.brightnessManager.setBrightness(level);
        }
        updateBrightnessIcon(level);
    }

    /**
     * Same bands as the brightness icon, except that 0 or below shows the vibrate icon and 1 to 25
     * shows ic_volume_0.
     */
    public final void updateVolumeIcon(ImageView volumeIcon, int volume) {
        if (volume <= 100 & volume > 75) {
            volumeIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_volume));
        } else if (volume > 50) {
            volumeIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_volume_2));
        } else if (volume > 25) {
            volumeIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_volume_1));
        } else if (volume > 0) {
            volumeIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_volume_0));
        } else {
            volumeIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_vibrate));
        }

    }

    /**
     * On devices passing the brand test with getMiuiVersion above 10, the background-start
     * permission is checked first. The view id then picks the action. Branches that start
     * something fall through to closePanel; the screen tile, built-in shortcuts, media-key presses
     * and the album launch return early, leaving closing to their own code or skipping it. Any
     * exception, such as a slot index past the end of controlApps, is swallowed.
     */
    @Override
    public final void onClick(View view) {
        if (TextUtils.equals("Xiaomi", Build.BRAND) && ActivityLauncher.getMiuiVersion() > 10) {
            // MIUI: warn when starting activities from the background may not be permitted (op 10021)
            AppOpsManager ops = (AppOpsManager) this.getContext().getSystemService(Context.APP_OPS_SERVICE);
            boolean allowed = false;
            try {
                // checkOpNoThrow with an int op code is reached by reflection; if the lookup or
                // call fails, allowed stays false and the check below still runs.
                Method method = ops.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
                Integer mode = (Integer) method.invoke(ops, 10021, android.os.Process.myUid(), this.getContext().getPackageName());
                allowed = mode.intValue() == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                Log.e("controlCenterPanel", "not support");
            }
            // The toast appears only when no task is reported or the top activity of the first
            // running task belongs to another package.
            if (!allowed) {
                String packageName = this.getContext().getPackageName();
                ActivityManager am = ((ActivityManager) this.getContext().getSystemService(Context.ACTIVITY_SERVICE));
                // An empty task list counts as this app not being in front.
                java.util.List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                String topActivity = (tasks == null || tasks.isEmpty()) ? null : tasks.get(0).topActivity.getPackageName();
                if (TextUtils.isEmpty(topActivity) || !topActivity.equals(packageName)) {
                    Toast.makeText(this.getContext(), R.string.background_start_permission, Toast.LENGTH_LONG).show();
                }
            }
        }
        int index = view.getId();
        try {
            Intent intent;
            // The settings intent targets this package with a URI whose scheme is the package name
            // and whose authority is launcher_setting, plus extras pointing at the control-center
            // page.
            if (index == R.id.control_center_setting) {
                intent = new Intent();
                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.authority("launcher_setting").scheme(this.getContext().getPackageName());
                intent.setData(uriBuilder.build());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(this.getContext().getPackageName());
                intent.putExtra("extra_goto_key", "pref_control_center");
                intent.putExtra("extra_is_control_setting", true);
                ActivityLauncher.startActivitySafely(this.getContext(), intent);
                // commit writes synchronously, so the flag is stored before the panel closes
                // below.
                this.context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).edit().putBoolean("pref_is_show_setting_text", false).commit();
            } else if (index == R.id.control_screen) {
                this.showToast(R.string.screen_toast, false);
                return;
            } else if (index == R.id.app_one) {
                // Each slot first tries the built-in handling, which does its own launching and
                // closing; otherwise the stored entry intent is started and the panel closes after
                // the chain.
                if (this.launchControlApp(0, true)) {
                    return;
                }
                intent = ((AppInfo) this.controlApps.get(0)).intent;
                ActivityLauncher.startActivitySafely(this.getContext(), intent);
            } else if (index == R.id.app_two) {
                if (this.launchControlApp(1, true)) {
                    return;
                }
                intent = ((AppInfo) this.controlApps.get(1)).intent;
                ActivityLauncher.startActivitySafely(this.getContext(), intent);
            } else if (index == R.id.app_three) {
                if (this.launchControlApp(2, true)) {
                    return;
                }
                intent = ((AppInfo) this.controlApps.get(2)).intent;
                ActivityLauncher.startActivitySafely(this.getContext(), intent);
            } else if (index == R.id.app_four) {
                if (this.launchControlApp(3, true)) {
                    return;
                }
                intent = ((AppInfo) this.controlApps.get(3)).intent;
                ActivityLauncher.startActivitySafely(this.getContext(), intent);
            } else if (index == R.id.app_five) {
                if (this.launchControlApp(4, true)) {
                    return;
                }
                intent = ((AppInfo) this.controlApps.get(4)).intent;
                ActivityLauncher.startActivitySafely(this.getContext(), intent);
            } else if (index == R.id.app_six) {
                if (this.launchControlApp(5, true)) {
                    return;
                }
                intent = ((AppInfo) this.controlApps.get(5)).intent;
                ActivityLauncher.startActivitySafely(this.getContext(), intent);
            } else if (index == R.id.app_seven) {
                if (this.launchControlApp(6, true)) {
                    return;
                }
                intent = ((AppInfo) this.controlApps.get(6)).intent;
                ActivityLauncher.startActivitySafely(this.getContext(), intent);
            } else if (index == R.id.app_eight) {
                if (this.launchControlApp(7, true)) {
                    return;
                }
                intent = ((AppInfo) this.controlApps.get(7)).intent;
                ActivityLauncher.startActivitySafely(this.getContext(), intent);
            } else if (index == R.id.music_panel_previous) {
                // With a player package known, previous, play and next go out as media key events
                // and the panel stays open; with none, AllSupportAudioAppActivity opens and the
                // panel closes.
                if (ActivityUtil.getMusicPackage(this.context) != null) {
                    MusicPlayComponentView.sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    return;
                }
                intent = new Intent(this.context, AllSupportAudioAppActivity.class);
                intent.putExtra("isOpenByCenter", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            } else if (index == R.id.music_panel_play) {
                if (ActivityUtil.getMusicPackage(this.context) != null) {
                    MusicPlayComponentView.sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                    return;
                }
                intent = new Intent(this.context, AllSupportAudioAppActivity.class);
                intent.putExtra("isOpenByCenter", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            } else if (index == R.id.music_panel_next) {
                if (ActivityUtil.getMusicPackage(this.context) != null) {
                    MusicPlayComponentView.sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
                    return;
                }
                intent = new Intent(this.context, AllSupportAudioAppActivity.class);
                intent.putExtra("isOpenByCenter", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            } else if (index == R.id.music_panel_album) {
                String musicPkg = ActivityUtil.getMusicPackage(this.context);
                if (musicPkg != null) {
                    // launchPackage closes the panel itself on success, hence the early return.
                    this.launchPackage(musicPkg);
                    return;
                }
                intent = new Intent(this.context, AllSupportAudioAppActivity.class);
                intent.putExtra("isOpenByCenter", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            } else {
                return;
            }

            this.closePanel();
        } catch (Exception ex) {
        }
    }

    /**
     * Only clearing is handled: the compact player falls back to the chosen player app or the
     * no-player view, and the expanded panel returns to placeholder art, "--:--", default title
     * and artist, zero progress and the play icon. A false argument leaves everything as it is.
     */
    @Override
    public final void onClientChange(boolean clearing) {
        if (clearing) {
            this.musicControl.buttonType = 2;
            String musicPkg = ActivityUtil.getMusicPackage(this.context);
            if (TextUtils.isEmpty(musicPkg)) {
                this.musicControl.showNoPlayer();
            } else {
                try {
                    ApplicationInfo ai = this.context.getPackageManager().getApplicationInfo(musicPkg, 0);
                    this.musicControl.showPlayerApp(ai);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            this.musicPanelAlbum.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_no_album));
            this.musicPanelEnd.setText("--:--");
            this.musicPanelTitle.setText("Music Title");
            this.musicPanelArtist.setText("Artist");
            this.musicPanelSongSeekBar.setProgress(0);
            this.musicPanelPlay.setBackgroundResource(R.mipmap.play);
            this.isPlaying = false;
        }
    }

    @Override
    public final void onClientMetadataUpdate(RemoteController.MetadataEditor mde) {
        // Title and artist may be null when the metadata lacks them; setText then shows empty
        // text.
        String artist = mde.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, null);
        mde.getString(MediaMetadataRetriever.METADATA_KEY_ALBUM, null);
        String title = mde.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, null);
        long duration = mde.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, 0L);
        this.trackDuration = mde.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, 0L);
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_music);
        Bitmap albumArtBitmap;
        Bitmap coverBitmap;

        // getBitmap returns icon_music when no artwork is stored; if it throws, both the compact
        // cover and the panel album fall back to icon_music too.
        try {
            albumArtBitmap = mde.getBitmap(RemoteController.MetadataEditor.BITMAP_KEY_ARTWORK, bm);
            coverBitmap = albumArtBitmap;
        } catch (Exception e) {
            albumArtBitmap = null;
            coverBitmap = bm;
        }

        MusicControlView control = this.musicControl;
        control.coverImage.setImageBitmap(coverBitmap);
        control.playerText.setVisibility(View.GONE);
        control.titleText.setVisibility(View.VISIBLE);
        control.artistText.setVisibility(View.VISIBLE);
        control.titleText.setText(title);
        control.artistText.setText(artist);
        control.buttonType = 3;
        if (albumArtBitmap != null) {
            this.musicPanelAlbum.setImageBitmap(albumArtBitmap);
        } else {
            this.musicPanelAlbum.setImageBitmap(bm);
        }

        // A duration of 0 or less shows "--:--"; 215000 ms shows "03:35".
        this.musicPanelEnd.setText(duration > 0L ? formatDuration(duration) : "--:--");
        this.musicPanelTitle.setText(title);
        this.musicPanelArtist.setText(artist);
    }

    @Override
    public final void onClientPlaybackStateUpdate(int state) {

    }

    /**
     * Undoes onAttachedToWindow: detaches this listener from the notification service, sends the
     * dark-mode broadcast if the flag is set, unregisters the receiver, unbinds the music service,
     * cancels the timer, releases each switch's toggle and drops the brightness-mode observer.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.notificationService != null) {
            this.notificationService.removeExternalClientUpdateListener(this);
        }

        if (this.darkModeChanged) {
            StringBuilder nameBuilder = new StringBuilder();
            String intentName = CommonUtils.appendPackageName(this.context, nameBuilder, ".control_center_change_dark_mode");
            Intent darkModeIntent = new Intent(intentName);
            this.context.sendBroadcast(darkModeIntent);
        }

        try {
            if (this.screenReceiver != null) {
                this.getContext().unregisterReceiver(this.screenReceiver);
            }

            if (this.serviceConnection != null) {
                this.context.unbindService(this.serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.timer != null) {
            this.timer.cancel();
        }

        // Each switch releases its toggle here; onAttachedToWindow gives each a new one on the
        // next attach.
        if (this.airSwitch != null) {
            this.airSwitch.release();
        }

        if (this.wifiSwitch != null) {
            this.wifiSwitch.release();
        }

        if (this.dataSwitch != null) {
            this.dataSwitch.release();
        }

        if (this.bluetoothSwitch != null) {
            this.bluetoothSwitch.release();
        }

        if (this.rotateSwitch != null) {
            this.rotateSwitch.release();
        }

        this.getContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
    }

    /**
     * Horizontal layout only: the background becomes a blurred capture from WallpaperUtils. On any
     * exception the background is left as it was.
     */
    public final void applyBlurBackground() {
        if (!this.isHorizontalLayout) {
            return;
        }

        try {
            Bitmap wallpaperBitmap = WallpaperUtils.getScreenBitmapBlur(this.context, 0, -1);
            BitmapDrawable drawable = new BitmapDrawable(wallpaperBitmap);
            controlCenterBackground.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps one animation at a time. Passing the tracked animator again is ignored so it is not
     * restarted mid-run. Otherwise the previous one is cancelled, which on Android also delivers
     * onAnimationEnd to its listeners, before the new one is stored, given an AnimatorEndListener
     * and started.
     */
    public final void startAnimation(Animator animator) {
        Animator currAnimator = this.currentAnimator;
        if (currAnimator == animator) {
            return;
        }

        if (currAnimator != null) {
            currAnimator.cancel();
            this.currentAnimator = null;
        }

        this.currentAnimator = animator;
        animator.addListener(new AnimatorEndListener(this, 0));
        this.currentAnimator.start();
    }

    /**
     * Starts the package's launch intent and closes the panel; any exception shows an "App not
     * installed" toast and leaves the panel open.
     */
    public final void launchPackage(String packageName) {
        try {
            PackageManager pm = this.context.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            WindowStyler.launch(this.context, launchIntent);
            this.closePanel();
        } catch (Exception e) {
            Toast.makeText(this.context, "App not installed, failed to start", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a short message as a PopupWindow anchored to screenPanel, offset 100 px from the
     * bottom, or from the top with a 200 dp width when topShow is set. A DispatchTask holding the
     * popup is posted to run after 2000 ms. Failures are ignored.
     */
    public final void showToast(int textId, boolean topShow) {
        try {
            PopupWindow popupWindow = new PopupWindow(this.context);
            LayoutInflater inflater = LayoutInflater.from(this.context);
            TextView textView = (TextView) inflater.inflate(R.layout.control_custom_toast_layout, this.screenPanel, false);
            if (topShow) {
                DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                textView.setWidth(ActivityLauncher.dipToPx(200.0F, displayMetrics));
            }

            textView.setText(textId);
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            textView.setTextColor(-1);
            popupWindow.setContentView(textView);
            if (topShow) {
                popupWindow.showAtLocation(this.screenPanel, Gravity.TOP, 0, 100);
            } else {
                popupWindow.showAtLocation(this.screenPanel, Gravity.BOTTOM, 0, 100);
            }

            this.screenPanel.postDelayed(new DispatchTask(popupWindow, 7), 2000L);
        } catch (Exception e) {
        }
    }

    /**
     * Status-bar slide in or out. Showing logs an event and proceeds only when the orientation is
     * 1, ORIENTATION_PORTRAIT, animating translationY back to 0. Hiding moves the view up by its
     * full height, e.g. translationY -800 for an 800 px tall panel, with HideOnEndListener
     * attached; a view already INVISIBLE is left alone.
     */
    public final void setPanelVisible(boolean show) {
        ViewPropertyAnimator animator;
        Animator.AnimatorListener listenerAdapter;
        if (show) {
            DeviceUtils.logEvent(this.getContext(), "open_control_center_from_status_right");
            this.getContext();
            int orientation = this.getContext().getResources().getConfiguration().orientation;
            if (1 != orientation) {
                return;
            }

            animator = this.animate().translationY(0);
            listenerAdapter = new NoopAnimatorListener();
        } else if (this.getVisibility() != View.INVISIBLE) {
            animator = this.animate().translationY(-this.getHeight());
            listenerAdapter = new HideOnEndListener(this);
        } else {
            return;
        }

        animator.setListener(listenerAdapter).start();
    }

    /**
     * Only PLAYING and PAUSED change anything beyond buttonType. For those two, the compact and
     * expanded play buttons switch icon, isPlaying is updated, and the compact button shrinks to
     * 90 % over 200 ms with a follow-up task posted 180 ms later on a Handler for the calling
     * thread.
     */
    @Override
    public final void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        MusicControlView control = this.musicControl;
        control.buttonType = 3;
        switch (state) {
            case RemoteControlClient.PLAYSTATE_PAUSED:
                control.playPauseButton.setBackgroundResource(R.drawable.ic_music_play);
                break;
            case RemoteControlClient.PLAYSTATE_PLAYING:
                control.playPauseButton.setBackgroundResource(R.drawable.ic_music_pause);
                break;
            default:
                break;
        }

        Handler handler;
        switch (state) {
            case RemoteControlClient.PLAYSTATE_PLAYING:
                this.musicPanelPlay.setBackgroundResource(R.drawable.ic_music_panel_pause);
                this.isPlaying = true;
                this.musicControl.playPauseButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
                handler = new Handler();
                handler.postDelayed(new TaskRunner(this, 6), 180);
                break;
            case RemoteControlClient.PLAYSTATE_PAUSED:
                this.musicPanelPlay.setBackgroundResource(R.mipmap.play);
                this.isPlaying = false;
                this.musicControl.playPauseButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
                handler = new Handler();
                handler.postDelayed(new SecondHandTask(this, 9), 180);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the overlay variant: isStatusBarMode stays false and isHorizontalLayout comes from
     * the argument, both settled before initViews reads them.
     */
    public ControlCenterPanel(Context context, boolean isHorizontal) {
        super(context);
        this.isHorizontalLayout = false;
        this.isStatusBarMode = false;
        this.isShowing = false;
        this.settingsObserver = new SettingsObserver(this, new Handler());
        this.isHorizontalLayout = isHorizontal;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        inflater.inflate(R.layout.control_center_panel, this);
        this.initViews();
    }

    /**
     * Home and Menu close the panel on every event of those keys, down and up alike, while Back
     * acts only on ACTION_DOWN. Every event is still passed on to the superclass.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        final int keycode = event.getKeyCode();
        switch (keycode) {
            case KeyEvent.KEYCODE_HOME:
                closePanel();
                break;

            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleBack();
                }
                break;

            case KeyEvent.KEYCODE_MENU:
                closePanel();
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Resets to the main grid, starts a timer whose task runs at once and then every 1000 ms,
     * calls refreshState, gives each switch a new toggle, and registers the receiver and the
     * screen_brightness_mode observer; onDetachedFromWindow reverses each step.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.controlCenterTotal.setVisibility(View.VISIBLE);
        this.volumePanel.setVisibility(View.GONE);
        this.brightnessPanel.setVisibility(View.GONE);
        this.musicPanel.setVisibility(View.GONE);
        this.timer = new Timer();
        this.timer.schedule(new PanelTimerTask(this), 0, 1000);
        this.refreshState();
        AirplaneModeToggle airplaneToggle = new AirplaneModeToggle(this, this.context);
        // Each attach gives the switches new toggles, since onDetachedFromWindow releases them; a
        // switch drops any earlier toggle first, so listeners are not registered twice.
        this.airSwitch.release();
        this.airSwitch.toggle = airplaneToggle;
        airplaneToggle.register(this.airSwitch);
        MobileDataToggle dataToggle = new MobileDataToggle(this, this.context);
        this.dataSwitch.release();
        this.dataSwitch.toggle = dataToggle;
        dataToggle.register(this.dataSwitch);
        WifiToggle wifiToggle = new WifiToggle(this, this.context);
        this.wifiSwitch.release();
        this.wifiSwitch.toggle = wifiToggle;
        wifiToggle.register(this.wifiSwitch);
        BluetoothToggle bluetoothToggle = new BluetoothToggle(this, this.context);
        this.bluetoothSwitch.release();
        this.bluetoothSwitch.toggle = bluetoothToggle;
        bluetoothToggle.register(this.bluetoothSwitch);
        ToggleHost rotateToggle = new ToggleHost(this, this.context);
        this.rotateSwitch.release();
        this.rotateSwitch.toggle = rotateToggle;
        rotateToggle.bind(this.rotateSwitch);
        // One receiver handles volume and ringer changes, system-dialog closing, the
        // package-scoped close and state actions, and background change requests.
        this.screenReceiver = new BluetoothStateReceiver(this, 1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("VOLUME_CHANGE");
        intentFilter.addAction("android.media.RINGER_MODE_CHANGED");
        intentFilter.addAction(this.context.getPackageName() + ".close_control_center_panel");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction(this.context.getPackageName() + ".state_change");
        intentFilter.addAction("action_change_control_center_background");
        // Registered as not exported, which the system honours from API 33, so only broadcasts from
        // this app reach this receiver. That covers the package-scoped close and state actions.
        if (Build.VERSION.SDK_INT >= 26) {
            this.getContext().registerReceiver(this.screenReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.getContext().registerReceiver(this.screenReceiver, intentFilter);
        }
        // notifyForDescendants is true, so changes under that settings URI also reach the
        // observer.
        this.getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"), true, this.settingsObserver);
    }

    @Keep
    public void onClientSessionEvent(String event, Bundle extras) {

    }

    @Override
    public final void onClientTransportControlUpdate(int transport) {

    }

    /**
     * In status-bar mode every event is consumed: ACTION_DOWN records the start, moves follow the
     * finger upward, and ACTION_UP hides the panel however short the drag. Other modes use the
     * default handling.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent touchEvent) {
        if (!this.isStatusBarMode) {
            return super.onTouchEvent(touchEvent);
        }

        int action = touchEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.touchStartY = touchEvent.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A drag from raw Y 900 to 700 gives -200 and lifts the view 200 px; moving back below
            // 900 gives a positive offset, which is clamped to 0.
            float offset = touchEvent.getRawY() - this.touchStartY;
            // The panel can only be dragged upwards
            this.setTranslationY(offset > 0.0F ? 0.0F : offset);
        } else if (action == MotionEvent.ACTION_UP) {
            setPanelVisible(false);
        }

        return true;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
