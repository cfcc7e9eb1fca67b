/*
 * Reacts to the launcher's broadcasts by dispatching on the action string, with each branch acting
 * on the owning Launcher. The branches build a drawer folder from a list of components, refresh
 * after hidden-app or wallpaper changes, drop a gesture widget, place a custom widget, apply a
 * theme, unlock guest mode, edit an icon, handle the control center panel and service, and restart
 * the app. The receiver keeps no state beyond its launcher. Branches read intent extras and write
 * to the launcher, to LauncherModel's static caches, to preferences and to the database. Two
 * branches kill the process and two recreate the activity.
 */
package com.jallevia.launcher;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import app.animation.TaskRunner;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.hide.HideAppsShowActivity;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.ComponentKey;
import com.jallevia.launcher.widget.PendingAddWidgetInfo;
import com.jallevia.notificationtoolbar.OverlayService;
import app.launcher.TaggedHolder;
import app.event.PrimeEventDispatcher;
import prefs.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import services.ControlCenterService;

final class Launcher$4 extends BroadcastReceiver {
	/**
	 * The launcher this receiver serves; every branch acts on it.
	 */
	final Launcher this$0;

	public Launcher$4(Launcher launcher) {
		super();
		this.this$0 = launcher;
	}

	@Override
	public final void onReceive(final Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		final String action = intent.getAction();
		final Launcher launcher = this$0;
		// Builds a drawer folder from the listed components. A ShortcutInfo is made for each
		// non-null entry, and when none remain the branch returns before anything is written.
		if (TextUtils.equals(action, "com.model.x.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
			final ArrayList<ComponentName> components = intent.getParcelableArrayListExtra(
					"intent_key_apps");
			String folderTitle = intent.getStringExtra("intent_key_title");
			
			ArrayList<ShortcutInfo> shortcutInfos = new ArrayList<ShortcutInfo>();

			for (ComponentName component : (ArrayList<ComponentName>) components) {
				if (component == null) {
					continue;
				}
				ShortcutInfo info = new ShortcutInfo(component, Launcher.getIconCache(launcher));
				shortcutInfos.add(info);
			}

			int appsCount = shortcutInfos.size();
			if (!(appsCount > 0)) {
				return;
			}

			FolderInfo folderInfo = new FolderInfo();
			folderInfo.title = folderTitle == null ? "" : folderTitle;
			// The folder is stored with container -200 before its items, which are then stored
			// with folderInfo.id as their container.
			LauncherModel.addItemToDatabase(launcher, folderInfo, -200L, 0L, 0, 0);

			// folder columns grow with the number of apps
			final int hs = appsCount < 5 ? 2 : (appsCount < 10 ? 3 : 4);
			int index = 0;

			// With 7 apps hs is 3, so the fifth item (index 4) gets y 1 and x 1, and items fill
			// rows of three.
			for (int i = 0; i < appsCount; i++) {
				int y = index / hs;
				int x = index % hs;

				ShortcutInfo modelInfo = shortcutInfos.get(i);

				LauncherModel.addOrMoveItemInDatabase(this$0, modelInfo, folderInfo.id, 0,
						y, x);
				folderInfo.add(modelInfo);

				index++;
			}

			// The folder is registered in the static drawer-folder map under its id.
			LauncherModel.sAppsFolders.put(folderInfo.id, folderInfo);
			boolean b = intent.getBooleanExtra(
					"extra_refresh_allapps_view", false);
			// With the refresh extra the whole drawer view is rebuilt; otherwise only the moved
			// components are refreshed, with an empty list as the second argument.
			if (b) {
				launcher.mAppsCustomizeContent.refreshAppsView();
			} else {
				launcher.mAppsCustomizeContent
						.refreshAfterChangeFolderItem(components,
								new ArrayList<>());
			}
		} else if (action
				.equals("com.model.x.launcher.ACTION_HIDE_APPS_CHANGE")) {
			// Without folder ids nothing happens. For each id a FolderAppsAdder holding the whole
			// id list, the index and the contents is posted, so the folders are rebuilt later from
			// the workspace's message queue.
			ArrayList<Integer> folderIds = intent
					.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
			if (folderIds == null || folderIds.size() == 0) {
				return;
			}

			ArrayList appsFolders = intent
					.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");

			for (int i = 0; i < folderIds.size(); i++) {
				// Without a workspace the ids are skipped rather than queued.
				if (launcher.mWorkspace != null) {
					launcher.mWorkspace.post(
							new FolderAppsAdder(this,
									folderIds, i, appsFolders));
				}
			}
		} else if (action
				.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
			// A Folder$7 event is dispatched, the stored color-wallpaper value is overwritten, and
			// then the desktop color, the blur source and the auto color mode are redone in that
			// order.
			PrimeEventDispatcher.dispatch(new Folder$7(this, 9));

			PrefsManager
					.getInstance(launcher)
					.commitInt(0xFFFFFF,
							PrefsManager.getPreferencesName(launcher),
							"pref_desktop_kk_color_wallpaper");
			launcher.setDesktopColorWallpaper();

			if (launcher.mBlurWallpaperProvider != null) {
				launcher.mBlurWallpaperProvider.updateWallpaper();
			}

			launcher.autoColorModeByWallpaperChange();

			// The overlay refresh runs only on KitKat and later, and only when the overlay service
			// instance and its view exist; any throwable is swallowed so the receiver still
			// returns normally.
			if (Utilities.ATLEAST_KITKAT) {
				try {
					OverlayService overlayService = OverlayService
							.sInstance;
					if (overlayService != null && overlayService.notificationCenterView != null) {
						overlayService.notificationCenterView.post(new TaskRunner(
								overlayService.notificationCenterView, 11));
					}
				} catch (Throwable th) {

				}
			}
		} else if (action
				.equals("com.model.x.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
			// The stored value is a semicolon-separated list of component:id pairs. For example,
			// "a/b:12;c/d:13;" with cnId "a/b" deletes widget id 12 from the gesture host and the
			// id list, then saves "c/d:13;".
			ComponentName componentName = intent
					.getParcelableExtra("extra_widget_componentname");
			String cnAndIds = PreferenceManager.getDefaultSharedPreferences(
					launcher).getString("KEY_GESTURE_WIDGET_CN_ID", "");
			String cnId = componentName.flattenToString();

			// The substring test only decides whether the list is rewritten; the exact match is
			// made entry by entry below.
			if (cnAndIds.indexOf(cnId) > -1) {
				StringBuilder sb = new StringBuilder();
				String[] sites = cnAndIds.split(";");
				for (int i = 0; i < sites.length; i++) {
					String[] cn_ids = sites[i].split(":");
					// Entries that do not split into exactly two parts are left out of the saved
					// string.
					if (cn_ids.length == 2) {
						if (!cn_ids[0].equals(cnId)) {
							sb.append(sites[i]);
							sb.append(";");
						} else {
							int appWidgetId = Integer.parseInt(cn_ids[1]);
							launcher.getGestureWidgetHost()
									.deleteAppWidgetId(appWidgetId);
							Launcher.getGestureWidgetIds(launcher).remove(
									Integer.valueOf(appWidgetId));
						}
					}
				}

				PrefsManager
						.getInstance(launcher)
						.commitString(
								PrefsManager
										.getPreferencesName(launcher),
								"KEY_GESTURE_WIDGET_CN_ID", sb.toString());
			}
		} else if (action.equals("com.model.x.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
			// Looks up the provider among the cached widgets of the component's package by
			// comparing ComponentName strings; the first match ends the loop whether or not it was
			// placed.
			ComponentName componentName = intent
					.getParcelableExtra("extra_widget_componentname");
			if (componentName != null) {
				List<AppWidgetProviderInfo> widgets = LauncherModel.sWidgetCache
						.get(componentName.getPackageName());
				if (widgets != null) {
					for (AppWidgetProviderInfo info : widgets) {
						if (TextUtils.equals(
								componentName.toString(),
								info.provider.toString())) {
							PendingAddWidgetInfo pendingInfo = new PendingAddWidgetInfo(
									launcher,
									(LauncherAppWidgetProviderInfo) info);

							long targetScreen = intent.getLongExtra(
									"extra_widget_screen", -1);
							int[] targetCell = intent
									.getIntArrayExtra("extra_widget_cell");
							int[] spanxy = intent
									.getIntArrayExtra("extra_widget_span");
							// The widget is dropped on container -100 only when a screen is given
							// and the cell and span arrays each hold two values. The pending-add
							// state is reset and its cell set before the drop.
							if (targetScreen != -1 && spanxy.length == 2
									&& targetCell.length == 2) {
								Launcher.resetPendingAddInfo(launcher);
								Launcher.setPendingAddCell(launcher, targetCell);

								this$0.addAppWidgetFromDrop(pendingInfo, -100,
										targetScreen, targetCell, spanxy);
							}
							break;
						}
					}
				}

				// This check runs whether or not a matching provider was found above.
				if (!Launcher.isCustomWidgetAdded(launcher)) {
					AppUtil.gotoGooglePlay(launcher, componentName.getPackageName());
				}
			}
		}else if (action.equals("com.model.x.launcher.ACTION_APPLY_THEME")) {
			String themePackageName = intent
					.getStringExtra("EXTRA_THEME_PKG");
			String themeName = intent
					.getStringExtra("EXTRA_THEME_NAME");
			// Only this one theme package sets the drawer transition; other themes leave that
			// preference as it was.
			if(TextUtils.equals("com.model.x.launcher.androidL", themePackageName)){
				PrefsManager
				.getInstance(launcher)
				.commitString(
						PrefsManager.getPreferencesName(launcher),
						"pref_drawer_transition_animation",
						"SlideUp");
			}

			// One named theme gets its own folder color. Otherwise night mode takes the setting
			// item color, the S10 style takes white, and everything else takes the default integer
			// from resources.
			if (TextUtils.equals(themeName, "Ocean World")) {
				SettingData.setFolderBackgroundColor(launcher,
						0xff336b81);
			} else {
				if (SettingData.getNightModeEnable(LauncherApplication.getContext())) {
					int darkFolderBgColor = context.getResources().getColor(
							R.color.setting_item_color);
					SettingData.setFolderBackgroundColor(context,
							darkFolderBgColor);
				} else if (Utilities.IS_S10_LAUNCHER) {
					SettingData.setFolderBackgroundColor(context,
							Color.WHITE);
				} else {
					int normalFolderBgColor = launcher.getResources()
							.getInteger(
									R.integer.pref_def_folder_background_color);
					SettingData.setFolderBackgroundColor(context,
							normalFolderBgColor);
				}
			}

			String themeFileName = intent
					.getStringExtra("EXTRA_THEME_FILE_NAME");
			// The package, file name and app name are stored before the finish and changed-theme
			// flags are set.
			SettingData.setThemePackageName(launcher,
					themePackageName);
			SettingData.setThemeFileName(context, themeFileName);

			PrefsManager
					.getInstance(launcher)
					.commitString(
							PrefsManager.getPreferencesName(launcher),
							"pref_theme_app_name", themeName);

			PrefsManager
					.getInstance(launcher)
					.commitBoolean(
							PrefsManager.getPreferencesName(launcher),
							"ThemeApplyFinish", true);
			PrefsManager
			.getInstance(launcher)
			.commitBoolean(
					PrefsManager.getPreferencesName(launcher),
					"pref_had_change_theme", true);
			// Every icon is made again in the applied theme.
			IconCache.refreshIcons(launcher, Launcher.getIconCache(launcher));
		} else if (action
				.equals("com.model.x.launcher.ACTION_UNLOCK_GUEST_MODE")) {
			// Relaunches this package's launch activity unless that component is app-locked, then
			// continues with the guest mode steps below.
			Intent settings = launcher.getPackageManager().getLaunchIntentForPackage(
					"com.model.x.launcher");
			if (settings != null
					&& !Launcher.isAppLock(launcher,
							settings.getComponent())) {
				settings.addCategory(Intent.CATEGORY_LAUNCHER);
				settings.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				launcher.startActivity(settings);
			}

			final String nextStartPackageName = PreferenceManager
					.getDefaultSharedPreferences(launcher)
					.getString("pref_common_set_hidden_apps_for_guest_mode", "");

			// When no hidden apps for guest mode are stored, the user is told to pick them, and
			// the dialog is passed to its own button handler.
			if (nextStartPackageName == null
					|| nextStartPackageName.isEmpty()) {
				final MaterialDialog dialog = new MaterialDialog(
						launcher);
				dialog.setTitle(R.string.notice);
				dialog.setMessage(R.string.set_hidden_apps_for_guest_mode_dialog_msg);
				dialog.setPositiveButton(R.string.ok,
						new Launcher$5(0, launcher, dialog));
				dialog.show();
			} else {
				// The request code is 1106 when the guest mode preference is on and 1105
				// otherwise, so the unlock result can tell the two cases apart.
				int requestCode = PreferenceManager
						.getDefaultSharedPreferences(launcher)
						.getBoolean("pref_common_enable_guest_mode", false) ? 1106
						: 1105;
				UnlockPatternActivity.startUnlockActivity(
						launcher, null, null, requestCode);
			}
		} else if (action
				.equals("com.model.x.launcher.ACTION_UNREAD_UPDATE_APP")) {
			String pkg = intent.getStringExtra("extra_app_componentname");
			Launcher.updateUnreadForApp(launcher, pkg);
		} else if (action
				.equals("com.model.x.launcher.ACTION_GROUPS_CHANGE")) {
			// Refreshes only when both the tab host and the drawer content exist. The static reset
			// flag is raised, the drawer gets a copy of the model's app list, and it jumps to page
			// 0.
			if (Launcher.getAppsCustomizeTabHost(launcher) != null
					&& launcher.mAppsCustomizeContent != null) {
				Launcher.isAllResetIndicator = true;

				launcher.mAppsCustomizeContent.setApps(new ArrayList<>(
						Launcher.getModel(launcher).mBgAllAppsList.data));
				launcher.mAppsCustomizeContent.snapToPage(0, 0, true);
			}
		} else if (action.equals("com.model.x.launcher.ACTION_ALL_APPS")) {
			launcher.showAllApps(true, true);
		} else if (action.equals("_editinfo_action")) {
			// Applies an edited title and icon. Without a bitmap nothing happens. An id of -1
			// stands for a drawer app named by its component; any other id is a desktop item found
			// through the workspace.
			int id = (int) intent.getLongExtra("icon_id", -1);
			String title = intent.getStringExtra("icon_title");
			Bitmap bitmap = (Bitmap) intent.getParcelableExtra("icon_bitmap");
			// Type 0 is reused below as both the item type and the icon type value on reset.
			Integer itemType = Integer.valueOf(0);
			boolean updateDrawer = intent.getBooleanExtra("isApplyInDrawer",
					false);
			boolean isApplyFromSettingAppsEditFolder = intent.getBooleanExtra(
					"isReset", false);

			if (bitmap != null) {
				Bitmap iconBitmap = Utilities.createIconBitmap(launcher,
						new BitmapDrawable(bitmap));

				if (id == -1) {
					ComponentName component = (ComponentName) intent
							.getParcelableExtra("component_name");
					if (component != null) {
						launcher.mAppsCustomizeContent
								.resetComponentNameAppInfo(component,
										iconBitmap, title);
						launcher.mAppsCustomizeContent.refreshAppsView();

						TaggedHolder.getInstance(launcher);
						TaggedHolder.saveTitle(launcher,
								component.getPackageName(),
								component.getClassName(), title);
						// A mutable ARGB_8888 copy is saved, so the stored bitmap is a separate
						// object from the one given to the drawer.
						TaggedHolder.saveIcon(
								iconBitmap.copy(Bitmap.Config.ARGB_8888, true),
								component.getPackageName(),
								component.getClassName());
					}
				} else {
					if (launcher.mWorkspace.getViewForId(id) != null) {
						ContentValues values = new ContentValues();
						values.put("title", title);

						// On reset, a component clears its saved custom info and the item type
						// becomes 0; without one the icon column is nulled and the type set to 1.
						// The icon type becomes 0 either way, and a Launcher$21 task runs after
						// 200 ms.
						if (isApplyFromSettingAppsEditFolder) {
							ComponentName component = (ComponentName) intent
									.getParcelableExtra("component_name");
							if (component != null) {
								TaggedHolder.getInstance(launcher)
										.resetCustomInfo(component.getPackageName(),
												component.getClassName());
								values.put(
										"itemType",
										itemType);
							} else {
								values.putNull("icon");
								values.put(
										"itemType",
										Integer.valueOf(1));
							}

							values.put(
									"iconType",
									itemType);
							new Handler().postDelayed(
									new Launcher$21(launcher,
											3), 200L);
						} else {
							// A normal edit stores the flattened bitmap, with item type and icon
							// type both 1.
							values.put("icon",
									ItemInfo.flattenBitmap(iconBitmap));
							values.put(
									"itemType",
									Integer.valueOf(1));
							values.put(
									"iconType",
									Integer.valueOf(1));
						}

						// The row to update is the ItemInfo tagged on the view found for the id.
						LauncherModel.updateItemInDatabaseHelper(launcher, values,
								(ItemInfo) launcher.mWorkspace.getViewForId(id).getTag());
						// The icon on the desktop shows the saved title and icon at once.
						View editedView = launcher.mWorkspace.getViewForId(id);
						if (editedView instanceof BubbleTextView && editedView.getTag() instanceof ShortcutInfo) {
							ShortcutInfo edited = (ShortcutInfo) editedView.getTag();
							edited.title = title;
							// On reset the new bitmap is not put on the shortcut.
							edited.setIcon(isApplyFromSettingAppsEditFolder ? null : iconBitmap);
							((BubbleTextView) editedView).applyFromShortcutInfo(edited, Launcher.getIconCache(launcher));
						}

						ComponentName component = (ComponentName) intent
								.getParcelableExtra("component_name");
						// The drawer copy is updated only when the sender asked for it and named a
						// component. The title and icon are saved only while the bitmap is not
						// recycled.
						if (updateDrawer && component != null
								&& component.getPackageName() != null) {
							launcher.mAppsCustomizeContent
									.resetComponentNameAppInfo(component,
											iconBitmap, title);
							launcher.mAppsCustomizeContent
									.refreshAppsView();

							if (iconBitmap != null && !iconBitmap.isRecycled()) {
								TaggedHolder.getInstance(launcher);
								TaggedHolder.saveTitle(launcher,
										component.getPackageName(),
										component.getClassName(), title);
								TaggedHolder
										.saveIcon(iconBitmap.copy(
												Bitmap.Config.ARGB_8888, true),
												component.getPackageName(),
												component.getClassName());
							}
						}
					}
				}
			}
		} else if (TextUtils.equals(action,
				"com.model.x.launcher.action_register_notification_listener")) {
			Launcher.registerNotificationListener(launcher);
		} else if (TextUtils.equals(action,
				"com.model.x.launcher.wallpaper_save_w_h_ACTION")) {
			WallpaperUtils.clearWallpaperCache();
		} else if (TextUtils.equals(action, launcher.getPackageName()
				+ ".ACTION_SEND_TO_DESKTOP")) {
			InstallShortcutReceiver.sendToDeskTop(launcher, intent);
		} else if (TextUtils.equals(action, launcher.getPackageName()
				+ ".ACTION_PISITIONING")) {
			// An app in the hidden list opens the hidden-apps screen with code 1001 and stops; any
			// other app is located in the launcher for the current user.
			ComponentName componentName = intent.getParcelableExtra("componentName");
			if (componentName != null) {
				String pkgName = componentName.getPackageName();
				for (App app : SettingData.getHideApps(launcher)) {
					if (TextUtils.equals(pkgName, app.getPackageName())) {
						HideAppsShowActivity.startActivity(launcher,
								1001);
						return;
					}
				}
			}
			
			if (componentName != null) {
				boolean isOs14Launcher = Utilities.IS_OS14_LAUNCHER;
				ComponentKey key = new ComponentKey(componentName,
						UserHandleCompat.myUserHandle());
				launcher.positioningApp(isOs14Launcher, key);
			}
			
		} 
		else if(TextUtils.equals(action, "com.model.x.launcher.refreshwallpaper1")){
			// Recreating the activity rebuilds its views.
			launcher.recreate();
		}else if(TextUtils.equals(action, "com.model.x.launcher.refreshwallpaper2")){
			// The analytics agent is told of the process end just before the process kills itself.
			MobclickAgent.onKillProcess(launcher.getApplicationContext());
			android.os.Process.killProcess(android.os.Process.myPid());
		}else if(TextUtils.equals(action, "com.model.x.launcher.themerefresh")){
			launcher.recreate();
		}else if (TextUtils.equals(action, "com.model.x.launcher.remove_control_center_panel")) {
			// Control center actions apply only when Utilities.IS_IOS_LAUNCHER is set.
			if(!Utilities.IS_IOS_LAUNCHER) {
				return;
			}
			ControlCenterPanel panel = (ControlCenterPanel) Launcher.getDragLayer(launcher)
					.findViewById(R.id.control_center_panel);
			// A panel that is showing loses the workspace blur and runs its hide animation, with a
			// listener given this receiver and the panel.
			if (panel != null && panel.isShowing) {
				launcher.removeBlurWorkspace();
				Animator animator = panel.buildHideAnimator();
				animator.addListener(new Launcher$119(3, this, panel));
				panel.startAnimation(animator);
			}
			// When the control center setting is on, a broadcast limited to the package asks for
			// the control center button to be shown again.
			if (!SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
				return;
			}
			Intent show = new Intent(launcher.getPackageName()
					+ ".show_control_center_button");
			show.setPackage("com.model.x.launcher");
			launcher.sendBroadcast(show);
		} else if (TextUtils
				.equals(action, "com.model.x.launcher.open_control_center")) {
			if(!Utilities.IS_IOS_LAUNCHER) {
				return;
			}
			ControlCenterPanel panel = (ControlCenterPanel) Launcher.getDragLayer(launcher)
					.findViewById(R.id.control_center_panel);
			// A missing panel is created with the fixed id so later actions can find it. An
			// existing panel is detached and added again, so it ends up last among the drag
			// layer's children. The blur is reset in both cases.
			if (panel == null) {
				launcher.removeBlurWorkspace();
				launcher.addBlurWorkspace(0);
				panel = new ControlCenterPanel(context, false);
				panel.setId(R.id.control_center_panel);
			} else {
				launcher.removeBlurWorkspace();
				Launcher.getDragLayer(launcher).removeView(panel);
				launcher.addBlurWorkspace(0);
			}
			// The panel starts fully transparent before animateIn.
			panel.setAlpha(0.0f);
			Launcher.getDragLayer(launcher).addView(panel);
			panel.animateIn();
			
			if (!SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
				return;
			}
			// The mirror of the removal branch: with the setting on, the button is asked to hide.
			Intent hide = new Intent(launcher.getPackageName()
					+ ".hide_control_center_button");
			hide.setPackage("com.model.x.launcher");
			launcher.sendBroadcast(hide);
		} else if (TextUtils
				.equals(action, "com.model.x.launcher.open_control_center_service")) {
			// Runs only while no service intent is stored. Storing one here makes later broadcasts
			// skip this branch until it is cleared.
			if (Utilities.IS_IOS_LAUNCHER 
					&& SettingData.getControlCenterEnable(LauncherApplication.getContext())
					&& Launcher.getControlCenterServiceIntent(launcher) == null) {
				Launcher.setControlCenterServiceIntent(launcher, new Intent(launcher, ControlCenterService.class));

				// From Android O on, the service is bound through Launcher$4$3 with type 0, which
				// starts it in the foreground; if binding throws, it is started in the foreground
				// directly. Earlier versions just call startService.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					try{
						launcher.bindService(Launcher.getControlCenterServiceIntent(launcher),
								new Launcher$4$3(this, 0), Context.BIND_AUTO_CREATE);
					}catch(Exception e){
						ContextCompat.startForegroundService(launcher, Launcher.getControlCenterServiceIntent(launcher));
					}
				} else {
					launcher.startService(Launcher.getControlCenterServiceIntent(launcher));
				}
			}
		} else if (TextUtils.equals(action, "com.model.x.launcher.open_control_center_setting")) {
			LauncherSetting.startLauncherSetting(launcher,
			        "pref_control_center",
			        true);
		} else if (TextUtils.equals(action, "com.model.x.launcher.show_set_default_dialog_ios")) {
			launcher.showDefaultLauncherDialog(launcher);
		} else if (TextUtils.equals(action, "com.model.x.launcher.customSort")) {
			// The sort screen starts for result with code 301, and the drawer refreshes right
			// after the start call, not when the result arrives.
			Intent i = new Intent(LauncherApplication.getContext(), DraggableGridViewPagerTestActivity.class);
	        launcher.startActivityForResult(i, 301);
	        launcher.mAppsCustomizeContent.refreshAppsViewAfterChangeSort();
		} else if (TextUtils.equals(action, "com.model.x.launcher.control_center_change_dark_mode")){
			if (SettingData.getNightModeEnable(context)) {
				SettingData.setNightModeEnable(context, true);
			} else {
				SettingData.setNightModeEnable(context, false);
			}
			// The process kills itself right after the mode is written.
			MobclickAgent.onKillProcess(launcher.getApplicationContext());
			android.os.Process.killProcess(android.os.Process.myPid());
		} else if (TextUtils.equals(action, "action_update_color_wallpaper")) {
			// When the extra is absent the color defaults to -1. Its alpha byte goes into
			// tempAlpha, so 0x80FF0000 gives 128, and the color is saved and painted on the
			// sliding menu.
			int color = intent.getIntExtra("action_update_color_wallpaper_intent_key", -1);
			View view = launcher.getSlidingMenu();
			PrefsManager
					.getInstance(launcher)
					.commitInt(color,
							PrefsManager.getPreferencesName(launcher),
							"pref_desktop_kk_color_wallpaper");
			launcher.tempAlpha = Color.alpha(color);
			view.setBackgroundColor(color);
		} else if (TextUtils.equals(action, Intent.ACTION_TIME_TICK)) {
			// A minute passed: the clocks of the shown page refresh.
			launcher.mWorkspace.post(new Workspace$1(launcher.mWorkspace, 2));
		}
	}
}
