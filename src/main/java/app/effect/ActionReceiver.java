/*
 * A single broadcast receiver class serves several unrelated screens and services. The constructor
 * stores a target object and an integer type, and onReceive switches on that type, casts the
 * target to the class that branch expects, and updates it from the intent. Types 0 to 8 cover
 * live-effect editing, freestyle item refresh, clock refresh, connectivity listeners, the
 * control-center overlay, the Wi-Fi toggle, theme uninstall and apply, theme tab reloads and
 * live-wallpaper reloads; any other type updates a ringtone seek bar. If the type and target do
 * not match, the cast throws ClassCastException. isWithin checks that theme file paths lie under a
 * base directory before they are deleted.
 */
package app.effect;

import app.util2.CommonUtils;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.store.MineThemeView;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.ThemeTabActivity;
import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.edit.EditActivity;
import com.liveeffectlib.edit.EffectContainerView;
import com.liveeffectlib.edit.JalraRoContainerView;
import com.model.x.launcher.R;
import com.jallevia.switchwidget.util.RingtoneSeekBar;

import app.io.BitmapUtils;

import app.controlcenter.ControlCenterAnimatorListener;
import app.controlcenter.toggle.WifiToggle;
import app.freestyle.ItemCallback;
import app.listeners.ConnectivityReceiver;
import app.listeners.OnChangeListener;
import app.search3.ClockWidget;
import app.sidebar.widget.SuggestionTask;
import app.store.feed.ThemeApplyTask2;
import app.theme2.ThemeInfo;

import com.umeng.analytics.MobclickAgent;

import app.util.ActivityUtil;

import wallpaper.LiveWallpaperAdapter;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import services.ControlCenterService;

