/*
 * A second click listener built like ActionClickListener: it stores a target and a kind, and
 * onClick casts target to the type that kind expects and runs one screen's action, so a mismatched
 * pair throws ClassCastException when clicked. Kinds 0 to 16 have their own branches, and any
 * other value treats target as a TeachingView and hides it. Besides finishing screens, the
 * branches launch activities, save a search style and broadcast it, send a media key, and collapse
 * notification groups.
 */
package app.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.clicks.IosClock4x4Widget;
import app.launcher.TaggedHolder;
import app.iconcache.ListenerHolder;
import widget.layout.FixedGridLayout;
import app.notificationtoolbar.NotificationAdapter;
import app.notificationtoolbar.NotificationHolder;
import app.notificationtoolbar.NotificationWorker;
import app.listeners.AppUtils;
import app.weather.view.WeatherWidgetView;
import app.search3.ClockWidget;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.ThemeSearchMainActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.model.x.launcher.R;
import com.tcg.libgdxwallpaper.MainActivity;
import com.weather.widget.WidgetWeatherActivity;
import com.jallevia.blurfilter.TeachingView;
import com.jallevia.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.jallevia.launcher.Launcher;
import com.jallevia.switchwidget.SettingSwitchActivity;
import com.jallevia.widget.SamsungWeatherClockView;
import com.jallevia.widget.freestyle.util.FreeStyleAppInfo;
import com.jallevia.widget.search.SelectSearchStyleActivity;

import java.util.ArrayList;

import musicplayer.MusicControlView;

import services.MusicNotificationListenerService;

import settings.ControlCenterControlsSetting;

