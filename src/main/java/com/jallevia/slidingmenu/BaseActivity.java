/*
 * Activity base that builds the launcher's sliding sidebar. onCreate picks a theme from the
 * launcher model and night-mode settings, puts a SidebarFragment into the menu frame of the behind
 * view, sizes the sliding menu from the sidebar style preference, and attaches the opened, closed
 * and offset listeners. Each of those listeners reads mFrag and the alpha fields back from this
 * activity. It also paints the menu background from a stored colour, registers a receiver for the
 * exit broadcast that onDestroy unregisters, and refreshes the icon cache's colour adapter by a
 * path that depends on the API level.
 */
package com.jallevia.slidingmenu;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util2.BitmapRequest;

import com.model.x.launcher.R;
import com.weather.widget.BluetoothStateReceiver;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.slidingmenu.lib.CustomViewAbove;
import com.jallevia.slidingmenu.lib.CustomViewBehind;
import com.jallevia.slidingmenu.lib.SlidingMenu;
import com.jallevia.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.concurrent.Executor;

import app.listeners.PermissionRequester;

import sidebar.SidebarFragment;

public class BaseActivity extends SlidingFragmentActivity {
	private final int mTitleRes;
	protected SidebarFragment mFrag;
	protected BluetoothStateReceiver mExitBroadcastReceiver;
	/**
	 * Static, so it is shared by every instance and readable without a reference to the activity.
	 */
	public static boolean isSideBar = false;

