/*
 * Dispatches view clicks for many unrelated screens and widgets through one listener class. Each
 * instance holds a target object and a type number, and onClick switches on the type, casts the
 * target to the class that branch expects and runs that branch's action. The actions include
 * starting activities, flipping toggles, compositing a framed photo and saving it to app storage,
 * mapping a notification list position to a notification, and switching a theme's like state.
 * Instances share no state; each branch reads and writes state held on its target. Whoever creates
 * a handler must pair each type with a target of the matching class, or the cast fails when the
 * view is clicked.
 */
package app.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;

import app.listeners.AppUtils;
import app.launcher.TaggedHolder;
import app.sidebar.widget.SidebarHolder;
import app.theme.ThemeUtils;
import app.util.CollectionUtils;
import app.weather.view.WeatherWidgetView;
import com.da.config.view.NativeRootView;
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeSearchMainActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.model.x.launcher.R;
import com.weather.widget.WidgetWeatherActivity;
import com.jallevia.launcher.Launcher;
import com.jallevia.slidingmenu.custom.SidebarEditActivity;
import com.jallevia.widget.freestyle.FreeStyleSelectStyleActivity;
import com.jallevia.widget.freestyle.FreeStyleSettingActivity;
import com.jallevia.widget.freestyle.util.FreeStyleAppInfo;
import com.jallevia.widget.rahmen.CropPhotoActivity;
import com.jallevia.widget.rahmen.util.MySurfaceView;

import app.search3.ClockWidget;
import app.notificationtoolbar.NotificationAdapter;
import app.notificationtoolbar.NotificationGroup;
import app.notificationtoolbar.NotificationViewHolder;
import app.notificationcenter.AnimatorContainer;
import app.theme2.ThemeInfo;
import widget.layout.CircleLayout;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import musicplayer.MusicControlView;

