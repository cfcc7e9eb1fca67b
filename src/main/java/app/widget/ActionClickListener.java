/*
 * One click listener class that serves many screens: the constructor stores a target object and a
 * kind number, and onClick switches on kind, casts target to the type that kind expects and runs
 * that screen's action. The caller must pair each kind with a target of the matching type, or the
 * cast throws ClassCastException at click time. Any kind outside 0 to 19 falls to the default
 * branch, which treats target as a TeachingView. The branches finish or dismiss the target, write
 * preferences, or start an activity, broadcast or purchase.
 */
package app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.controlcenter.toggle.AnimatorEndListener;
import app.clicks.IosClock4x4Widget;
import app.launcher.TaggedHolder;
import app.notificationtoolbar.NotificationAdapter;
import app.notificationtoolbar.NotificationGroup;
import app.notificationtoolbar.NotificationHolder;
import app.notificationtoolbar.NotificationServiceState;
import prefs.PrefsManager;
import app.store.feed.PrimeDialog;
import app.util.ActivityUtil;
import app.search3.ClockWidget;

import com.da.config.activity.AppRecommendActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.model.x.launcher.R;
import com.weather.widget.WidgetWeatherActivity;
import com.jallevia.ad.billing.UpgradePrimeDialogActivity;
import com.jallevia.blurfilter.TeachingView;
import com.jallevia.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.data.DrawerResortManager;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.HelpActivity;
import com.jallevia.launcher.util.WifiObserved;
import com.jallevia.notificationtoolbar.OverlayService;
import com.jallevia.slidingmenu.custom.SidebarEditActivity;
import com.jallevia.widget.SamsungWeatherClockView;
import com.jallevia.widget.clock.ClockSettingActivity;
import com.jallevia.widget.freestyle.FreeStyleSettingActivity;

import java.util.Iterator;

import musicplayer.MusicControlView;
import musicplayer.MusicPlayComponentView;