	public BaseActivity() {
		mTitleRes = R.string.application_name;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String mWidgetOfIconType = SettingData.getLauncherModel(this);
		boolean isNightModeOn = SettingData.getNightModeEnable(this);
		// Unrecognised model values leave the current theme untouched, and the normal model only
		// switches theme when night mode is on.
		if ("launcher_model_normal".equals(mWidgetOfIconType)) {
			if (isNightModeOn) {
				setTheme(R.style.NightTheme);
			}
		} else if ("launcher_model_ios".equals(mWidgetOfIconType)) {
			setTheme(isNightModeOn ? R.style.NightTheme_I : R.style.THEME_I);
		} else if ("launcher_model_s10".equals(mWidgetOfIconType)) {
			setTheme(isNightModeOn ? R.style.NightTheme_S : R.style.THEME_S);
		}
		setTitle(mTitleRes);

		// set the Behind View
		setBehindContentView(getLayoutInflater().inflate(R.layout.sliding_bar_menu_frame, null));
		PreferenceManager.getDefaultSharedPreferences(this).
				getBoolean("pref_desktop_enable_side_bar", false);
		isSideBar = true;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fts = fm.beginTransaction();
		mFrag = new SidebarFragment();
		fts.replace(R.id.menu_frame, mFrag);
		// commit() is asynchronous, so mFrag exists at once but its views are created later; the
		// listeners check for missing state and swallow exceptions.
		fts.commit();
		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		if (!isSideBar) {
			Point point = new Point();
			Display defaultDisplay = getWindowManager().getDefaultDisplay();
			if (defaultDisplay != null) {
				try {
					defaultDisplay.getRealSize(point);
				} catch (Error e) {
					defaultDisplay.getSize(point);
				}
				defaultDisplay.getMetrics(new DisplayMetrics());
				int x = point.x;
				int menuOffset = x == 0 ? (int) sm.getContext().getResources().getDimension(0) : x;
				CustomViewBehind behindView = sm.behindView;
				behindView.marginOffset = menuOffset;
				behindView.requestLayout();
			}
			sm.setMode(2);
			sm.aboveView.sideBarMode = false;
		} else {
			// In sidebar mode the behind view's margin value is set to 1 and the above view is
			// told it is in sidebar mode.
			sm.behindView.marginValue = 1;
			getResources().getDimensionPixelSize(R.dimen.sidebar_margin_size);
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// The style falls back to the full-screen resource string; only the exact text "not
			// full screen" gives the behind view a slidingmenu_offset margin, otherwise its margin
			// offset is left as it was.
			CharSequence style = sharedPreferences.getString("pref_sidebar_style",
					getResources().getString(R.string.pref_sidebar_style_fullscreen));
			boolean isNotFullScreen = TextUtils.equals(style, "not full screen");
			if (isNotFullScreen) {
				int menuOffset = (int) sm.getContext().getResources()
						.getDimension(R.dimen.slidingmenu_offset);
				CustomViewBehind behindView = sm.behindView;
				behindView.marginOffset = menuOffset;
				behindView.requestLayout();
			}
			sm.aboveView.sideBarMode = true;
		}
		sm.behindView.scrollFactor = 1.1f;

		// The opened listener releases the fragment, the closed listener detaches its content view
		// and stops its clock, and the offset listener forwards the slide offset and may fade the
		// background.
		sm.onOpenedListener = new MenuOpenedListener(this);
		CustomViewAbove aboveView = sm.aboveView;
		aboveView.onClosedListener = new MenuClosedListener(this);
		aboveView.menuOffsetListener = new MenuOffsetListener(this);
		// Sets tempAlpha, which the offset listener reads on every slide.
		setDesktopColorWallpaper();
		// The receiver is built with this activity and the code 4; onDestroy releases it.
		mExitBroadcastReceiver = new BluetoothStateReceiver(this, 4);
		IntentFilter exitFilter = new IntentFilter("com.model.x.launcher.broadcast.action_exit_launcher");
		if (Build.VERSION.SDK_INT >= 26) registerReceiver(mExitBroadcastReceiver, exitFilter, Context.RECEIVER_NOT_EXPORTED);
		else registerReceiver(mExitBroadcastReceiver, exitFilter);

		// On Android S and later, a BitmapRequest is created for each wallpaper (system, lock)
		// that reports colours, and the colour adapter updates on this thread. On M through R it
		// runs on the pool executor when the storage check returns 0, otherwise synchronously on N
		// and later; below M nothing is updated.
		if (Utilities.ATLEAST_S) {
			if (((WallpaperManager) PermissionRequester.getWallpaperManager(this))
					.getWallpaperColors(WallpaperManager.FLAG_SYSTEM) != null) {
				BitmapRequest.getWallpaperRequest = new BitmapRequest(9);
			}
			if (((WallpaperManager) PermissionRequester.getWallpaperManager(this))
					.getWallpaperColors(WallpaperManager.FLAG_LOCK) != null) {
				BitmapRequest.getLockRequest = new BitmapRequest(9);
			}
			LauncherAppState.INSTANCE.get(this).getIconCache().updateColorAdapter();
		} else if (Utilities.ATLEAST_MARSHMALLOW) {
			boolean hasStoragePermission = PermissionRequester.checkReadStoragePermission(this) == 0;
			if (hasStoragePermission) {
				Executor executor = Utilities.THREAD_POOL_EXECUTOR;
				executor.execute(() -> LauncherAppState.getInstance(BaseActivity.this).getIconCache().updateColorAdapter());
			} else if (Utilities.ATLEAST_NOUGAT) {

				LauncherAppState.getInstance(BaseActivity.this).getIconCache().updateColorAdapter();

			}
		}
	}

	/**
	 * Alpha from 0 to 255 that MenuOffsetListener derives from the slide offset.
	 */
	public int mBackgroundAlpha;
	/**
	 * Colour stored in preferences; the 0xffffff default has alpha 0, so tempAlpha becomes 0 and
	 * the offset listener then fades the background by slide distance.
	 */
	public int mDesktopColorWallpaper;
	/**
	 * Alpha of mDesktopColorWallpaper; MenuOffsetListener only changes the background alpha when
	 * this is 0.
	 */
	public int tempAlpha;

	public final void setDesktopColorWallpaper() {
		View menuView = BaseActivity.this.getSlidingMenu();
		Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
		mDesktopColorWallpaper = PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("pref_desktop_kk_color_wallpaper", 0xffffff);
		tempAlpha = Color.alpha(mDesktopColorWallpaper);
		menuView.setBackgroundColor(mDesktopColorWallpaper);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The field is cleared after unregistering so the receiver is released once; the exception
		// unregisterReceiver throws for a receiver that is not registered is ignored.
		if (mExitBroadcastReceiver != null) {
			try {
				unregisterReceiver(mExitBroadcastReceiver);
			} catch (Exception e) {

			}
			mExitBroadcastReceiver = null;
		}
	}
}
