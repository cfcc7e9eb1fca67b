/*
 * Routes clicks from many unrelated screens and widgets through one View.OnClickListener: each
 * instance holds a target object and an integer kind, and onClick casts the target to the class
 * that kind implies and runs that screen's action. The kind given at construction must match the
 * target's runtime type, or the cast throws ClassCastException. Kinds 5 and 8, and any value not
 * listed, fall to the default branch, which treats the target as the wallpaper picker. Most
 * branches read or write public fields of the target and call its methods, and some start
 * activities, background tasks, popups or dialogs. No state is kept between clicks beyond the two
 * final fields.
 */
package app.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.animation.ClockHandsTask;
import app.io.BitmapUtils;
import app.listeners.DefaultLauncherHelper;
import app.listeners.WindowStyler;
import app.store.feed.ActivityDismissListener;
import app.store.feed.FilterClickListener;
import app.store.feed.PrimeDialog;
import app.store.feed.DialogDismissListener;
import app.store.feed.WallpaperModeListener;
import app.store.feed.WallpaperSetTask;
import app.util.ActivityLauncher;
import app.util.CollectionUtils;
import app.apps.AppItem;
import app.notificationtoolbar.ToolbarPager;
import prefs.PrefsManager;
import app.util.ActivityUtil;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.util.FlowLayout;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.midelor.wallpaperwall.service.WallpaperWallServices;
import com.liveeffectlib.search.SearchActivity;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WeatherRequestTask;
import com.weather.widget.WidgetWeatherActivity;
import com.jallevia.ad.billing.UpgradePrimeDialogActivity;
import com.jallevia.slidingmenu.custom.SidebarEditActivity;
import com.jallevia.slidingmenu.lib.SidebarLayoutCustom;
import com.jallevia.widget.SamsungWeatherClockView;
import com.jallevia.widget.flip.FlipWidgetView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import musicplayer.MusicControlView;

import settings.AllSupportAudioAppActivity;

public final class ClickDispatcher implements View.OnClickListener
{
	/**
	 * Object the action works on; its runtime class must be the one that kind selects in onClick.
	 */
	public final Object target;
	/**
	 * Branch selector for onClick; for example 0 is used by the digital clock widget for its tap.
	 */
	public final int kind;