public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // index is used only by the item-copy loops of kind 4 and starts at 0 on each click.
        int index = 0;
        Object obj = target;
        switch (kind) {
            case 0:
                Intent intent = new Intent(((SwitchWidget) obj).getContext(), SettingSwitchActivity.class);
                intent.putExtra("WidgetId", 15);
                ((SwitchWidget) obj).getContext().startActivity(intent);
                return;
            case 1:
                SamsungWeatherClockView samsungWeatherClockView = (SamsungWeatherClockView) obj;
                WidgetWeatherActivity.bindWidget(samsungWeatherClockView);
                WidgetWeatherActivity.launch(samsungWeatherClockView.getContext());
                return;
            case 2:
                IosClock4x4Widget iosClock4x4Widget = (IosClock4x4Widget) obj;
                // Kind 2 does nothing for a null clickIntent, and launch failures are caught and
                // dropped.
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
            case 3:
                ((DraggableGridViewPagerTestActivity) obj).finish();
                return;
            case 4:
                view.getId();
                FixedGridLayout fixedGridLayout = (FixedGridLayout) obj;
                // Kind 4 depends on the grid's mode: in mode 1 a tagged cell launches its app,
                // mode 0 and untagged clicks in mode 1 open the app picker, and any other mode
                // ignores the click.
                int mode = fixedGridLayout.mode;
                ArrayList selectedComponents;
                Context context;
                if (mode != 0) {
                    if (mode != 1) {
                        return;
                    }
                    // Tagged cells carry the app's ComponentName; a failed launch shows a toast
                    // rather than throwing.
                    ComponentName tag = (ComponentName) view.getTag();
                    if (tag != null) {
                        Intent launchIntent = new Intent();
                        // The new-task flag is needed when starting from a context that may not be an
                        // activity.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.setAction("android.intent.action.MAIN");
                        launchIntent.setComponent(tag);
                        try {
                            fixedGridLayout.context.startActivity(launchIntent);
                            return;
                        } catch (Exception e) {
                            Toast.makeText(fixedGridLayout.context, "App not found", 1).show();
                            return;
                        }
                    }
                    // The picker is started with the component of each current item, in grid
                    // order, and the grid's count.
                    selectedComponents = new ArrayList();
                    while (index < fixedGridLayout.items.size()) {
                        selectedComponents.add(((FreeStyleAppInfo) fixedGridLayout.items.get(index)).componentName);
                        index++;
                    }
                    // In mode 1 the context is cast to Launcher and its freeStyleWidgetView is set
                    // to the grid's callback before the picker opens; both modes need an Activity
                    // context.
                    context = fixedGridLayout.context;
                    ((Launcher) context).freeStyleWidgetView = fixedGridLayout.callback;
                } else {
                    selectedComponents = new ArrayList();
                    while (index < fixedGridLayout.items.size()) {
                        selectedComponents.add(((FreeStyleAppInfo) fixedGridLayout.items.get(index)).componentName);
                        index++;
                    }
                    context = fixedGridLayout.context;
                }
                SelectAppsActivity.start((Activity) context, selectedComponents, fixedGridLayout.count);
                return;
            case 5:
                ClockWidget clockWidget = (ClockWidget) obj;
                ClockWidget.startSearchActivity(clockWidget, clockWidget.getContext());
                return;
            case 6:
                SelectSearchStyleActivity selectSearchStyleActivity = (SelectSearchStyleActivity) obj;
                int appWidgetId = selectSearchStyleActivity.appWidgetId;
                int viewId = view.getId();
                Object style = "";
                // Kind 6 maps the clicked button to a style name; any other view id leaves style
                // at its initial value.
                if (viewId == R.id.enhanced_search_style) {
                    style = "enhanced_style";
                } else if (viewId == R.id.google_search_style) {
                    style = "google_style";
                }
                // The style is keyed by the widget id as a string and written with commit, which
                // is synchronous, so it is stored before the broadcast below goes out; that
                // broadcast is limited to this app's package.
                selectSearchStyleActivity.getSharedPreferences("search_widget_pref", 4).edit().putString(appWidgetId + "", (String) style).commit();
                Intent intent4 = new Intent("action_create_search_widget_view");
                intent4.putExtra("appWidgetId", selectSearchStyleActivity.appWidgetId);
                intent4.putExtra("is_drop_widget", selectSearchStyleActivity.isDropWidget);
                intent4.setPackage("com.model.x.launcher");
                selectSearchStyleActivity.sendBroadcast(intent4);
                selectSearchStyleActivity.finish();
                return;
            case 7:
                WeatherWidgetView weatherWidgetHolder = (WeatherWidgetView) obj;
                WidgetWeatherActivity.launch(weatherWidgetHolder.getContext());
                WidgetWeatherActivity.bindWidget(weatherWidgetHolder);
                return;
            case 8:
                ArrayList selectedImages = ImageSelectorActivity.selectedImages;
                ((ImageSelectorActivity) obj).confirmSelection();
                return;
            case 9:
                int requestCode = MainActivity.requestCode;
                // Kind 9 only shows a toast when the live wallpaper is already set; otherwise
                // pendingSetWallpaper is set before the wallpaper request is made.
                if (((MainActivity) obj).isLiveWallpaperSet()) {
                    Toast.makeText(((MainActivity) obj), R.string.set_up_live_wallpaper_successfully, 1).show();
                    return;
                }
                ((MainActivity) obj).pendingSetWallpaper = true;
                MainActivity.setLiveWallpaper((MainActivity) obj);
                return;
            case 10:
                NotificationAdapter notificationAdapter = ((NotificationHolder) obj).adapter;
                // -1 collapses the expanded group; every view is redrawn.
                notificationAdapter.expandedGroup = -1;
                notificationAdapter.notifyDataSetChanged();
                return;
            case 11:
                new NotificationWorker(this, 0).start();
                return;
            case 12:
                MusicControlView musicControlView = (MusicControlView) obj;
                if (musicControlView.callback != null) {
                    TaggedHolder holder = musicControlView.callback;
                    int buttonType = musicControlView.buttonType;
                    ControlCenterPanel panel = (ControlCenterPanel) holder.target;
                    // Kind 12 follows ActionClickListener kind 13: on API 19 and later, missing
                    // access is requested first; otherwise button type 3 sends keycode 87,
                    // KEYCODE_MEDIA_NEXT, when the panel's listener service is available.
                    if (!ControlCenterPanel.isNotificationListenerEnabled(panel.context) && Build.VERSION.SDK_INT >= 19) {
                        ControlCenterPanel.requestNotificationAccess(panel);
                        return;
                    } else if (buttonType == 3) {
                        MusicNotificationListenerService musicNotificationListenerService = panel.notificationService;
                        if (musicNotificationListenerService != null) {
                            musicNotificationListenerService.sendMusicKeyEvent(87);
                        }
                    }
                }
                return;
            case 13:
                ((ControlCenterControlsSetting) obj).finish();
                return;
            case 14:
                ListenerHolder bottomSheetHolder = (ListenerHolder) obj;
                // Kind 14 runs the holder's optional later listener with the same view before
                // dismissing the sheet.
                View.OnClickListener onClickListener = bottomSheetHolder.laterListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                bottomSheetHolder.dismiss();
                return;
            case 15:
                AppUtils.openThemeSearch((WallpaperTabActivity) obj, "wallpaper");
                return;
            case 16:
                WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) obj;
                // Kind 16 leaves preview mode: the preview and its buttons are hidden, the
                // scroller returns to the left edge, the first preview child is removed, and the
                // wallpaper strip and title come back; outside preview mode the click does
                // nothing.
                if (wallpaperPickerActivity.isPreviewMode) {
                    wallpaperPickerActivity.previewLayout.setVisibility(View.GONE);
                    wallpaperPickerActivity.previewBar.setVisibility(View.GONE);
                    wallpaperPickerActivity.wallpaperScroller.scrollTo(0, 0);
                    wallpaperPickerActivity.previewContainer.removeViewAt(0);
                    wallpaperPickerActivity.wallpaperStrip.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.titleBar.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.applyButton.setVisibility(View.GONE);
                    wallpaperPickerActivity.cancelButton.setVisibility(View.GONE);
                    wallpaperPickerActivity.isPreviewMode = false;
                    return;
                }
                return;
            default:
                ((TeachingView) obj).hideTeachingView();
                return;
        }
    }
}