import settings.AllSupportAudioAppActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = target;
        switch (kind) {
            case 0:
                // Kind 0 calls tap on the WifiObserved instance for the switch widget's context.
                WifiObserved.getWifiObserved(((SwitchWidget) obj).getContext()).tap();
                return;
            case 1:
                SamsungWeatherClockView samsungWeatherClockView = (SamsungWeatherClockView) obj;
                // Kind 1 binds the clock view to the weather screen before launching that screen
                // from the view's context.
                WidgetWeatherActivity.bindWidget(samsungWeatherClockView);
                WidgetWeatherActivity.launch(samsungWeatherClockView.getContext());
                return;
            case 2:
                ((IconShapeSettingActivity) obj).finish();
                return;
            case 3:
                // Kind 3 flips the wallpaper-color switch; any checked-change listener set on it
                // then runs just as for a user toggle.
                SwitchCompat switchCompat = ((ClockSettingActivity) obj).binding.wallpaperColorSwitch;
                switchCompat.setChecked(!switchCompat.isChecked());
                return;
            case 4:
                IosClock4x4Widget iosClock4x4Widget = (IosClock4x4Widget) obj;
                // Kind 4 does nothing when clickIntent is null, and any exception from
                // startActivity, such as no matching activity, is caught and dropped.
                if (iosClock4x4Widget.clickIntent != null) {
                    try {
                        iosClock4x4Widget.getContext().startActivity(iosClock4x4Widget.clickIntent);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                DraggableGridViewPagerTestActivity draggableGridViewPagerTestActivity = (DraggableGridViewPagerTestActivity) obj;
                // Kind 5 saves the drawer order: the resort manager is fetched on the first save
                // only, pending new entries are inserted before changed ones are updated, and both
                // lists are cleared so a later click does not write them again.
                if (draggableGridViewPagerTestActivity.resortManager == null) {
                    draggableGridViewPagerTestActivity.resortManager = DrawerResortManager.getInstance(draggableGridViewPagerTestActivity);
                }
                if (draggableGridViewPagerTestActivity.pendingSortApps.size() > 0) {
                    Iterator it = draggableGridViewPagerTestActivity.pendingSortApps.iterator();
                    while (it.hasNext()) {
                        DrawerResortManager.SortApps sortApps = (DrawerResortManager.SortApps) it.next();
                        draggableGridViewPagerTestActivity.resortManager.insert(sortApps);
                    }
                    draggableGridViewPagerTestActivity.pendingSortApps.clear();
                }
                if (draggableGridViewPagerTestActivity.changedItems.size() > 0) {
                    Iterator it2 = draggableGridViewPagerTestActivity.changedItems.iterator();
                    while (it2.hasNext()) {
                        DrawerResortManager.SortApps sortApps2 = (DrawerResortManager.SortApps) it2.next();
                        draggableGridViewPagerTestActivity.resortManager.update(sortApps2);
                    }
                    draggableGridViewPagerTestActivity.changedItems.clear();
                }
                // Stores sort mode 3, then returns RESULT_OK (-1) and closes the screen.
                SettingData.setAppsSort(draggableGridViewPagerTestActivity, 3);
                draggableGridViewPagerTestActivity.setResult(-1);
                draggableGridViewPagerTestActivity.finish();
                return;
            case 6:
                int id = view.getId();
                FreeStyleSettingActivity freeStyleSettingActivity = (FreeStyleSettingActivity) obj;
                // Kind 6 saves only for the OK button; any other view id just finishes without
                // touching preferences or the result.
                if (id == R.id.ok) {
                    int patternWidgetId = freeStyleSettingActivity.appWidgetId;
                    int pattern = freeStyleSettingActivity.mStyle.getLayoutType();
                    // Each setting key is prefixed with the widget id, so widget 42 writes
                    // 42free_style_switch_pattern; mode 4 is Context.MODE_MULTI_PROCESS, and apply
                    // writes to disk asynchronously.
                    freeStyleSettingActivity.getSharedPreferences("free_style_share_pre", 4).edit().putInt(patternWidgetId + "free_style_switch_pattern", pattern).apply();
                    ActivityUtil.saveSelectedApps(freeStyleSettingActivity, freeStyleSettingActivity.appWidgetId, freeStyleSettingActivity.applications);
                    int countWidgetId = freeStyleSettingActivity.appWidgetId;
                    int itemCount = freeStyleSettingActivity.mStyle.getItemCount();
                    freeStyleSettingActivity.getSharedPreferences("free_style_share_pre", 4).edit().putInt(countWidgetId + "free_style_apps_count", itemCount).apply();
                    int sizeWidgetId = freeStyleSettingActivity.appWidgetId;
                    // The size bar starts at zero and its scale is (progress + 30) / 100, so the
                    // stored size is offset by 30; progress 0 saves 30.
                    int progress = freeStyleSettingActivity.mWidgetSize.getProgress() + 30;
                    freeStyleSettingActivity.getSharedPreferences("free_style_share_pre", 4).edit().putInt(sizeWidgetId + "free_style_layout_size", progress).apply();
                    int titleWidgetId = freeStyleSettingActivity.appWidgetId;
                    boolean appTitleEnabled = freeStyleSettingActivity.appsShowLabel;
                    freeStyleSettingActivity.getSharedPreferences("free_style_share_pre", 4).edit().putBoolean(titleWidgetId + "free_style_enable_app_title", appTitleEnabled).apply();
                    // RESULT_OK is returned only when the screen was opened to create the widget.
                    if (freeStyleSettingActivity.isCreateSetting) {
                        freeStyleSettingActivity.setResult(-1);
                    }
                }
                freeStyleSettingActivity.finish();
                return;
            case 7:
                ((AppRecommendActivity) obj).finish();
                return;
            case 8:
                ((ClockWidget) obj).launchVoiceSearch();
                return;
            case 9:
                ImageSelectorActivity imageSelectorActivity = (ImageSelectorActivity) obj;
                // Kind 9 toggles the folder list and ignores clicks until the folders have loaded.
                if (imageSelectorActivity.foldersLoaded) {
                    boolean folderListShown = imageSelectorActivity.folderListShown;
                    if (folderListShown) {
                        imageSelectorActivity.hideFolderList();
                        return;
                    } else if (!folderListShown) {
                        // The list slides up from its own height to zero
                        // over 300 ms.
                        imageSelectorActivity.maskView.setVisibility(View.VISIBLE);
                        ObjectAnimator duration = ObjectAnimator.ofFloat(imageSelectorActivity.folderListView, "translationY", new float[]{(float) imageSelectorActivity.folderListView.getHeight(), 0.0f}).setDuration(300);
                        duration.addListener(new AnimatorEndListener(imageSelectorActivity, 1));
                        duration.start();
                        // The flag is set when the slide starts, not when it ends, so a second
                        // click during the 300 ms animation already takes the hide branch.
                        imageSelectorActivity.folderListShown = true;
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 10:
                try {
                    // Kind 10 closes the notification center only on API 21 and later with the
                    // center enabled, and only when the overlay service instance and its view both
                    // exist; any exception is caught and dropped.
                    if (Build.VERSION.SDK_INT >= 21 && SettingData.isEnableNotificationCenter(((NotificationServiceState) obj).itemView.getContext())) {
                        OverlayService overlayService = OverlayService.sInstance;
                        if (!(overlayService == null || overlayService.notificationCenterView == null)) {
                            overlayService.notificationCenterView.animateShown(false);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 11:
                NotificationAdapter notificationAdapter = ((NotificationHolder) obj).adapter;
                // Kind 11 acts only when a group is expanded: -1 means none, and the size check
                // keeps the removal index inside the list.
                if (notificationAdapter.expandedGroup != -1 && notificationAdapter.groups.size() > notificationAdapter.expandedGroup) {
                    try {
                        // The group is taken out of the list first, then each of its notifications
                        // is cancelled through the badge listener service when that service is
                        // running.
                        Iterator<StatusBarNotification> it3 = ((NotificationGroup) notificationAdapter.groups.remove(notificationAdapter.expandedGroup)).notifications.iterator();
                        while (it3.hasNext()) {
                            StatusBarNotification next = it3.next();
                            if (Build.VERSION.SDK_INT >= 19) {
                                NotificationListenerService notificationListenerService = ShowBadgeListenerService.myService;
                                if (notificationListenerService != null) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        // API 21 and later cancel by key; older versions use the
                                        // package, tag and id form.
                                        notificationListenerService.cancelNotification(next.getKey());
                                    } else {
                                        notificationListenerService.cancelNotification(next.getPackageName(), next.getTag(), next.getId());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // These run after the try block, so the adapter collapses and redraws even
                    // when a cancel threw.
                    notificationAdapter.expandedGroup = -1;
                    notificationAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 12:
                SelectAppsActivity selectAppsActivity = (SelectAppsActivity) obj;
                // Kind 12 closes the app picker with RESULT_CANCELED (0).
                selectAppsActivity.setResult(0);
                selectAppsActivity.finish();
                return;
            case 13:
                MusicControlView musicControlView = (MusicControlView) obj;
                if (musicControlView.callback != null) {
                    TaggedHolder holder = musicControlView.callback;
                    int mode = musicControlView.buttonType;
                    ControlCenterPanel instance = (ControlCenterPanel) holder.target;
                    // Kind 13 with no notification-listener access on API 19 and later only asks
                    // for access; otherwise button type 1 opens the list of supported audio apps
                    // and closes the panel, and other types do nothing.
                    if (!ControlCenterPanel.isNotificationListenerEnabled(instance.context) && Build.VERSION.SDK_INT >= 19) {
                        ControlCenterPanel.requestNotificationAccess(instance);
                        return;
                    } else if (mode == 1) {
                        Intent intent = new Intent(instance.context, AllSupportAudioAppActivity.class);
                        intent.putExtra("isOpenByCenter", true);
                        // The new-task flag is needed because the panel context may not be an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        instance.context.startActivity(intent);
                        instance.closePanel();
                    }
                }
                return;
            case 14:
                // Kind 14 sends keycode 85, KEYCODE_MEDIA_PLAY_PAUSE, then picks the icon from
                // whether music is active at that moment: pause while playing, play otherwise.
                MusicPlayComponentView.sendMediaKeyEvent(85);
                MusicPlayComponentView musicPlayComponentView = (MusicPlayComponentView) obj;
                View playButton = musicPlayComponentView.playButton;
                Resources resources = musicPlayComponentView.getContext().getResources();
                int iconRes = R.drawable.ic_music_play;
                if (((AudioManager) musicPlayComponentView.getContext().getSystemService("audio")).isMusicActive()) {
                    iconRes = R.drawable.ic_music_pause;
                }
                playButton.setBackgroundDrawable(resources.getDrawable(iconRes));
                return;
            case 15:
                ((android.app.Activity) obj).finish();
                return;
            case 16:
                ((SidebarEditActivity) obj).finish();
                return;
            case 17:
                PrimeDialog primeDialog = (PrimeDialog) obj;
                primeDialog.dismiss();
                primeDialog.clickListener = null;
                return;
            case 18:
                Intent intent2 = new Intent();
                // Kind 18 sends the open_wallpaper3d broadcast limited to this app's own package,
                // so only its receivers get it.
                intent2.setAction("open_wallpaper3d");
                Context context = (WallpaperTabActivity) obj;
                intent2.setPackage(context.getPackageName());
                context.sendBroadcast(intent2);
                return;
            case 19:
                UpgradePrimeDialogActivity upgradePrimeDialogActivity = (UpgradePrimeDialogActivity) obj;
                // Kind 19 saves the no-show flag only when its box is ticked, and starts the
                // one-time purchase either way.
                if (upgradePrimeDialogActivity.noShowCheckBox.isChecked()) {
                    PrefsManager instance2 = PrefsManager.getInstance(upgradePrimeDialogActivity);
                    instance2.commitBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                upgradePrimeDialogActivity.billingManager.startPurchase("x_launcher_pro_onetime_buy");
                return;
            default:
                // Every other kind, including values above 19, treats target as a TeachingView and
                // opens HelpActivity from its launcher with the two display extras.
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                ((TeachingView) obj).launcher.startActivity(new Intent(((TeachingView) obj).launcher, HelpActivity.class).putExtra("show_or_hide_title", 101).putExtra("switch_webview_select", 201));
                return;
        }
    }
}
