/*
 * Runs one of many unrelated small jobs, chosen by taskId, against a target object whose type
 * depends on that id. The jobs include wiggling a grid, dismissing dialogs and popups, copying
 * theme wallpapers to files, loading search hot words, committing preferences, advancing animation
 * frames, fetching weather and turning analog clock hands. Any id without its own case, such as 3,
 * 8 or 20, takes the default grid-wiggle branch. Cases 1 and 2 post themselves again after one
 * second, so one instance keeps a clock widget ticking for as long as posting succeeds.
 */
package app.clicks;

import app.widget.DispatchRunnable;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.da.config.AdMobBean;
import com.example.search.SearchActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;
import com.jallevia.ripple.layout.RippleView;
import com.jallevia.switchwidget.util.DraggableGridView;
import com.jallevia.widget.clock.ClockView;

import controlbar.BrightnessControlView;
import controlbar.ControlBarView;
import controlbar.VolumeControlView;

import app.talranor.JalraRoRenderer;
import app.util2.PrimeHelper;
import app.util3.CommonUtils;
import app.listeners.AppUtils;
import app.listeners.DataParser;
import app.widget4.GridScrollTask;
import prefs.PrefsManager;
import app.ads2.PrimeManager;
import app.theme2.ThemeInfo;
import app.quickaction.QuickActionPopup;
import app.notificationtoolbar.GuideAnimatorListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public final class DispatchTask
implements Runnable {
    /**
     * Fixed at construction; picks the single branch that run executes.
     */
    public final int taskId;
    /**
     * Its runtime type must match the cast in the chosen branch, or run throws ClassCastException.
     */
    public final Object target;

    public DispatchTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            default: {
                GridScrollTask gridScrollTask = (GridScrollTask)this.target;
                DraggableGridView gridView = gridScrollTask.gridView;
                // Clears the animation on every child except the last two item positions; the
                // second loop then starts the wiggle on a child for every item index.
                for (int i = 0; i < gridView.items.size() - 2; i++) {
                    gridView.getChildAt(i).clearAnimation();
                }
                DraggableGridView animatedGrid = gridScrollTask.gridView;
                // One animation instance is shared by all children, so they rotate in step.
                RotateAnimation animation = DraggableGridView.createWiggleAnimation();
                for (int i = 0; i < animatedGrid.items.size(); i++) {
                    animatedGrid.getChildAt(i).startAnimation(animation);
                }
                animatedGrid.onWiggleStarted();
                return;
            }
            case 21: {
                QuickActionPopup quickActionPopup = (QuickActionPopup)this.target;
                quickActionPopup.dialog.dismiss();
                return;
            }
            case 19: {
                WallpaperLocalView wallpaperLocalView = (WallpaperLocalView)this.target;
                // The list is reused when present so views holding it see the refreshed contents;
                // loadAppEntries appends to it.
                if (wallpaperLocalView.localItems != null) {
                    wallpaperLocalView.localItems.clear();
                } else {
                    wallpaperLocalView.localItems = new ArrayList<>();
                }
                // Queries five theme-pack intents: three by action and two as MAIN with a
                // category. An exception or OutOfMemoryError stops the remaining queries silently
                // but keeps the entries already loaded.
                try {
                    PackageManager packageManager = wallpaperLocalView.activity.getPackageManager();
                    List<ResolveInfo> list = packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
                    wallpaperLocalView.loadAppEntries(packageManager, list);
                    list = packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
                    wallpaperLocalView.loadAppEntries(packageManager, list);
                    list = packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0);
                    wallpaperLocalView.loadAppEntries(packageManager, list);
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    list = packageManager.queryIntentActivities(intent, 0);
                    wallpaperLocalView.loadAppEntries(packageManager, list);
                    intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("com.anddoes.launcher.THEME");
                    list = packageManager.queryIntentActivities(intent, 0);
                    wallpaperLocalView.loadAppEntries(packageManager, list);
                }
                catch (Exception exception) {}
                catch (OutOfMemoryError error) {}
                // Copies each theme's wallpaper drawable to the theme's wallpaper path.
                for (ThemeInfo themeInfo : (ArrayList<ThemeInfo>)wallpaperLocalView.localItems) {
                    InputStream inputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        // Flag 2 is Context.CONTEXT_IGNORE_SECURITY, needed to read resources from
                        // another package.
                        Resources resources = wallpaperLocalView.activity.createPackageContext(themeInfo.packageName, 2).getResources();
                        // Two-step lookup: the string resource theme_wallpaper names a drawable.
                        // If either id is 0, continue skips the theme, and the finally block still
                        // runs with null streams.
                        int resourceId = resources.getIdentifier("theme_wallpaper", "string", themeInfo.packageName);
                        if (resourceId <= 0) continue;
                        String realName = resources.getString(resourceId);
                        resourceId = resources.getIdentifier(realName, "drawable", themeInfo.packageName);
                        if (resourceId <= 0) continue;
                        inputStream = resources.openRawResource(resourceId);
                        fileOutputStream = new FileOutputStream(new File(themeInfo.imgFilePath));
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        // While at least 1024 bytes are reported available, one byte is copied per
                        // pass; the second loop copies the rest until read returns -1. Together
                        // they copy the whole resource byte by byte.
                        while (inputStream.available() >= 1024) {
                            bufferedOutputStream.write(inputStream.read());
                        }
                        int read;
                        while ((read = inputStream.read()) != -1) {
                            bufferedOutputStream.write(read);
                        }
                    }
                    catch (Exception exception) {
                        // A failure for one theme is only logged; the loop goes on with the next
                        // theme.
                        exception.printStackTrace();
                    }
                    finally {
                        // Closing the buffered stream flushes its pending bytes into the file
                        // stream before that stream is closed.
                        CommonUtils.closeInputStream(inputStream);
                        CommonUtils.closeOutputStream(bufferedOutputStream);
                        CommonUtils.closeOutputStream(fileOutputStream);
                    }
                }
                return;
            }
            case 18: {
                ThemeEachCategoryActivity themeEachCategoryActivity = (ThemeEachCategoryActivity)this.target;
                Dialog dialog = themeEachCategoryActivity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The timeout toast appears only when the list exists but is empty; a null list or
                // any loaded theme suppresses it. Duration 0 is Toast.LENGTH_SHORT.
                ArrayList themes = themeEachCategoryActivity.themes;
                if (themes == null) return;
                if (themes.size() > 0) return;
                Toast.makeText(themeEachCategoryActivity, "Time out, please check later", 0).show();
                return;
            }
            case 17: {
                MineWallpaperView mineWallpaperView = (MineWallpaperView)this.target;
                // Same reuse-or-create rule as case 19, without querying theme packages.
                if (mineWallpaperView.themeItems != null) {
                    mineWallpaperView.themeItems.clear();
                } else {
                    mineWallpaperView.themeItems = new ArrayList<>();
                }
                // Copies each theme's wallpaper drawable to the theme's wallpaper path.
                for (ThemeInfo themeInfo : (ArrayList<ThemeInfo>)mineWallpaperView.themeItems) {
                    InputStream inputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        // Same lookup and byte copy as case 19, but resolved through the view's
                        // context.
                        Resources resources = mineWallpaperView.context.createPackageContext(themeInfo.packageName, 2).getResources();
                        int resourceId = resources.getIdentifier("theme_wallpaper", "string", themeInfo.packageName);
                        if (resourceId <= 0) continue;
                        String realName = resources.getString(resourceId);
                        resourceId = resources.getIdentifier(realName, "drawable", themeInfo.packageName);
                        if (resourceId <= 0) continue;
                        inputStream = resources.openRawResource(resourceId);
                        fileOutputStream = new FileOutputStream(new File(themeInfo.imgFilePath));
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        while (inputStream.available() >= 1024) {
                            bufferedOutputStream.write(inputStream.read());
                        }
                        int read;
                        while ((read = inputStream.read()) != -1) {
                            bufferedOutputStream.write(read);
                        }
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    finally {
                        CommonUtils.closeInputStream(inputStream);
                        CommonUtils.closeOutputStream(bufferedOutputStream);
                        CommonUtils.closeOutputStream(fileOutputStream);
                    }
                }
                return;
            }
            case 16: {
                ((SearchActivity)this.target).finish();
                return;
            }
            case 15: {
                android.util.Pair valuePair = (android.util.Pair)this.target;
                // Expects a Pair of (Context, SearchActivity). A missing file or empty text hides
                // the hot-word view; otherwise the text is parsed and shown.
                File file = AppUtils.getSearchFile((Context)valuePair.first, "HotWord.txt");
                String hotWordText = null;
                if (file != null) {
                    hotWordText = AppUtils.readFile(file);
                }
                SearchActivity searchActivity = (SearchActivity)valuePair.second;
                if (!TextUtils.isEmpty(hotWordText)) {
                    searchActivity.binding.hotWordView.setVisibility(View.VISIBLE);
                    searchActivity.hotWords = DataParser.parseHotWords(hotWordText);
                    searchActivity.showHotWords();
                    return;
                }
                searchActivity.binding.hotWordView.setVisibility(View.GONE);
                return;
            }
            case 14: {
                ((RippleView)this.target).invalidate();
                return;
            }
            case 13: {
                PrefsManager prefsManager = (PrefsManager)this.target;
                // commit writes synchronously on the calling thread, one editor at a time, for
                // every editor held by the manager.
                for (SharedPreferences.Editor editor : (Collection<SharedPreferences.Editor>)prefsManager.editorsByName.values()) {
                    editor.commit();
                }
                return;
            }
            case 12: {
                GuideSetDefaultView guideSetDefaultView = (GuideSetDefaultView)((GuideAnimatorListener)this.target).target;
                // pendingCount is the number of replays left: each run starts the animator once
                // and decrements it. A count of 2 allows two more plays, and at 0 the run does
                // nothing.
                if (guideSetDefaultView.pendingCount == 0) return;
                AnimatorSet animatorSet = guideSetDefaultView.animator;
                if (animatorSet != null) {
                    animatorSet.start();
                }
                guideSetDefaultView.pendingCount--;
                return;
            }
            case 11: {
                ControlBarView controlBarView = (ControlBarView)this.target;
                // Only acts while a touch is being tracked. Volume and brightness bars switch
                // panels and clear both flags; any other subclass is only redrawn.
                if (!controlBarView.isTracking) return;
                if (controlBarView instanceof VolumeControlView) {
                    if (controlBarView.panelSwitcher != null) {
                        controlBarView.panelSwitcher.switchPanel();
                    }
                    controlBarView.isTracking = false;
                    controlBarView.isDragging = false;
                } else if (controlBarView instanceof BrightnessControlView) {
                    if (controlBarView.panelSwitcher != null) {
                        controlBarView.panelSwitcher.switchPanel();
                    }
                    controlBarView.isTracking = false;
                    controlBarView.isDragging = false;
                }
                controlBarView.invalidate();
                return;
            }
            case 10: {
                ((Runnable)this.target).run();
                return;
            }
            case 9: {
                try {
                    // On failure the exception is logged and storeName keeps its previous value.
                    PrimeHelper.storeName = PrimeHelper.getAdvertisingId((Context)this.target).advertisingId;
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 7: {
                try {
                    ((PopupWindow)this.target).dismiss();
                    return;
                }
                catch (Exception exception) {
                    return;
                }
            }
            case 6: {
                ((AdMobBean)this.target).updatePrime(PrimeManager.isPrime);
                return;
            }
            case 5: {
                JalraRoRenderer renderer = (JalraRoRenderer)this.target;
                ArrayList frames = renderer.frames;
                // Frame advance. When the current frame has a duration, the first call stamps
                // frameTime, and later calls return until more than that duration has elapsed; the
                // stamp is then reset to -1 and the index advances. A frame with no duration
                // advances at once. With 3 frames, index 2 wraps to 0; with no frames, nothing
                // changes.
                if (frames.size() > 0) {
                    SparseArray frameDurations = renderer.item.frameDurations;
                    if (frameDurations.indexOfKey(renderer.frameIndex) >= 0) {
                        long duration = (Long)frameDurations.get(renderer.frameIndex);
                        long now = System.currentTimeMillis();
                        if (renderer.frameTime == -1L) {
                            renderer.frameTime = System.currentTimeMillis();
                        }
                        if (now - renderer.frameTime <= duration) return;
                        renderer.frameTime = -1L;
                    } else {
                        renderer.frameTime = -1L;
                    }
                    renderer.frameIndex = (renderer.frameIndex + 1) % frames.size();
                }
                return;
            }
            case 4: {
                WidgetWeatherActivity refreshTask = (WidgetWeatherActivity)this.target;
                WeatherData weatherInfo;
                try {
                    // Builds a query key from the location, requests the data and parses it; any
                    // failure is logged and no message is sent.
                    weatherInfo = WidgetWeatherActivity.parseWeatherData(WidgetWeatherActivity.requestWeather(WidgetWeatherActivity.buildQueryKey(refreshTask.location)));
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
                WidgetWeatherActivity activity = refreshTask;
                try {
                    // Keeps the city name and id already held by the activity, so a refresh does
                    // not replace a chosen city's label.
                    if (weatherInfo != null && activity.weatherInfo != null && !TextUtils.isEmpty(activity.weatherInfo.cityName)) {
                        weatherInfo.cityName = activity.weatherInfo.cityName;
                        weatherInfo.cityId = activity.weatherInfo.cityId;
                    }
                    // Message 105 carries the result, possibly null, to the activity's handler.
                    Message message = Message.obtain();
                    message.what = 105;
                    message.obj = weatherInfo;
                    activity.handler.sendMessage(message);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 2: {
                IosClock4x4Widget widget4x4 = (IosClock4x4Widget)this.target;
                // Posts the refresh to the widget's handler, then reposts this same task on the
                // widget one second later, which forms a per-second loop. Exceptions from
                // postDelayed end the loop silently.
                if (widget4x4.refreshRunnable != null) {
                    Handler handler = widget4x4.handler;
                    if (handler != null) {
                        handler.post(widget4x4.refreshRunnable);
                    }
                }
                try {
                    widget4x4.postDelayed(this, 1000L);
                }
                catch (Exception exception) {}
                return;
            }
            case 1: {
                IosClock4x2Widget widget4x2 = (IosClock4x2Widget)this.target;
                // Same one-second loop as case 2, driving the 4x2 widget's tick runnable.
                if (widget4x2.clockTickRunnable != null) {
                    Handler handler = widget4x2.handler;
                    if (handler != null) {
                        handler.post(widget4x2.clockTickRunnable);
                    }
                }
                try {
                    widget4x2.postDelayed(this, 1000L);
                }
                catch (Exception exception) {}
                return;
            }
            case 0: {
                // Fields 10, 12 and 13 are Calendar.HOUR (0–11), MINUTE and SECOND.
                int hour = Calendar.getInstance().get(10);
                int minute = Calendar.getInstance().get(12);
                int second = Calendar.getInstance().get(13);
                ClockView clockView = (ClockView)this.target;
                // While the static stopped flag is set, the hour and minute hands ignore seconds
                // and the second hand is left where it is. At 9:45 the hour hand is 270 + 22.5 =
                // 292.5 degrees and the minute hand is 270.
                if (ClockView.stopped) {
                    clockView.hourHand.setRotation((float)(hour * 30) + (float)minute / 2.0f);
                    clockView.minuteHand.setRotation((float)(minute * 6));
                    return;
                } else {
                    // At 9:45:30 the hour hand is 292.5 + 0.25 = 292.75, the minute hand 270 + 3 =
                    // 273, and the second hand 180 degrees.
                    clockView.hourHand.setRotation((float)(hour * 30) + (float)minute / 2.0f + (float)second / 120.0f);
                    clockView.minuteHand.setRotation((float)(minute * 6) + (float)second / 10.0f);
                    clockView.secondHand.setRotation((float)(second * 6));
                    return;
                }
            }
        }
    }
}