import services.MusicNotificationListenerService;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 15 each have their own case, and any other value
     * falls to the default case.
     */
    public final int type;
    /**
     * Object the chosen branch acts on, whose runtime class must match the type. For example, type
     * 0 needs a PhotoWidget2, which is what PhotoWidget2.initViews passes.
     */
    public final Object target;

    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ArrayList fileList;
        // Every case ends in a return, so no branch falls through into the next.
        switch (this.type) {
            case 0:
                PhotoWidget2 photoWidget2 = (PhotoWidget2) this.target;
                // When the widget has no stored gallery content, the click asks the user to pick
                // an image instead of showing one.
                if (CollectionUtils.isEmpty(photoWidget2.contentPaths)) {
                    Launcher launcher = photoWidget2.launcher;
                    // The launcher owns the picker, and the widget is stored on it before
                    // launching. If the launcher has no picker registered, the click does nothing.
                    ActivityResultLauncher<String> activityResultLauncher = launcher.osPhotoPick;
                    if (activityResultLauncher != null) {
                        launcher.osPhotoWidget = photoWidget2;
                        activityResultLauncher.launch("image/*");
                        return;
                    }
                    return;
                } else if (TextUtils.isEmpty(photoWidget2.photoPath)) {
                    return;
                } else {
                    String path = photoWidget2.photoPath;
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The file is exposed as a content URI through the app's FileProvider
                    // authority, and the read-grant flag lets the receiving viewer open it.
                    intent.setDataAndType(FileProvider.getUriForFile(photoWidget2.launcher, "com.model.x.launcher.fileprovider", new File(path)), "image/*");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // A failed launch only drops the click.
                    try {
                        photoWidget2.launcher.startActivity(intent);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
            case 1:
                ((SwitchWidget) this.target).brightnessToggle.toggle();
                return;
            case 2:
                ((WidgetWeatherActivity) this.target).finish();
                return;
            case 3:
                FreeStyleSelectStyleActivity freeStyleSelectStyleActivity = (FreeStyleSelectStyleActivity) this.target;
                int widgetId = freeStyleSelectStyleActivity.appWidgetId;
                int id = view.getId();
                int settingMode = FreeStyleSettingActivity.DEFAULT_VALUE;
                Intent intent2 = new Intent(freeStyleSelectStyleActivity, FreeStyleSettingActivity.class);
                // The tapped view's id picks the style extra: ring gives 0 and heart gives 1. Any
                // other id sends no style extra.
                if (id == R.id.ring_style) {
                    intent2.putExtra("widget_style", 0);
                } else if (id == R.id.heart_style) {
                    intent2.putExtra("widget_style", 1);
                }
                intent2.putExtra("appWidgetId", widgetId);
                intent2.putExtra("extra_is_create_setting", true);
                // The widget id doubles as the request code, so the result can be matched to the
                // widget being configured.
                freeStyleSelectStyleActivity.startActivityForResult(intent2, widgetId);
                return;
            case 4:
                view.getId();
                CircleLayout circleLayout = (CircleLayout) this.target;
                int layoutMode = circleLayout.mode;
                // Mode 0 opens the app picker with the current apps. Mode 1 launches the tapped
                // app, or opens the picker when the tile has no component tag. Any other mode
                // ignores the click.
                if (layoutMode != 0) {
                    int index = 0;
                    if (layoutMode != 1) {
                        return;
                    }
                    // Each app tile carries its ComponentName as its tag. With a null tag, control
                    // falls through to the picker code below.
                    ComponentName componentName = (ComponentName) view.getTag();
                    if (componentName != null) {
                        Intent intent3 = new Intent();
                        // The new-task flag lets a launch start from a non-activity context.
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent3.setAction("android.intent.action.MAIN");
                        intent3.setComponent(componentName);
                        // A failed launch is dropped silently.
                        try {
                            circleLayout.context.startActivity(intent3);
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                    // Collects the component of every current item so the picker receives the
                    // current apps along with the layout's count.
                    fileList = new ArrayList();
                    while (index < circleLayout.items.size()) {
                        fileList.add(((FreeStyleAppInfo) circleLayout.items.get(index)).componentName);
                        index++;
                    }
                    Context context = circleLayout.context;
                    ((Launcher) context).freeStyleWidgetView = circleLayout.callback;
                    SelectAppsActivity.start((Activity) context, fileList, circleLayout.count);
                    return;
                }
                fileList = new ArrayList();
                for (int index = 0; index < circleLayout.items.size(); index++) {
                    fileList.add(((FreeStyleAppInfo) circleLayout.items.get(index)).componentName);
                }
                // Mode 0 starts the same picker without storing a callback, and the context must
                // still be an Activity.
                SelectAppsActivity.start((Activity) circleLayout.context, fileList, circleLayout.count);
                return;
            case 5:
                int id2 = view.getId();
                CropPhotoActivity cropPhotoActivity = (CropPhotoActivity) this.target;
                // Only the action button saves a picture. Any other clicked view just closes the
                // activity at the end of this case.
                if (id2 == R.id.action) {
                    Bitmap maskBitmap = BitmapFactory.decodeResource(cropPhotoActivity.getResources(), cropPhotoActivity.maskResId);
                    MySurfaceView mySurfaceView = cropPhotoActivity.surfaceView;
                    int width = mySurfaceView.getWidth();
                    int height = mySurfaceView.getHeight();
                    Bitmap.Config config = Bitmap.Config.ARGB_8888;
                    // The surface view is rendered into an offscreen ARGB_8888 bitmap the size of
                    // the view, so its current content can be cropped.
                    Bitmap surfaceBitmap = Bitmap.createBitmap(width, height, config);
                    mySurfaceView.draw(new Canvas(surfaceBitmap));
                    // The crop has the mask's size and is centred in the surface. A 1080 by 1200
                    // surface with a 600 by 600 mask starts at x 240, y 300. If the surface is
                    // smaller than the mask, the offset turns negative and createBitmap throws.
                    Bitmap croppedBitmap = Bitmap.createBitmap(surfaceBitmap, (surfaceBitmap.getWidth() - maskBitmap.getWidth()) / 2, (surfaceBitmap.getHeight() - maskBitmap.getHeight()) / 2, maskBitmap.getWidth(), maskBitmap.getHeight());
                    int width2 = maskBitmap.getWidth();
                    int height2 = maskBitmap.getHeight();
                    Rect rect = new Rect(0, 0, width2, height2);
                    // Cut the opaque parts of the mask out of the cropped photo
                    if (croppedBitmap != null && !maskBitmap.isRecycled()) {
                        int width3 = croppedBitmap.getWidth();
                        int height3 = croppedBitmap.getHeight();
                        Bitmap maskedBitmap = Bitmap.createBitmap(width3, height3, config);
                        Canvas canvas = new Canvas(maskedBitmap);
                        Paint paint = new Paint();
                        int width4 = maskBitmap.getWidth();
                        int height4 = maskBitmap.getHeight();
                        Rect rect2 = new Rect(0, 0, width3, height3);
                        Rect rect3 = new Rect(0, 0, width4, height4);
                        canvas.drawBitmap(croppedBitmap, rect2, rect, paint);
                        maskedBitmap.setHasAlpha(true);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                        canvas.drawBitmap(maskBitmap, rect3, rect2, paint);
                        // The unmasked crop is no longer needed once the masked copy exists, so
                        // its memory is released right away.
                        if (!croppedBitmap.isRecycled()) {
                            croppedBitmap.recycle();
                        }
                        croppedBitmap = maskedBitmap;
                    }
                    Bitmap frameBitmap = BitmapFactory.decodeResource(cropPhotoActivity.getResources(), cropPhotoActivity.frameResId);
                    // The result has the frame's size. The masked photo is drawn at the top-left
                    // corner first, then the frame on top, so the frame's opaque pixels cover the
                    // photo.
                    Bitmap resultBitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), config);
                    Canvas canvas2 = new Canvas(resultBitmap);
                    canvas2.drawBitmap(croppedBitmap, new Matrix(), null);
                    canvas2.drawBitmap(frameBitmap, new Matrix(), null);
                    // Names follow rahmen_, the widget id, an underscore and the epoch
                    // milliseconds, plus .png. Each save therefore gets a fresh name, and all of
                    // one widget's files share one prefix.
                    String fileName = "rahmen_" + cropPhotoActivity.widgetId + "_" + new Date().getTime() + ".png";
                    // Stays empty when the picture could not be saved
                    String savedFileName = "";
                    OutputStream outputStream = null;
                    try {
                        outputStream = cropPhotoActivity.openFileOutput(fileName, 4);
                        resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        // Set only after the whole PNG has been written and closed, which marks
                        // the save as complete for the cleanup and broadcast steps below.
                        savedFileName = fileName;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A half-written file would be taken for the widget's newest picture.
                        cropPhotoActivity.deleteFile(fileName);
                    } finally {
                        try {
                            outputStream.flush();
                            outputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    // The widget shows one photo: the earlier ones of this widget are deleted so
                    // repeated crops do not pile up files.
                    String prefix = "rahmen_" + cropPhotoActivity.widgetId + "_";
                    for (String name : cropPhotoActivity.fileList()) {
                        // Old files are removed only after a successful save, so a failed save
                        // leaves the previous picture in place.
                        if (!savedFileName.isEmpty() && name.startsWith(prefix) && !name.equals(savedFileName)) {
                            cropPhotoActivity.deleteFile(name);
                        }
                    }
                    // The update broadcast is limited to this app's package and goes out only when
                    // the new file was saved.
                    Intent updateIntent = new Intent("com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT");
                    updateIntent.setPackage("com.model.x.launcher");
                    if (!savedFileName.isEmpty()) {
                        cropPhotoActivity.sendBroadcast(updateIntent);
                    }
                    // All four bitmaps are recycled here. After masking, croppedBitmap refers to
                    // the masked copy, not the original crop.
                    if (!maskBitmap.isRecycled()) {
                        maskBitmap.recycle();
                    }
                    if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
                        croppedBitmap.recycle();
                    }
                    if (!frameBitmap.isRecycled()) {
                        frameBitmap.recycle();
                    }
                    if (resultBitmap != null && !resultBitmap.isRecycled()) {
                        resultBitmap.recycle();
                    }
                }
                // The activity closes on every click in this case, whether or not a picture was
                // saved.
                cropPhotoActivity.finish();
                return;
            case 6:
                ((ColorPickerPalette) this.target).listener.onCustomColorClicked();
                return;
            case 7:
                // The haptic pulse is given before the voice search starts, so feedback comes at
                // the moment of the tap.
                view.performHapticFeedback(1);
                ((ClockWidget) this.target).launchVoiceSearch();
                return;
            case 8:
                WeatherWidgetView weatherWidgetView = (WeatherWidgetView) this.target;
                // Opens the weather activity from the widget's own context, then binds this widget
                // view to the activity.
                WidgetWeatherActivity.launch(weatherWidgetView.getContext());
                WidgetWeatherActivity.bindWidget(weatherWidgetView);
                return;
            case 9:
                NativeRootView nativeRootView = (NativeRootView) this.target;
                nativeRootView.setVisibility(View.GONE);
                return;
            case 10:
                NotificationViewHolder notificationViewHolder = (NotificationViewHolder) this.target;
                // Position 0 is not a notification row and is ignored.
                if (notificationViewHolder.getAdapterPosition() >= 1) {
                    try {
                        int adapterPosition = notificationViewHolder.getAdapterPosition();
                        // With N single notifications, rows 1 to N map to
                        // notifications.get(position - 1).
                        if (adapterPosition <= notificationViewHolder.adapter.notifications.size()) {
                            NotificationAdapter notificationAdapter = notificationViewHolder.adapter;
                            AnimatorContainer animatorContainer = notificationAdapter.listener;
                            if (animatorContainer != null) {
                                animatorContainer.onNotificationClicked((StatusBarNotification) notificationAdapter.notifications.get(adapterPosition - 1));
                            }
                        } else {
                            // Group rows follow the single notifications; an expanded group lists its children right after its header
                            NotificationAdapter notificationAdapter2 = notificationViewHolder.adapter;
                            // Group rows start at N + 2, so group g's header sits at N + 2 + g.
                            // When group E is expanded, its children take the rows after its
                            // header and push the later headers down by its child count.
                            if (notificationAdapter2.expandedGroup != -1 && notificationAdapter2.groups.size() > notificationViewHolder.adapter.expandedGroup) {
                                int groupsStart = notificationViewHolder.adapter.notifications.size() + 2;
                                NotificationAdapter notificationAdapter3 = notificationViewHolder.adapter;
                                int expandedHeaderPosition = groupsStart + notificationAdapter3.expandedGroup;
                                int expandedEndPosition = ((NotificationGroup) notificationAdapter3.groups.get(notificationAdapter3.expandedGroup)).notifications.size() + expandedHeaderPosition;
                                // Headers before the expanded group map to group index position -
                                // N - 2 and open that group's first notification.
                                if (adapterPosition < expandedHeaderPosition) {
                                    int groupIndex = ((adapterPosition - 1) - notificationViewHolder.adapter.notifications.size()) - 1;
                                    NotificationAdapter notificationAdapter4 = notificationViewHolder.adapter;
                                    AnimatorContainer animatorContainer2 = notificationAdapter4.listener;
                                    if (animatorContainer2 != null) {
                                        animatorContainer2.onNotificationClicked((StatusBarNotification) ((NotificationGroup) notificationAdapter4.groups.get(groupIndex)).notifications.get(0));
                                    }
                                } else {
                                    // Example: with N = 3 and E = 1 holding two children, the
                                    // header is at 6 and the end at 8. Position 7 gives row offset
                                    // 2 and child index 2 - 1 - 1 = 0, and position 8 gives child
                                    // index 1.
                                    if (adapterPosition <= expandedEndPosition) {
                                        int rowOffset = ((adapterPosition - 1) - notificationViewHolder.adapter.notifications.size()) - 1;
                                        NotificationAdapter notificationAdapter5 = notificationViewHolder.adapter;
                                        int expandedIndex = notificationAdapter5.expandedGroup;
                                        int childIndex = rowOffset - expandedIndex - 1;
                                        AnimatorContainer animatorContainer3 = notificationAdapter5.listener;
                                        if (animatorContainer3 != null) {
                                            animatorContainer3.onNotificationClicked((StatusBarNotification) ((NotificationGroup) notificationAdapter5.groups.get(expandedIndex)).notifications.get(childIndex));
                                        }
                                    } else {
                                        // Headers after the expanded children shift back by the
                                        // child count. In the same example, position 9 gives
                                        // offset 4 minus 2 children, which is group 2.
                                        int rowOffset2 = ((adapterPosition - 1) - notificationViewHolder.adapter.notifications.size()) - 1;
                                        NotificationAdapter notificationAdapter6 = notificationViewHolder.adapter;
                                        int groupIndex2 = rowOffset2 - ((NotificationGroup) notificationAdapter6.groups.get(notificationAdapter6.expandedGroup)).notifications.size();
                                        NotificationAdapter notificationAdapter7 = notificationViewHolder.adapter;
                                        AnimatorContainer animatorContainer4 = notificationAdapter7.listener;
                                        if (animatorContainer4 != null) {
                                            animatorContainer4.onNotificationClicked((StatusBarNotification) ((NotificationGroup) notificationAdapter7.groups.get(groupIndex2)).notifications.get(0));
                                        }
                                    }
                                }
                                return;
                            }
                            // No group is expanded, so each group header is group position - N -
                            // 2. For example, position 5 with N = 3 is group 0.
                            int groupIndex3 = ((adapterPosition - 1) - notificationViewHolder.adapter.notifications.size()) - 1;
                            NotificationAdapter notificationAdapter8 = notificationViewHolder.adapter;
                            AnimatorContainer animatorContainer5 = notificationAdapter8.listener;
                            if (animatorContainer5 != null) {
                                animatorContainer5.onNotificationClicked((StatusBarNotification) ((NotificationGroup) notificationAdapter8.groups.get(groupIndex3)).notifications.get(0));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 11:
                MusicControlView musicControlView = (MusicControlView) this.target;
                TaggedHolder tagHolder = musicControlView.callback;
                // Without a callback the click is ignored. With one, its target must be a
                // ControlCenterPanel.
                if (tagHolder != null) {
                    int buttonType = musicControlView.buttonType;
                    ControlCenterPanel controlCenterPanel = (ControlCenterPanel) tagHolder.target;
                    // The key is sent only when notification listener access is on, or on SDK
                    // versions below 19. Otherwise the panel requests access instead.
                    if (ControlCenterPanel.isNotificationListenerEnabled(controlCenterPanel.context) || Build.VERSION.SDK_INT < 19) {
                        // Only button type 3 sends a key event here. Nothing is sent while the
                        // panel has no listener service.
                        if (buttonType == 3) {
                            MusicNotificationListenerService notificationListenerService = controlCenterPanel.notificationService;
                            if (notificationListenerService != null) {
                                notificationListenerService.sendMusicKeyEvent(88);
                            }
                        }
                        return;
                    }
                    ControlCenterPanel.requestNotificationAccess(controlCenterPanel);
                }
                return;
            case 12:
                ((WallpaperWallPreviewActivity) this.target).finish();
                return;
            case 13:
                String itemKey = (String) view.getTag();
                SidebarEditActivity sidebarEditActivity = ((SidebarHolder) this.target).activity;
                // Moves the tapped item, keyed by its view tag, from the selected list to the
                // unselected list and refreshes both adapters. A key that is not in the selected
                // list changes nothing.
                if (sidebarEditActivity.selectedItems.remove(itemKey)) {
                    sidebarEditActivity.unselectedItems.add(itemKey);
                    sidebarEditActivity.selectedAdapter.notifyDataSetChanged();
                    sidebarEditActivity.unselectedAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 14:
                ThemeDownloadActivity themeDownloadActivity = (ThemeDownloadActivity) this.target;
                ThemeInfo themeInfo = themeDownloadActivity.themeData;
                // The like count and liked flag are read again through ThemeUtils before toggling,
                // so the toggle starts from what ThemeUtils returns rather than from the text on
                // screen.
                int likeCount = ThemeUtils.getLikeCount(themeDownloadActivity, themeInfo.likeCount, themeInfo.themeName);
                themeDownloadActivity.likeCount = likeCount;
                boolean liked = ThemeUtils.isLiked(themeDownloadActivity, themeDownloadActivity.themeData.themeName);
                themeDownloadActivity.liked = liked;
                // Unliking lowers the shown, stored and in-memory counts by one and clears the
                // flag. Liking raises them by one, sets the flag and logs an event. For example, a
                // count of 10 that is not liked shows and saves 11.
                if (liked) {
                    ThemeUtils.removeLike(themeDownloadActivity, themeDownloadActivity.themeData);
                    themeDownloadActivity.likeCountText.setText("" + (themeDownloadActivity.likeCount - 1));
                    ThemeUtils.saveLikeCount(themeDownloadActivity, themeDownloadActivity.likeCount - 1, themeDownloadActivity.themeData.themeName);
                    themeDownloadActivity.themeData.likeCount = themeDownloadActivity.likeCount - 1;
                    themeDownloadActivity.loveIcon.setImageResource(R.drawable.ic_love);
                    ThemeUtils.saveLiked(themeDownloadActivity, themeDownloadActivity.themeData.themeName, false);
                    themeDownloadActivity.themeData.liked = false;
                } else {
                    ThemeUtils.addLike(themeDownloadActivity, themeDownloadActivity.themeData);
                    themeDownloadActivity.likeCountText.setText("" + (themeDownloadActivity.likeCount + 1));
                    ThemeUtils.saveLikeCount(themeDownloadActivity, themeDownloadActivity.likeCount + 1, themeDownloadActivity.themeData.themeName);
                    themeDownloadActivity.themeData.likeCount = themeDownloadActivity.likeCount + 1;
                    themeDownloadActivity.loveIcon.setImageResource(R.drawable.ic_love_selected);
                    ThemeUtils.saveLiked(themeDownloadActivity, themeDownloadActivity.themeData.themeName, true);
                    themeDownloadActivity.themeData.liked = true;
                    MobclickThemeReceiver.onEvent(themeDownloadActivity, "theme_click_favorite");
                }
                // The icon animation plays in both directions.
                themeDownloadActivity.loveIcon.startAnimation(AnimationUtils.loadAnimation(themeDownloadActivity, R.anim.like_icon_anim));
                return;
            case 15:
                AppUtils.openThemeSearch((ThemeTabActivity) this.target, "theme");
                return;
            // Any type outside 0 to 15 closes the wallpaper cropper, so its target must be a
            // WallpaperCropperActivity.
            default:
                ((WallpaperCropperActivity) this.target).finish();
                return;
        }
    }
}
