/*
 * Preference change listener whose branch decides where a new value is saved: the folder
 * background colour with a matching label colour, the drawer sort order, the drawer background
 * colour, or the drawer transition animation. Each branch that completes returns true, so the
 * framework accepts the change. Branch 0 reaches its folder through a Folder$3 owner, while the
 * other branches cast the owner directly.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import androidx.core.graphics.ColorUtils;

import com.jallevia.launcher.setting.data.SettingData;

import prefs.PrefsManager;

final class Folder$3$1 implements Preference.OnPreferenceChangeListener
{
	public final int branch;
	final Object target;

	public Folder$3$1(Object target, int branch)
	{
		this.branch = branch;
		this.target = target;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference,Object newValue)
	{
		Object owner = this.target;
		switch (branch) {
			case 0: {
				// The owner is the Folder$3 click listener that opened the picker; its target is
				// the folder.
				Folder folder = (Folder) ((Folder$3) owner).target;
				// 先检查是否是与当前一致。
				int preColor = SettingData.getFolderBackgroundColor(folder.getContext());
				int newColor = (Integer) newValue;
				if (preColor == newColor)
					return true;
				SettingData.setFolderBackgroundColor(folder.getContext(), (Integer)newValue);
				// Folder and folder preview backgrounds are kept in step with the same value.
				SettingData.setFolderPreviewBackgroundColor(folder.getContext(), (Integer)newValue);
				// The label colour is derived only when neither IS_S10_FOLDER nor IS_IOS_FOLDER is
				// set.
				if (!Folder.IS_S10_FOLDER && !Folder.IS_IOS_FOLDER) {
					// ColorUtils.calculateContrast needs an opaque background, so alpha is forced
					// to 255; a half-transparent black becomes opaque black, where white contrasts
					// more and the label turns white.
					int color = ColorUtils.setAlphaComponent(((Integer)newValue).intValue(), 255);
					float whiteContrast = (float) ColorUtils.calculateContrast(Color.WHITE, color);
		      		float blackContrast = (float) ColorUtils.calculateContrast(Color.BLACK, color);
		      		// A tie picks black.
		      		if (whiteContrast > blackContrast) {
		    			SettingData.setFolderIconLabelColor(folder.getContext(), Color.WHITE);
		    		} else {
		    			SettingData.setFolderIconLabelColor(folder.getContext(), Color.BLACK);
		    		}
		      	}
		    	return true;
			}
			case 1: {
				// The value arrives as a String; a non-numeric string makes parseInt throw
				// NumberFormatException.
				int sort = Integer.parseInt((String) newValue);
				AppsCustomizeTabHost host = (AppsCustomizeTabHost) owner;
				// Choosing 3 while 3 is already stored flips pref_apps_sort_changed, false to true
				// or true to false. The check runs before setAppsSort, so getAppsSort still
				// returns the old value.
				if (sort == 3 && SettingData.getAppsSort(host.getContext()) == 3) {
					Context context = host.getContext();
					boolean sortChanged = !PreferenceManager.getDefaultSharedPreferences(host.getContext())
							.getBoolean("pref_apps_sort_changed", false);
					PrefsManager.getInstance(context).putBoolean(PrefsManager.getPrefsName(context),
							"pref_apps_sort_changed", sortChanged);
				}
				CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
				SettingData.setAppsSort(host.getContext(), sort);
				// Category sorting is enabled only for sort 5 with a launcher model other than the
				// two named and the N Style drawer orientation; every other case disables it.
				if (sort == 5 && !SettingData.getLauncherModel(host.getContext())
						.equals("com.model.x.launcher.s10.plugin")
						&& !SettingData.getLauncherModel(host.getContext()).equals("com.model.x.launcher.os.plugin")
						&& "N Style".equals(SettingData.getDrawerOrientation(AppsCustomizeTabHost.getLauncherContext(host)))) {
					AppsCustomizeTabHost.setCategorySortEnabled(host, true);
				} else {
					AppsCustomizeTabHost.setCategorySortEnabled(host, false);
				}
				return true;
			}
			case 2: {
				LauncherSetting$83 listener = (LauncherSetting$83) owner;
				DrawerPrefActivity activity = (DrawerPrefActivity) listener.context;
				Integer color = (Integer) newValue;
				int colorValue = color;
				Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
				// The colour is saved first; then the preview, when the style view exists, takes
				// the new colour and refreshes.
				PrefsManager.getInstance(activity).putInt(colorValue, PrefsManager.getPrefsName(activity), "pref_drawer_bg_color");
				DrawerPrefActivity prefActivity = (DrawerPrefActivity) listener.context;
				if (DrawerPrefActivity.getBgColorStyle(prefActivity) != null) {
					DrawerPrefActivity.getBgColorStyle(prefActivity).setmPreviewColor(color);
					DrawerPrefActivity.getBgColorStyle(prefActivity).refreshPreviewColor();
				}
				return true;
			}
			default: {
				String animation = (String) newValue;
				Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
				DrawerPrefActivity activity = (DrawerPrefActivity) owner;
				// The animation name is stored exactly as given.
				PrefsManager.getInstance(activity).putString(PrefsManager.getPrefsName(activity),
						"pref_drawer_transition_animation", animation);
				return true;
			}
		}
    }
}