public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Holds the object the chosen branch acts on. Its runtime class must match receiverType, and
     * type 5 expects a WeakReference wrapping a WifiToggle rather than the toggle itself.
     */
    public final Object target;
    /**
     * Selects the branch in onReceive. Values 0 to 8 have their own cases, and every other value
     * falls through to the ringtone seek bar branch.
     */
    public final int receiverType;

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.receiverType) {
            case 0: {
                // Other actions are ignored, and a missing item extra also leaves the editor
                // unchanged.
                if (TextUtils.equals(intent.getAction(), "action_change_live_effect_item")) {
                    JalraRoItem rgbLightItem = (JalraRoItem) intent.getParcelableExtra("extra_rgb_light_item");
                    if (rgbLightItem == null) {
                        break;
                    }
                    EffectContainerView effectContainerView2 = ((EditActivity) this.target).containerView;
                    // The new item goes to whichever slot is currently selected, so the slot list
                    // and the child adapters below must stay keyed by the same position.
                    effectContainerView2.setEffectItem(rgbLightItem, effectContainerView2.selectedPosition);
                    for (Object child : effectContainerView2.containerViews) {
                        JalraRoContainerView effectContainerView3 = (JalraRoContainerView) child;
                        // Each child carries its slot position as an Integer tag, and a child
                        // without such a tag throws on the cast or unboxing. Only the child whose
                        // tag equals selectedPosition is updated.
                        if (((Integer) effectContainerView3.getTag()).intValue() != effectContainerView2.selectedPosition) continue;
                        String effectKey = rgbLightItem.getKey();
                        JalraRoAdapter effectAdapter = effectContainerView3.adapter;
                        // When the adapter already shows this key, nothing is rebound; otherwise
                        // the key is stored and the list is notified. In both cases the loop stops
                        // at the first matching child.
                        if (TextUtils.equals(effectAdapter.selectedKey, effectKey)) break;
                        effectAdapter.selectedKey = effectKey;
                        effectAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            }
            case 1: {
                if (intent == null || !TextUtils.equals(intent.getAction(), "update_all_free_style_action"))
                    break;
                ItemCallback freeItemView2 = (ItemCallback) this.target;
                // Refreshing needs both the drawer and the view; if either is still null, the
                // broadcast is dropped.
                if (freeItemView2.shapeDrawer == null || freeItemView2.shapeView == null)
                    break;
                freeItemView2.refreshContent();
                break;
            }
            case 2: {
                ClockWidget clockView2 = (ClockWidget) this.target;
                // No action is checked. Any broadcast delivered to this receiver posts the clock's
                // refresh runnable onto the widget's own handler, so the refresh runs on that
                // handler's thread.
                clockView2.handler.post(clockView2.refreshRunnable);
                break;
            }
            case 3: {
                if (!TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE"))
                    break;
                // Without a connectivity service, the flag is left as it was and no listener is
                // notified.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager == null)
                    break;
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                ConnectivityReceiver connectivityReceiver = (ConnectivityReceiver) this.target;
                // No active network counts as disabled; otherwise the flag mirrors isAvailable of
                // the active network.
                if (activeNetworkInfo != null) {
                    connectivityReceiver.enabled = activeNetworkInfo.isAvailable();
                } else {
                    connectivityReceiver.enabled = false;
                }
                int n = 0;
                // Listeners are notified in list order after the flag is set, so each onChange can
                // read the new enabled value. Null entries are skipped, and the size is re-read on
                // every pass.
                while (n < ((ArrayList) connectivityReceiver.listeners).size()) {
                    OnChangeListener changeListener = (OnChangeListener) ((ArrayList) connectivityReceiver.listeners).get(n);
                    if (changeListener != null) {
                        changeListener.onChange();
                        ++n;
                        continue;
                    }
                    ++n;
                }
                break;
            }
            case 4: {
                String string2 = intent.getAction();
                ControlCenterService controlCenterService = (ControlCenterService) this.target;
                // When the control center preference is off, the service leaves the foreground on
                // API 26 and up or stops itself on older releases, and the incoming action is not
                // processed.
                if (!PreferenceManager.getDefaultSharedPreferences(controlCenterService).getBoolean("pref_enable_control_center", false)) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        controlCenterService.stopForeground(true);
                        break;
                    }
                    controlCenterService.stopSelf();
                    break;
                }
                WindowManager windowManager = (WindowManager) controlCenterService.getApplicationContext().getSystemService("window");
                // Actions are compared against the app's package name plus a suffix, so senders
                // must build them with the same prefix. The four suffixes are tested in order, and
                // each matching branch ends the case.
                if (TextUtils.equals(string2, controlCenterService.getPackageName() + ".service_open_control_center")) {
                    intent.getBooleanExtra("isBottom", false);
                    WindowManager windowManager2 = (WindowManager) controlCenterService.getApplicationContext().getSystemService("window");
                    try {
                        // Any panel already attached is removed first, so the addView below does
                        // not add the same view twice. When no panel is attached, the exception is
                        // only printed.
                        windowManager2.removeView(controlCenterService.controlPanel);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    // The window type depends on the API level, with 26 and up using a different
                    // value.
                    layoutParams.type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
                    layoutParams.format = -2;
                    layoutParams.width = -1;
                    layoutParams.height = -1;
                    layoutParams.x = 0;
                    layoutParams.y = 0;
                    // On API 17 and up, the panel is sized to the display's real size instead of
                    // keeping the -1 width and height set above.
                    if (Build.VERSION.SDK_INT >= 17) {
                        Display display = windowManager2.getDefaultDisplay();
                        Point size = new Point();
                        display.getRealSize(size);
                        layoutParams.width = size.x;
                        layoutParams.height = size.y;
                    }
                    layoutParams.flags = 1792;
                    layoutParams.gravity = 51;
                    // A new panel is built when none exists or when recreatePanel is set. The flag
                    // is then cleared, so the next open reuses this instance.
                    if (controlCenterService.controlPanel == null || controlCenterService.recreatePanel.booleanValue()) {
                        controlCenterService.controlPanel = new ControlCenterPanel(controlCenterService, true);
                        controlCenterService.recreatePanel = false;
                    }
                    try {
                        // The panel is attached fully transparent, and animateIn is called only
                        // after addView succeeds.
                        controlCenterService.controlPanel.setAlpha(0.0f);
                        windowManager2.addView(controlCenterService.controlPanel, layoutParams);
                        controlCenterService.controlPanel.animateIn();
                        MobclickAgent.onEvent(controlCenterService.getApplicationContext(), "202006_enter_control_panel");
                    } catch (SecurityException securityException) {
                        securityException.printStackTrace();
                        Toast.makeText(controlCenterService, "Permission denied! Permission needed: Draw over other apps", 1).show();
                    } catch (WindowManager.BadTokenException badTokenException) {
                        badTokenException.printStackTrace();
                    }
                    try {
                        // Once the panel is open, the floating control button is removed. If the
                        // button was not attached, the exception is printed and the case ends.
                        windowManager.removeView(controlCenterService.controlButton);
                        break;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        break;
                    }
                }
                if (TextUtils.equals(string2, controlCenterService.getPackageName() + ".service_close_control_center")) {
                    // The floating button is shown again before the panel starts closing.
                    controlCenterService.showControlButton();
                    try {
                        ControlCenterPanel controlCenterPanel = controlCenterService.controlPanel;
                        // The hide animation runs only while the panel is showing. A null panel
                        // throws here, and the exception is caught and printed.
                        if (controlCenterPanel.isShowing) {
                            Animator closeAnimator = controlCenterPanel.buildHideAnimator();
                            // The listener receives this receiver and the window manager obtained
                            // at the start of this case.
                            closeAnimator.addListener(new ControlCenterAnimatorListener(this, windowManager));
                            controlCenterService.controlPanel.startAnimation(closeAnimator);
                        }
                        break;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        break;
                    }
                }
                if (TextUtils.equals(string2, controlCenterService.getPackageName() + ".hide_control_center_button")) {
                    try {
                        windowManager.removeView(controlCenterService.controlButton);
                        break;
                    } catch (Exception exception) {
                        // A failure to remove the button, such as when it is not attached, is
                        // ignored without logging.
                        break;
                    }
                }
                // Any action that matched none of the four suffixes ends here without effect.
                if (!TextUtils.equals(string2, controlCenterService.getPackageName() + ".show_control_center_button")) break;
                controlCenterService.showControlButton();
                break;
            }
            case 5: {
                if (intent == null) break;
                // The toggle is held through a WeakReference, so a toggle that has already been
                // collected turns the broadcast into a no-op.
                WifiToggle wifiToggle3 = (WifiToggle)((WeakReference)this.target).get();
                if (wifiToggle3 == null) break;
                if (!TextUtils.equals(intent.getAction(), "android.net.wifi.WIFI_STATE_CHANGED")) break;
                int n = wifiToggle3.wifiManager.getWifiState();
                // 3 is WifiManager.WIFI_STATE_ENABLED
                if (n != 3) {
                    // Any Wi-Fi state other than 3 maps to updateState(0), and 3 maps to
                    // updateState(1).
                    wifiToggle3.updateState(0);
                    break;
                }
                wifiToggle3.updateState(1);
                break;
            }
            case 6: {
                ThemeInfo theme;
                int index;
                String action = intent.getAction();
                // An uninstall broadcast carries the list position, package and display name of
                // the theme. The position defaults to 0 when absent and indexes the themes list
                // directly below.
                if (TextUtils.equals(action, "uninstall_theme")) {
                    int position = intent.getIntExtra("uninstall_position", 0);
                    String pkg = intent.getStringExtra("uninstall_pkg");
                    String name = intent.getStringExtra("uninstall_name");
                    // The replacement step runs only when the theme being removed is the current
                    // one, the list holds at least two entries, and the entry at index 1 is not
                    // already applied. In that case the entry at index 1 is applied while a
                    // progress dialog is shown.
                    if (TextUtils.equals(((MineThemeView) this.target).currentTheme, pkg) && ((MineThemeView) this.target).themes.size() - 1 >= 1 && !(theme = (ThemeInfo) ((MineThemeView) this.target).themes.get(1)).isApply) {
                        MobclickThemeReceiver.logEvent(((MineThemeView) this.target).getContext(), "theme_mine_click_apply_theme");
                        ((MineThemeView) this.target).progressDialog = new ProgressDialog(((MineThemeView) this.target).context);
                        ((MineThemeView) this.target).progressDialog.setMessage(((MineThemeView) this.target).context.getString(R.string.applying_theme));
                        ((MineThemeView) this.target).progressDialog.show();
                        if (theme.newStyleTheme) {
                            // The current theme's index comes from themeIndexMap and falls back to
                            // 1 when the map has no entry. That list entry loses its applied flag
                            // before the replacement is marked applied.
                            index = ((MineThemeView) this.target).themeIndexMap.get(((MineThemeView) this.target).currentTheme) == null ? 1 : ((Integer) ((MineThemeView) this.target).themeIndexMap.get(((MineThemeView) this.target).currentTheme)).intValue();
                            ((ThemeInfo) ((MineThemeView) this.target).themes.get(index)).isApply = false;
                            ((MineThemeView) this.target).currentTheme = theme.packageName;
                            theme.isApply = true;
                            String themeFileName = theme.themeName;
                            // New-style themes are applied by broadcasting ACTION_APPLY_THEME,
                            // limited to this app's package, with the file name, package and
                            // display name as extras.
                            Intent applyIntent = new Intent(CommonUtils.appendPackageName(((MineThemeView) this.target).context, new StringBuilder(), ".ACTION_APPLY_THEME"));
                            applyIntent.putExtra("EXTRA_THEME_FILE_NAME", themeFileName);
                            applyIntent.putExtra("EXTRA_THEME_PKG", theme.packageName);
                            applyIntent.putExtra("EXTRA_THEME_NAME", theme.themeName);
                            applyIntent.setPackage(((MineThemeView) this.target).context.getPackageName());
                            ((MineThemeView) this.target).context.sendBroadcast(applyIntent);
                            // The wallpaper folder name is the theme name with spaces removed; for
                            // example, "My Theme" gives themeDir + "MyTheme/wallpaper.jpg". If
                            // that file exists, a background task is started; otherwise the dialog
                            // is dismissed and the view refreshed at once.
                            String wallpaperDir = theme.themeName.replace(" ", "").trim();
                            String wallpaperPath = new StringBuilder().append(ActivityUtil.themeDir).append(wallpaperDir).append("/wallpaper.jpg").toString();
                            if (ActivityUtil.fileExists(wallpaperPath)) {
                                new SuggestionTask(((MineThemeView) this.target), 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{wallpaperPath});
                            } else {
                                ((MineThemeView) this.target).dismissProgressAndRefresh();
                            }
                        } else {
                            ((MineThemeView) this.target).postDelayed(new ThemeApplyTask2(((MineThemeView) this.target)), 100L);
                        }
                    }
                    boolean initialized = BitmapUtils.initialized;
                    boolean installed;
                    try {
                        ((MineThemeView) this.target).context.getPackageManager().getPackageInfo(pkg, 1);
                        installed = true;
                    } catch (Exception exception) {
                        installed = false;
                        // Not an installed package: remove the downloaded theme files instead
                        String themePackage = ((ThemeInfo) ((MineThemeView) this.target).themes.get(position)).packageName;
                        // Two built-in theme packages and any package name of 19 characters or
                        // fewer are never deleted here. The entry read is the one at the broadcast
                        // position, not one looked up by pkg.
                        if (!TextUtils.equals("com.oro.launcher.Native", themePackage) && !TextUtils.equals("com.oro.launcher.color_theme", themePackage) && themePackage.length() > 19)
                        {
                            File themeDir = new File(new StringBuilder().append(((ThemeInfo) ((MineThemeView) this.target).themes.get(position)).imgFilePath).append(name).toString());
                            // The archive name encodes spaces as %20 while the folder keeps the
                            // raw name; for example, name "My Theme" gives "My%20Theme.zip" under
                            // imgFilePath.
                            File themeZip = new File(((ThemeInfo) ((MineThemeView) this.target).themes.get(position)).imgFilePath + name.replace(" ", "%20") + ".zip");
                            String themeBase = String.valueOf(((ThemeInfo) ((MineThemeView) this.target).themes.get(position)).imgFilePath);
                            // Files are deleted only when the folder exists and both the folder
                            // and the archive resolve under imgFilePath. Afterwards the list is
                            // refreshed and an uninstalled-theme broadcast is sent within this
                            // app.
                            if (themeDir.exists() && isWithin(themeBase, themeDir) && isWithin(themeBase, themeZip))
                            {
                                ActivityUtil.deleteDirectory(themeDir.getPath());
                                ActivityUtil.deleteFile(themeZip.getPath());
                                ((MineThemeView) this.target).refresh();
                                Intent uninstalledIntent = new Intent();
                                uninstalledIntent.setAction("com.welrovan.themeaction_uninstalled_theme");
                                uninstalledIntent.setPackage(((MineThemeView) this.target).context.getPackageName());
                                ((MineThemeView) this.target).context.sendBroadcast(uninstalledIntent);
                            }
                        }
                    }
                    // Installed theme apps are passed to BitmapUtils.uninstallPackage instead of
                    // having files deleted. The analytics event below is logged in both cases.
                    if (installed) {
                        BitmapUtils.uninstallPackage(((MineThemeView) this.target).context, pkg);
                    }
                    MobclickThemeReceiver.logThemeEvent(((MineThemeView) this.target).context, "uninstall");
                }
                // An apply broadcast carries the full ThemeInfo and its list position, with the
                // position defaulting to 0. The adapter is not touched until it exists.
                if (TextUtils.equals(action, ((MineThemeView) this.target).context.getPackageName() + ".ACTION_APPLY_THEME")) {
                    theme = (ThemeInfo) intent.getSerializableExtra("theme_data");
                    index = intent.getIntExtra("position", 0);
                    if (((MineThemeView) this.target).adapter != null) {
                        // The received theme replaces the adapter entry only when it is non-null
                        // and the position is below the list size.
                        if (theme != null && index < ((MineThemeView) this.target).adapter.themes.size()) {
                            ((MineThemeView) this.target).adapter.themes.set(index, theme);
                        }
                        // The comparison is by reference. Unless the received object is the
                        // adapter's own selectedTheme instance, the old selection is marked not
                        // applied and written back at selectedPosition; -1 means no selection.
                        if (((MineThemeView) this.target).adapter.selectedPosition != -1 && theme != ((MineThemeView) this.target).adapter.selectedTheme) {
                            ((MineThemeView) this.target).adapter.selectedTheme.isApply = false;
                            ((MineThemeView) this.target).adapter.themes.set(((MineThemeView) this.target).adapter.selectedPosition, ((MineThemeView) this.target).adapter.selectedTheme);
                        }
                        ((MineThemeView) this.target).adapter.notifyDataSetChanged();
                    }
                    break;
                }
                break;
            }
            case 7: {
                String action = intent.getAction();
                // Both installed and uninstalled theme broadcasts reload the latest and category
                // lists. needsRefresh is true only while the two reload calls run.
                if (!TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme") && !TextUtils.equals(action, "com.welrovan.themeaction_installed_theme")) break;
                ((ThemeTabActivity)this.target).needsRefresh = true;
                ((ThemeTabActivity)this.target).latestView.reloadThemes();
                ((ThemeTabActivity)this.target).categoryView.reloadThemes();
                ((ThemeTabActivity)this.target).needsRefresh = false;
                break;
            }
            case 8: {
                // Only this action reloads the wallpaper items.
                if (!TextUtils.equals(intent.getAction(), "action_changed_live_wallpaper_items")) break;
                ((LiveWallpaperAdapter)this.target).reloadItems();
                break;
            }
            default: {
                // This branch is reached for every receiverType not handled above, and the target
                // must be a RingtoneSeekBar.
                if (intent == null) break;
                RingtoneSeekBar ringtoneSeekBar4 = (RingtoneSeekBar)this.target;
                int n = ringtoneSeekBar4.audioManager.getRingerMode();
                ProgressBar progressBar;
                // Ringer modes 0, 1 and 2 set the bar to the current volume of stream 2, and any
                // other mode leaves the bar unchanged.
                if (n != 1 && n != 0) {
                    if (n != 2) break;
                    progressBar = ringtoneSeekBar4.seekBar;
                } else {
                    progressBar = ringtoneSeekBar4.seekBar;
                }
                progressBar.setProgress(ringtoneSeekBar4.audioManager.getStreamVolume(2));
                break;
            }
        }
    }

    /**
     * The generic constructor takes a target whose class must match the branch chosen by
     * receiverType.
     */
    public ActionReceiver(Object target, int receiverType) {
        this.receiverType = receiverType;
        this.target = target;
    }

    /**
     * Both paths are resolved to canonical form, which expands ".." segments and symbolic links.
     * The method returns true when the file lies under the base directory, and false when
     * resolution throws IOException.
     */
    private static boolean isWithin(String baseDir, File file) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            // The trailing separator stops sibling prefixes from matching. For example, base /a/b
            // becomes /a/b/, so /a/b/x passes while /a/bc/x fails.
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * This constructor fixes the type to 5 and wraps the toggle in a WeakReference, which the type
     * 5 branch unwraps.
     */
    public ActionReceiver(WifiToggle wifiToggle) {
        this.receiverType = 5;
        this.target = new WeakReference<WifiToggle>(wifiToggle);
    }
}