	public ClickDispatcher(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	public final void onClick(final View view) {
		final Object target = this.target;
		// Labelled block lets a branch leave the whole switch early with break handled; since
		// nothing follows the switch, it ends onClick just as a plain break does.
		handled: {
			switch (this.kind) {
				default: {
					final WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity)target;
					// The picker's preview button swaps between the wallpaper strip and the preview
					// of the chosen wallpaper.
					final boolean preview = !wallpaperPickerActivity.isPreviewMode;
					// The toggled flag drives all three steps: entering preview hides the strip,
					// shows the preview bar and enables the set-wallpaper button, and the next
					// click reverses all of them.
					wallpaperPickerActivity.isPreviewMode = preview;
					wallpaperPickerActivity.wallpaperScrollContainer.setVisibility(preview ? View.GONE : View.VISIBLE);
					wallpaperPickerActivity.previewBar.setVisibility(preview ? View.VISIBLE : View.GONE);
					wallpaperPickerActivity.setWallpaperButtonEnabled(preview);
					break;
				}
				case 19: {
					final WallpaperCropperActivity wallpaperCropperActivity = (WallpaperCropperActivity)target;
					// When onlyCrop is set, or lock-screen wallpaper cannot be set, the task
					// runs at once with mode 1 and no target dialog is shown.
					if (wallpaperCropperActivity.onlyCrop) {
						new WallpaperSetTask(wallpaperCropperActivity, wallpaperCropperActivity, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
						break handled;
					}
					if (BitmapUtils.canSetLockWallpaper()) {
						// Otherwise a list dialog asks which wallpaper to set;
						// WallpaperModeListener receives this dispatcher, so it can reach the
						// cropper through target.
						final MaterialAlertDialogBuilder background = new MaterialAlertDialogBuilder((Context)wallpaperCropperActivity, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
						background.setTitle(R.string.wallpaper_instructions).setItems(R.array.which_wallpaper_options, new WallpaperModeListener(this)).show();
						// The dialog was already shown on the line above, so the rounded corner
						// size is applied to the builder's background afterwards, and only when
						// that background is a MaterialShapeDrawable.
						final Drawable background2 = background.getBackground();
						if (background2 instanceof MaterialShapeDrawable) {
							((MaterialShapeDrawable)background2).setCornerSize(wallpaperCropperActivity.getResources().getDimension(R.dimen.round_corner_20));
							break handled;
						}
					}
					else {
						new WallpaperSetTask(wallpaperCropperActivity, wallpaperCropperActivity, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
						break handled;
					}
					break;
				}
				case 17: {
					final int currentTab = NewThemeTabActivity.currentTab;
					final NewThemeTabActivity newThemeTabActivity = (NewThemeTabActivity)target;
					// Popup size comes from the screen width: on a 1080-pixel display it is 972
					// wide and (int)(1.4 × 972) = 1360 high.
					final int popupWidth = (int)(0.9f * newThemeTabActivity.getWindowManager().getDefaultDisplay().getWidth());
					final int popupHeight = (int)(1.4f * popupWidth);
					final View inflate = LayoutInflater.from((Context)newThemeTabActivity).inflate(R.layout.new_theme_filter_popup, (ViewGroup)newThemeTabActivity.rootView, false);
					final View viewById = inflate.findViewById(R.id.pop_filter_bottom);
					final TextView textView = (TextView)inflate.findViewById(R.id.pop_filter_bottom_cancel);
					final TextView textView2 = (TextView)inflate.findViewById(R.id.pop_filter_bottom_confirm);
					final FlowLayout flowLayout = (FlowLayout)inflate.findViewById(R.id.pop_filter_style_fl);
					final FlowLayout flowLayout2 = (FlowLayout)inflate.findViewById(R.id.pop_filter_shape_fl);
					final FlowLayout flowLayout3 = (FlowLayout)inflate.findViewById(R.id.pop_filter_color_fl);
					final FlowLayout flowLayout4 = (FlowLayout)inflate.findViewById(R.id.pop_filter_life_fl);
					// Selections are rebuilt from selectedTags on every open, so nothing from a
					// previous popup survives unless it is still in that list.
					newThemeTabActivity.selectedStyle = null;
					newThemeTabActivity.selectedShape = null;
					newThemeTabActivity.selectedColor = null;
					newThemeTabActivity.selectedLife = null;
					// Each selected tag marks its index in the first category list that contains it
					for (int tagIndex = 0; tagIndex < newThemeTabActivity.selectedTags.size(); ++tagIndex) {
						// A tag matches at most one category, checked in the order style, shape,
						// colour, life; when several selected tags fall in one category, the last
						// one overwrites the stored index.
						final String s = (String)newThemeTabActivity.selectedTags.get(tagIndex);
						boolean found = false;
						for (int i = 0; i < newThemeTabActivity.styleTags.size(); ++i) {
							if (s.equals(newThemeTabActivity.styleTags.get(i))) {
								newThemeTabActivity.selectedStyle = String.valueOf(i);
								found = true;
								break;
							}
						}
						if (!found) {
							for (int i = 0; i < newThemeTabActivity.shapeTags.size(); ++i) {
								if (s.equals(newThemeTabActivity.shapeTags.get(i))) {
									newThemeTabActivity.selectedShape = String.valueOf(i);
									found = true;
									break;
								}
							}
						}
						if (!found) {
							boolean colorFound = false;
							for (int i = 0; i < newThemeTabActivity.colorTags.size(); ++i) {
								if (s.equals(newThemeTabActivity.colorTags.get(i))) {
									newThemeTabActivity.selectedColor = String.valueOf(i);
									colorFound = true;
									break;
								}
							}
							if (!colorFound) {
								for (int i = 0; i < newThemeTabActivity.lifeTags.size(); ++i) {
									if (s.equals(newThemeTabActivity.lifeTags.get(i))) {
										newThemeTabActivity.selectedLife = String.valueOf(i);
										break;
									}
								}
							}
						}
					}
					// Each category's chips are filled with the matching index, stored as a
					// string, as the preselected chip; the index is null when no selected tag
					// matched that category.
					newThemeTabActivity.fillFlowLayout(newThemeTabActivity.styleTags, flowLayout, newThemeTabActivity.selectedStyle);
					newThemeTabActivity.fillFlowLayout(newThemeTabActivity.shapeTags, flowLayout2, newThemeTabActivity.selectedShape);
					newThemeTabActivity.fillFlowLayout(newThemeTabActivity.colorTags, flowLayout3, newThemeTabActivity.selectedColor);
					newThemeTabActivity.fillFlowLayout(newThemeTabActivity.lifeTags, flowLayout4, newThemeTabActivity.selectedLife);
					// Bottom bar height is a fixed fraction of the popup height: 1360 / 9.66 gives
					// 140 after truncation.
					viewById.getLayoutParams().height = (int)(popupHeight / 9.66f);
					// Focusable popup (last argument true); the transparent background together
					// with outside-touchable lets a touch outside the popup close it.
					final PopupWindow popupWindow = new PopupWindow(inflate, popupWidth, popupHeight, true);
					popupWindow.setBackgroundDrawable((Drawable)new ColorDrawable(0));
					popupWindow.setAnimationStyle(R.style.animTranslate);
					popupWindow.setOutsideTouchable(true);
					popupWindow.setTouchable(true);
					// Gravity 17 is Gravity.CENTER, so the popup is centred in the window of
					// rootView.
					popupWindow.showAtLocation(newThemeTabActivity.rootView, 17, 0, 0);
					new Thread(new DialogDismissListener(newThemeTabActivity, true)).start();
					// Confirm hands all four flow layouts and the popup to FilterClickListener;
					// cancel only dismisses, and any dismissal reaches the ActivityDismissListener
					// set below.
					textView2.setOnClickListener((View.OnClickListener)new FilterClickListener(newThemeTabActivity, flowLayout, flowLayout2, flowLayout3, flowLayout4, popupWindow));
					textView.setOnClickListener(v -> popupWindow.dismiss());
					popupWindow.setOnDismissListener((PopupWindow.OnDismissListener)new ActivityDismissListener(newThemeTabActivity));
					break;
				}
				case 16: {
					// Selected items are joined with a trailing separator: [a, b] becomes "a;b;",
					// and an empty selection stores an empty string.
					final StringBuilder sb = new StringBuilder();
					int index = 0;
					final SidebarEditActivity sidebarEditActivity = (SidebarEditActivity)target;
					while (index < sidebarEditActivity.selectedItems.size()) {
						sb.append((String)sidebarEditActivity.selectedItems.get(index));
						sb.append(";");
						++index;
					}
					// commit() writes synchronously, so the list is saved before the rebuild flag
					// is raised and the activity finishes.
					sidebarEditActivity.getSharedPreferences("sidebar_pref_name", 0).edit().putString("sidebar_list_cfg", sb.toString()).commit();
					SidebarLayoutCustom.needsRebuild = true;
					sidebarEditActivity.finish();
					break;
				}
				case 15: {
					// Only records an analytics event for the toolbar; nothing else happens on
					// this click.
					MobclickAgent.onEvent(((com.example.search.SearchActivity)target).context, "search_SE_toolbar");
					break;
				}
				case 14: {
					final WallpaperWallPreviewActivity wallpaperWallPreviewActivity = (WallpaperWallPreviewActivity)target;
					// With no selected images, only a toast is shown and no wallpaper intent is
					// sent.
					if (CollectionUtils.isEmpty(wallpaperWallPreviewActivity.selectedImages)) {
						final Toast text = Toast.makeText((Context)wallpaperWallPreviewActivity, R.string.toast_select_at_least_1_photo, 0);
						final int sdkInt = Build.VERSION.SDK_INT;
						// On API 24 and 25 the toast is passed through
						// DefaultLauncherHelper.fixToast before it is shown.
						if (sdkInt == 24 || sdkInt == 25) {
							DefaultLauncherHelper.fixToast(text);
						}
						text.show();
						break;
					}
					try {
						// First asks the system to preview this app's live wallpaper service
						// directly; if no activity handles that, it tries the general
						// live-wallpaper chooser, then one more device-specific action, and each
						// failure is only logged.
						final Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
						intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName((Context)wallpaperWallPreviewActivity, WallpaperWallServices.class));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						wallpaperWallPreviewActivity.startActivity(intent);
						break;
					}
					catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
						try {
							final Intent intent2 = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
							intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							wallpaperWallPreviewActivity.startActivity(intent2);
							break;
						}
						catch (ActivityNotFoundException ex2) {
							ex2.printStackTrace();
						}
						try {
							final Intent intent3 = new Intent();
							intent3.setAction("com.bn.nook.CHANGE_WALLPAPER");
							intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							wallpaperWallPreviewActivity.startActivity(intent3);
						}
						catch (ActivityNotFoundException ex3) {
							ex3.printStackTrace();
						}
						break;
					}
				}
				case 13: {
					final MusicControlView musicControlView = (MusicControlView)target;
					// Without a callback there is no control-center panel to act on, so the tap is
					// ignored.
					if (musicControlView.callback == null) {
						break;
					}
					final int playerType = musicControlView.buttonType;
					final ControlCenterPanel controlCenterPanel = (ControlCenterPanel)musicControlView.callback.target;
					// From API 19 up, missing notification-listener access sends the user to grant
					// it instead of opening anything; below 19 the check is skipped.
					if (!ControlCenterPanel.isNotificationListenerEnabled(controlCenterPanel.context) && Build.VERSION.SDK_INT >= 19) {
						ControlCenterPanel.requestNotificationAccess(controlCenterPanel);
						break;
					}
					// Fallback screen listing the supported audio apps, with isOpenByCenter set to
					// true.
					final Intent intent4 = new Intent(controlCenterPanel.context, AllSupportAudioAppActivity.class);
					intent4.putExtra("isOpenByCenter", true);
					intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Context context = null;
					resolveContext: {
						// Types 2 and 3 first look for a music player package and launch it
						// directly, returning before the panel closes; type 1, or no package
						// found, opens the fallback list and closes the panel; any other type
						// returns with no action.
						switch (playerType) {
							default: {
								return;
							}
							case 3:
							case 2: {
								final String musicPackage = ActivityUtil.getMusicPlayerPackage(controlCenterPanel.context);
								if (musicPackage != null) {
									controlCenterPanel.launchPackage(musicPackage);
									return;
								}
								context = controlCenterPanel.context;
								break resolveContext;
							}
							case 1: {
								context = controlCenterPanel.context;
								break resolveContext;
							}
						}
					}
					ActivityLauncher.startActivitySafely(context, intent4);
					controlCenterPanel.closePanel();
					break;
				}
				case 12: {
					((SearchActivity)target).finish();
					break;
				}
				case 11: {
					final SelectAppsActivity selectAppsActivity = (SelectAppsActivity)target;
					// Ignored until the app list has loaded, so a confirm tap before then neither
					// returns a result nor finishes.
					if (selectAppsActivity.loaded) {
						final Intent intent5 = new Intent();
						// Collects the package name of every selected entry from the static cache,
						// in cache order, and returns them as RESULT_OK (-1) under extra_selected.
						final ArrayList list = new ArrayList();
						for (int i = 0; i < SelectAppsActivity.cachedApps.size(); ++i) {
							if (((AppItem)SelectAppsActivity.cachedApps.get(i)).selected) {
								list.add(((AppItem)SelectAppsActivity.cachedApps.get(i)).packageName);
							}
						}
						intent5.putExtra("extra_selected", list);
						selectAppsActivity.setResult(-1, intent5);
						selectAppsActivity.finish();
					}
					break;
				}
				case 10: {
					final ToolbarPager tabClickBinder = (ToolbarPager)target;
					// Each tab view must be registered in viewIdMap; an unmapped view gives null
					// and the unboxing throws.
					tabClickBinder.viewPager.setCurrentItem(((Integer)tabClickBinder.viewIdMap.get(view)).intValue());
					break;
				}
				case 9: {
					final ArrayList selectedImages = ImageSelectorActivity.selectedImages;
					((ImageSelectorActivity)target).confirmSelection();
					break;
				}
				case 7: {
					((FlipWidgetView)target).showConfigSheet();
					break;
				}
				case 6: {
					final WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity)target;
					// With weather already known, it is re-requested as a manual request with
					// requestType 1; without it, a location request is made instead.
					if (widgetWeatherActivity.weatherInfo != null) {
						widgetWeatherActivity.requestType = 1;
						widgetWeatherActivity.manualRefresh = true;
						widgetWeatherActivity.requestWeather(widgetWeatherActivity.weatherInfo, (Context)widgetWeatherActivity);
					}
					else {
						widgetWeatherActivity.requestLocation();
					}
					// The refresh animation starts in both cases whenever a refresh view exists.
					if (widgetWeatherActivity.refreshView != null) {
						widgetWeatherActivity.refreshView.startAnimation(widgetWeatherActivity.refreshAnimation);
						break;
					}
					break;
				}
				case 4: {
					final IconShapeSettingActivity iconShapeSettingActivity = (IconShapeSettingActivity)target;
					iconShapeSettingActivity.binding.switchView.toggle();
					break;
				}
				case 3: {
					final SamsungWeatherClockView samsungWeatherClockView = (SamsungWeatherClockView)target;
					final Context context2 = samsungWeatherClockView.getContext();
					// Weather is reloaded from saved preferences on every tap, so the branches
					// below act on the latest stored city.
					samsungWeatherClockView.weatherInfo = WidgetWeatherActivity.parseCurrentWeather(WidgetWeatherActivity.getSavedWeather(context2.getSharedPreferences("widget_weather_preference", 0), (String)null), (String)null);
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager)context2.getSystemService("connectivity")).getActiveNetworkInfo();
					// Without an available active network the tap does nothing.
					if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
						if (samsungWeatherClockView.weatherInfo != null) {
							final String query = WidgetWeatherActivity.buildQueryKey(samsungWeatherClockView.weatherInfo.city);
							// Any earlier request task is cancelled before a new one replaces it;
							// the flag passed to cancel is true only when that task was not
							// already cancelled.
							if (samsungWeatherClockView.weatherCallback != null) {
								samsungWeatherClockView.weatherCallback.cancel(!samsungWeatherClockView.weatherCallback.isCancelled());
							}
							(samsungWeatherClockView.weatherCallback = new WeatherRequestTask()).viewReference = new WeakReference<>(samsungWeatherClockView);
							samsungWeatherClockView.weatherCallback.requestCode = 102;
							samsungWeatherClockView.weatherCallback.execute(new String[] { query });
							// Both pivot coordinates use half the width, which centres the pivot
							// for a square icon.
							samsungWeatherClockView.refreshIcon.setPivotX(samsungWeatherClockView.refreshIcon.getWidth() / 2.0f);
							samsungWeatherClockView.refreshIcon.setPivotY(samsungWeatherClockView.refreshIcon.getWidth() / 2.0f);
							(samsungWeatherClockView.animator = ObjectAnimator.ofFloat(samsungWeatherClockView.refreshIcon, View.ROTATION, new float[] { 0.0f, 360.0f })).setDuration(600L).setRepeatCount(-1);
							samsungWeatherClockView.animator.start();
						}
						else {
							// With no saved weather, the view refreshes and the weather activity
							// is launched.
							samsungWeatherClockView.refreshWeather();
							WidgetWeatherActivity.launch(samsungWeatherClockView.getContext());
						}
					}
					break;
				}
				case 2: {
					((SwitchWidget)target).vibrateToggle.toggle();
					break;
				}
				case 1: {
					final ResizableDigitalClockWidget resizableDigitalClockWidget = (ResizableDigitalClockWidget)target;
					// With no clock intent, or if starting it throws, the tap has no effect.
					if (resizableDigitalClockWidget.clockIntent != null) {
						try {
							resizableDigitalClockWidget.getContext().startActivity(resizableDigitalClockWidget.clockIntent);
							break;
						}
						catch (Exception ex5) {
							break;
						}
					}
					break;
				}
				case 0: {
					final DigitalClockWidget digitalClockWidget = (DigitalClockWidget)target;
					if (digitalClockWidget.clockIntent != null) {
						try {
							digitalClockWidget.getContext().startActivity(digitalClockWidget.clockIntent);
							break;
						}
						catch (Exception ex6) {
							break;
						}
					}
					break;
				}
				case 18: {
					// Forwards the same view to the dialog's own listener, if one is set.
					final View.OnClickListener clickListener = ((PrimeDialog)target).clickListener;
					if (clickListener != null) {
						clickListener.onClick(view);
						break;
					}
					break;
				}
				case 20: {
					final UpgradePrimeDialogActivity upgradePrimeDialogActivity = (UpgradePrimeDialogActivity)target;
					// A ticked checkbox stores no_show_popup_prime as true; the activity finishes
					// either way.
					if (upgradePrimeDialogActivity.noShowCheckBox.isChecked()) {
						PrefsManager.getInstance((Context)upgradePrimeDialogActivity).commitBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
					}
					upgradePrimeDialogActivity.finish();
					break;
				}
			}
		}
	}
}
