/*
 * Settings screen for the app drawer. onCreate loads the drawer preference XML for the current
 * model and night mode, styles the list, caches the device profile, and wires preferences to
 * listener classes whose integer argument picks their behaviour. Those listeners call back into
 * the static show and save methods here. These fill pickers or a seek bar from mProfile and stored
 * values, then write the choices through PrefsManager and update summaries. The save methods
 * depend on mProfile and on preference fields set in onCreate.
 */
package com.jallevia.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.BaseSettingActivity;
import com.jallevia.launcher.setting.sub.IconListPreference;
import com.jallevia.launcher.util.AppUtil;
import prefs.PrefsManager;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class DrawerPrefActivity extends BaseSettingActivity {
	/**
	 * Whether features are unlocked according to AppUtil.isFeatureUnlock. It is refreshed in
	 * onResume and, in onCreate, decides whether the folders preference gets the prime click
	 * handler.
	 */
	private boolean isCharge = false;
	/**
	 * Profile from the dynamic grid. The grid dialogs read its row and column counts, and the save
	 * methods write the picked values back into it.
	 */
	private DeviceProfile mProfile = null;
	private Preference pref_drawer_text_size = null;
	private Preference pref_drawer_icon_scale = null;
	private Preference pref_drawer_grid_size = null;
	private TwoStatePreference pref_drawer_swipe = null;
	private Preference pref_drawer_landscape_grid_size = null;
	private IconListPreference pref_drawer_transition_effect = null;
	private CheckBoxPreference pref_drawer_enable_quick_A_Z_bar = null;
	private Preference pref_drawer_folders = null;
	private ColorPickerPreference pref_drawer_icon_label_color = null;
	private IconListPreference pref_drawer_bg_color_style = null;
	/**
	 * Last snapped text size progress; DrawerPrefActivity$12 reads and writes it to skip its own
	 * repeat callbacks.
	 */
	private int mDrawerTitleSize = 0;
    /**
     * Number of steps the text size bar is divided into; DrawerPrefActivity$12 divides the bar's
     * max by it.
     */
    private final int mTitlePart = 8;
    /**
     * Static value that listeners read as a mode; it is always 0.
     */
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isNightEnable = SettingData.getNightModeEnable(this);
		String currentModel = mModel;
		// "launcher_model_s10" uses its own XML pair. Night XML is used only when night mode is on
		// and "pref_night_mode_drawer" is true, which is the default.
		switch (currentModel) {
		case "launcher_model_s10":
			if(isNightEnable && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_night_mode_drawer", true)){
				addPreferencesFromResource(R.xml.launcher_setting_night_drawer_s);
			}else{
				addPreferencesFromResource(R.xml.launcher_setting_drawer_s);
			}
			break;
		default:
			if(isNightEnable && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_night_mode_drawer", true)){
				addPreferencesFromResource(R.xml.launcher_setting_night_drawer);
			}else{
				addPreferencesFromResource(R.xml.launcher_setting_drawer);
			}
			break;
		}


		ActionBar ab = getActionBar();
		if (ab != null)
			ab.setTitle(R.string.pref_drawer_title);

		LauncherAppState app = LauncherAppState.getInstance(DrawerPrefActivity.this);
		DynamicGrid dynamicGrid = app.getDynamicGrid();
		// Without a dynamic grid there is no device profile for the grid dialogs, so the screen
		// closes at once.
		if (dynamicGrid == null) {
			finish();
			return;
		}
		ListView list = getListView();
		if(list != null){
			// Only "launcher_model_ios" keeps side padding, taken from the widget preview
			// dimensions. Every other model drops horizontal padding on the list and on its
			// parent.
			if(!mModel.equals("launcher_model_ios")){
				list.setPadding(0, list.getPaddingTop(), 0, list.getPaddingBottom());
			}else{
				list.setPadding((int)getResources().getDimension(R.dimen.app_widget_preview_padding_left), list.getPaddingTop(),
						(int)getResources().getDimension(R.dimen.app_widget_preview_padding_right), list.getPaddingBottom());
			}

			View contentView = (View) list.getParent();
			if (contentView != null && !mModel.equals("launcher_model_ios")) {
				contentView.setPadding(0, contentView.getPaddingTop(), 0, contentView.getPaddingBottom());
			}
			// With Utilities.IS_IOS_LAUNCHER set, the list always gets a 1px divider and a fixed
			// background chosen by night mode. Otherwise the divider and background change only in
			// night mode.
			if(Utilities.IS_IOS_LAUNCHER){
				if(SettingData.getNightModeEnable(this)){
					list.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line_dark));
					list.setBackgroundColor(0xFF171717);
				}else{
					list.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line));
					list.setBackgroundColor(0xFFF2EFF6);
				}
				list.setDividerHeight(1);
			}else{
				if(isNightEnable){
					ColorDrawable sage = new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color));
					list.setDivider(sage);
					list.setDividerHeight(1);
					list.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_item_color)));
				}
			}
		}
		isCharge = AppUtil.isFeatureUnlock(this);

		mProfile = dynamicGrid.getDeviceProfile();

		pref_drawer_swipe = (TwoStatePreference) findPreference("pref_drawer_swipe");
		if(pref_drawer_swipe != null){
			// The swipe preference is kept only when IS_IOS_LAUNCHER is set and IS_OS14_LAUNCHER
			// is not; there it is wired to DrawerPrefActivity$1 case 0, and elsewhere it is
			// removed.
			if(Utilities.IS_IOS_LAUNCHER && !Utilities.IS_OS14_LAUNCHER){
				pref_drawer_swipe.setOnPreferenceChangeListener(new DrawerPrefActivity$1(this, 0));
			}else{
				getPreferenceScreen().removePreference(pref_drawer_swipe);
			}
		}
		pref_drawer_grid_size = findPreference("pref_drawer_grid_size");
		if (pref_drawer_grid_size != null) {
			pref_drawer_grid_size.setOnPreferenceClickListener(new DrawerPrefActivity$2(this, 0));
		}

		pref_drawer_landscape_grid_size = findPreference("pref_drawer_landscape_grid_size");
		if (pref_drawer_landscape_grid_size != null) {
			pref_drawer_landscape_grid_size.setOnPreferenceClickListener(new DrawerPrefActivity$3(this, 0));
		}

		pref_drawer_transition_effect = (IconListPreference) findPreference("pref_drawer_transition_effect");

		pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");

		findPreference("pref_drawer_enable_app_suggestions");
		Preference pref_drawer_auto_show_search_keyboard = findPreference("pref_drawer_enable_auto_show_search_keyboard");
		// The auto-show keyboard option is removed unless Utilities.IS_CREATIVE_LAUNCHER is set.
		if(!Utilities.IS_CREATIVE_LAUNCHER){
			if(pref_drawer_auto_show_search_keyboard != null){
				getPreferenceScreen().removePreference(pref_drawer_auto_show_search_keyboard);
			}
		}
		findPreference("pref_apps_sort_new_second");

		pref_drawer_folders = findPreference("pref_drawer_folders");
		if(pref_drawer_folders != null){
			// With IS_IOS_LAUNCHER set, folders are removed from the operation group; otherwise a
			// click starts the folder app chooser.
			if(Utilities.IS_IOS_LAUNCHER){
				PreferenceGroup pg_drawer_operation = (PreferenceGroup) findPreference("pref_drawer_operation");
				if(pg_drawer_operation != null){
					pg_drawer_operation.removePreference(pref_drawer_folders);
				}
			}else{
				pref_drawer_folders.setOnPreferenceClickListener(new DrawerPrefActivity$4(this, 0));
			}
		}

		Preference hideAppsPref = findPreference("pref_hide_apps");
		if(hideAppsPref != null){
			hideAppsPref.setOnPreferenceClickListener(new DrawerPrefActivity$5(this, 0));
		}
		IconListPreference pref_slide_orientation = (IconListPreference) findPreference("pref_drawer_slide_orientation");
		if (pref_slide_orientation != null) {
			// Case 1 enables or disables the transition effect list whenever the slide orientation
			// changes.
			pref_slide_orientation.setOnPreferenceChangeListener(new DrawerPrefActivity$1(this, 1));
		}

		IconListPreference pref_transition_animation = (IconListPreference) findPreference("pref_drawer_transition_animation");
		if(pref_transition_animation != null){
			pref_transition_animation.setOnPreferenceChangeListener(new Folder$3$1(this, 3));
		}

		pref_drawer_icon_label_color = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");

		pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");
		if (pref_drawer_icon_scale != null) {
			float iconScale;
			// The summary shows the stored scale for the current orientation as a whole percent;
			// for example, 0.5 shows "50%".
			if(LauncherApplication.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				iconScale = SettingData.getDrawerIconScaleLand(LauncherApplication.getContext());
			}else{
				iconScale = SettingData.getDrawerIconScalePort(LauncherApplication.getContext());
			}
			int iconScaleInt = (int) (iconScale * 100);
			pref_drawer_icon_scale.setSummary(iconScaleInt + "%");
			pref_drawer_icon_scale.setOnPreferenceClickListener(new DrawerPrefActivity$3(this, 1));
		}

		pref_drawer_text_size = findPreference("pref_drawer_text_size");
		if (pref_drawer_text_size != null) {
			int percent = (int) (PreferenceManager.getDefaultSharedPreferences(
                DrawerPrefActivity.this).getFloat("pref_drawer_text_size", 1.0f) * 100);
			// Stored values from 101 to 105 percent are shown as 100%.
			if(percent > 100 && percent <= 105){
				percent = 100;
			}
            pref_drawer_text_size.setSummary(percent + "%");
			pref_drawer_text_size.setOnPreferenceClickListener(new DrawerPrefActivity$4(this, 1));
		}

		pref_drawer_bg_color_style = (IconListPreference) findPreference("pref_drawer_bg_color_style");
		if (pref_drawer_bg_color_style != null) {
			// The preview swatch shows the stored drawer background color.
			int previewColor = SettingData.getDrawerBgColor(this);
			pref_drawer_bg_color_style.setmPreviewColor(previewColor);
			pref_drawer_bg_color_style.setOnPreferenceChangeListener(new LauncherSetting$83(this, 1));
		}

		// Without the unlock, the folders preference gets the prime click handler; the prime
		// layout is applied either way.
		if(!isCharge){
			LauncherSetting.setupPrimePreferenceClick(this, pref_drawer_folders);
		}
		LauncherSetting.setupPrimePreferenceLayout(pref_drawer_folders);

		// The transition effect list is enabled only when the drawer is not vertical. This line
		// and the two grid summaries below use their preferences without null checks, so every
		// loaded XML must define them.
		pref_drawer_transition_effect.setEnabled(!SettingData.getIsVerticalOrientation(DrawerPrefActivity.this));
		if(pref_drawer_enable_quick_A_Z_bar != null){
			pref_drawer_enable_quick_A_Z_bar.setEnabled(true);
		}

		// Summaries read rows x columns from the profile, for example "5 x 4".
		pref_drawer_grid_size.setSummary(mProfile.allAppsPortraitGridNumRows + " x " + mProfile.allAppsPortraitGridNumCols);
		pref_drawer_landscape_grid_size.setSummary(mProfile.allAppsLandscapeGridNumRows + " x " + mProfile.allAppsLandscapeGridNumCols);

		if(pref_drawer_folders != null){
			pref_drawer_folders.setSummary(R.string.pref_drawer_folder_summary);
		}

		// The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
		// screen.
		ab = getActionBar();
		if (ab != null) {
			ab.setHomeButtonEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowHomeEnabled(false);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1112 restarts the screen in place by finishing, relaunching the same intent and
		// suppressing the transition. This runs whatever the result code is.
		if(requestCode == 1112){
			finish();
			startActivity(getIntent());
			overridePendingTransition(0, 0);
		}

		// Every other request is handled only for RESULT_OK with non-null data.
		if(resultCode == Activity.RESULT_OK){
			if(data == null){
				return;
			}
			// Request 33 stores the hidden apps JSON returned by the chooser; any exception from
			// saving is ignored.
			if(requestCode == 33){
				String hiddenAppsJson = data.getStringExtra("intent_key_apps");
				try {
					SettingData.setHideAppsJson(this, hiddenAppsJson, false);
				} catch (Exception e) {
					
				}
			}else if(requestCode == 34){
				// Request 34 rebroadcasts the returned intent, with its component list, to this
				// package as the add-folder action, but only when at least one app was chosen. The
				// folder change mark is set even when the list is empty.
				ArrayList<ComponentName> newIncludComponentsList = data.getParcelableArrayListExtra("intent_key_apps");
				if(newIncludComponentsList.size() > 0){
					data.setAction("com.model.x.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
					data.setPackage("com.model.x.launcher");
					sendBroadcast(data);
				}
				SettingData.setDrawerFolderChange(this);
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Refreshed on every return so the value reflects an unlock made on another screen.
		isCharge = AppUtil.isFeatureUnlock(this);
	}

	/**
	 * Opens a dialog with two pickers prefilled with the portrait rows and columns from mProfile;
	 * confirm goes to DockIconSizeListener. The pickers are found only after show(), once the
	 * dialog's views exist.
	 */
	public static void showPortraitGridSizeDialog(final DrawerPrefActivity drawerPrefActivity, final DrawerPrefActivity activity) {
		AlertDialog.Builder builder = new MaterialAlertDialogBuilder(activity);
		builder.setTitle(R.string.pref_drawer_portrait_grid_size_title)
				.setView(R.layout.two_number_picker_preference_layout)
				.setPositiveButton(R.string.confirm, new DockIconSizeListener(0, drawerPrefActivity, activity))
				.setNegativeButton(R.string.cancel, null);

		AlertDialog alertDialog = builder.show();
		View decorView = alertDialog.getWindow().getDecorView();
		if (decorView != null) {
			NumberPicker picker = (NumberPicker) decorView.findViewById(R.id.picker1);
			// Rows and columns both range from 2 to 10.
			picker.setMaxValue(10);
			picker.setMinValue(2);
			picker.setValue(drawerPrefActivity.mProfile.allAppsPortraitGridNumRows);
			TextView title = (TextView) decorView.findViewById(R.id.title1);
			title.setText(R.string.row);

			picker = (NumberPicker) decorView.findViewById(R.id.picker2);
			picker.setMaxValue(10);
			picker.setMinValue(2);
			picker.setValue(drawerPrefActivity.mProfile.allAppsPortraitGridNumCols);
			title = (TextView) decorView.findViewById(R.id.title2);
			title.setText(R.string.column);
		}
	}

	/**
	 * Same as the portrait dialog, but it uses the landscape counts and sends confirm to
	 * SettingClickListener.
	 */
	public static void showLandscapeGridSizeDialog(final DrawerPrefActivity drawerPrefActivity, final DrawerPrefActivity activity) {
		AlertDialog.Builder builder = new MaterialAlertDialogBuilder(activity);
		builder.setTitle(R.string.pref_drawer_landscape_grid_size_title)
				.setView(R.layout.two_number_picker_preference_layout)
				.setPositiveButton(R.string.confirm, new SettingClickListener(drawerPrefActivity, activity, 0))
				.setNegativeButton(R.string.cancel, null);

		AlertDialog alertDialog = builder.show();

		View decorView = alertDialog.getWindow().getDecorView();
		if (decorView != null) {
			NumberPicker picker = (NumberPicker) decorView.findViewById(R.id.picker1);
			picker.setMaxValue(10);
			picker.setMinValue(2);
			picker.setValue(drawerPrefActivity.mProfile.allAppsLandscapeGridNumRows);
			TextView title = (TextView) decorView.findViewById(R.id.title1);
			title.setText(R.string.row);

			picker = (NumberPicker) decorView.findViewById(R.id.picker2);
			picker.setMaxValue(10);
			picker.setMinValue(2);
			picker.setValue(drawerPrefActivity.mProfile.allAppsLandscapeGridNumCols);
			title = (TextView) decorView.findViewById(R.id.title2);
			title.setText(R.string.column);
		}
	}

	/**
	 * Writes both picker values to mProfile and to the portrait row and column keys, then chooses
	 * an icon scale for the new grid and updates the summary. The dialog is dismissed even when
	 * its decor view is missing.
	 */
	public static void savePortraitGridSize(final DrawerPrefActivity drawerPrefActivity, Activity activity, DialogInterface dialog) {
		View decorView = ((AlertDialog) dialog).getWindow().getDecorView();
		if (decorView != null) {
			NumberPicker picker = (NumberPicker) decorView.findViewById(R.id.picker1);
			NumberPicker picker2 = (NumberPicker) decorView.findViewById(R.id.picker2);
			drawerPrefActivity.mProfile.allAppsPortraitGridNumRows = picker.getValue();
			drawerPrefActivity.mProfile.allAppsPortraitGridNumCols = picker2.getValue();
			Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
			PrefsManager.getInstance(activity).commitInt(picker.getValue(), PrefsManager.getPreferencesName(activity), "pref_drawer_grid_row_size");
			PrefsManager.getInstance(activity).commitInt(picker2.getValue(), PrefsManager.getPreferencesName(activity), "pref_drawer_grid_cloumn_size");
			int gridRowDefaultSize = SettingData.getDrawerDefaultSize(activity, "pref_drawer_grid_row_sizepref_default_size");
			int gridCloumnDefaultSize = SettingData.getDrawerDefaultSize(activity, "pref_drawer_grid_cloumn_sizepref_default_size");
			int drawerPortraitGridRow = picker.getValue();
			int drawerPortraitGridCloumn = picker2.getValue();
			// Icons shrink only when the new grid is larger than the stored defaults in either
			// dimension; otherwise "drawer_item_scale_size" is reset to 1.0.
			if(drawerPortraitGridRow > gridRowDefaultSize || drawerPortraitGridCloumn > gridCloumnDefaultSize){
				int iconSize = Utilities.getIconSize(activity, 2);
				float iconScale = SettingData.getDrawerIconScalePort(activity);
				// Cell size uses the new counts already written into mProfile, with the search bar
				// height taken off the available height.
				float cellHeight = (float) (drawerPrefActivity.mProfile.availableHeightPx - drawerPrefActivity.mProfile.searchBarHeightPx) / drawerPrefActivity.mProfile.allAppsPortraitGridNumRows;
				float cellWidth = (float) drawerPrefActivity.mProfile.availableWidthPx / drawerPrefActivity.mProfile.allAppsPortraitGridNumCols;
				// Shrink the icons step by step until they fit the smaller cells
				while (iconScale > 0.5f && (iconSize / cellWidth > 0.8f || iconSize / cellHeight > 0.7f)) {
					// The loop stops once the icon is at most 80% of the cell width and 70% of its
					// height, or once the scale reaches 0.5. For example, with a 100px texture
					// width and 100px square cells, the height test keeps shrinking until the icon
					// is about 70px, near a scale of 0.7.
					iconScale = iconScale - 0.05f;
					iconSize = (int) (Utilities.sIconTextureWidth * iconScale);
				}
				// Stored under the same portrait scale key that the icon scale dialog reads.
				PrefsManager.getInstance(activity).commitFloat(PrefsManager.getPreferencesName(activity), "pref_drawer_icon_scale_port", iconScale);
			}else{
				PrefsManager.getInstance(activity).commitFloat(PrefsManager.getPreferencesName(activity), "drawer_item_scale_size", 1.0f);
			}
			drawerPrefActivity.pref_drawer_grid_size.setSummary(picker.getValue() + " x " + picker2.getValue());
		}
		dialog.dismiss();
	}

	/**
	 * Writes both picker values to mProfile and to the landscape row and column keys, stores a
	 * shrink factor for large grids, and updates the summary. The dialog is dismissed even when
	 * its decor view is missing.
	 */
	public static void saveLandscapeGridSize(final DrawerPrefActivity drawerPrefActivity, Activity activity, DialogInterface dialog) {
		View decorView = ((AlertDialog) dialog).getWindow().getDecorView();
		if (decorView != null) {
			NumberPicker picker = (NumberPicker) decorView.findViewById(R.id.picker1);
			NumberPicker picker2 = (NumberPicker) decorView.findViewById(R.id.picker2);
			drawerPrefActivity.mProfile.allAppsLandscapeGridNumRows = picker.getValue();
			drawerPrefActivity.mProfile.allAppsLandscapeGridNumCols = picker2.getValue();
			Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
			PrefsManager.getInstance(activity).commitInt(picker.getValue(), PrefsManager.getPreferencesName(activity), "pref_drawer_landscape_grid_row_size");
			PrefsManager.getInstance(activity).commitInt(picker2.getValue(), PrefsManager.getPreferencesName(activity), "pref_drawer_landscape_grid_cloumn_size");
			int drawerLandscapeGridRow = picker.getValue();
			int drawerLandscapeGridCloumn = picker2.getValue();
			int pageRow = 3;
            int pageColumn = 6;
            // Only a landscape grid with more than 3 rows or more than 6 columns stores a factor
            // below 1.0.
            if (drawerLandscapeGridRow > pageRow || drawerLandscapeGridCloumn > pageColumn) {
                float scale = 1.0f;
                // The factor comes from rows when 3 plus the rows reaches the column count, and
                // from columns otherwise. For example, 4 x 6 gives 3 + 4 >= 6, so 3/4 = 0.75,
                // while 2 x 8 gives 3 + 2 < 8, so 6/8 = 0.75.
                if (pageRow + drawerLandscapeGridRow >= drawerLandscapeGridCloumn){
                    scale = (float) (pageRow) / (float) drawerLandscapeGridRow;
                }
                else{
                    scale = (float) (pageColumn) / (float) drawerLandscapeGridCloumn;
                }
                PrefsManager.getInstance(activity).commitFloat(PrefsManager.getPreferencesName(activity), "drawer_item_scale_size_land", scale);
            } else {
                PrefsManager.getInstance(activity).commitFloat(PrefsManager.getPreferencesName(activity), "drawer_item_scale_size_land", 1.0f);
            }
            drawerPrefActivity.pref_drawer_landscape_grid_size.setSummary(picker.getValue() + " x "
                    + picker2.getValue());
		}
		dialog.dismiss();
	}

	/**
	 * Converts the bar position to a snapped percent with getTitleText, stores it as a factor (110
	 * becomes 1.1) and shows it as the summary. The dialog is dismissed only when the bar is
	 * found.
	 */
	public static void saveTextSize(DrawerPrefActivity drawerPrefActivity, Activity activity, DialogInterface dialog) {
		View decorView = ((Dialog) dialog).getWindow().getDecorView();
		SeekBar drawerIconSizeseekBar = (SeekBar) decorView.findViewById(R.id.drawerIconSizeseekBar);
		if(drawerIconSizeseekBar != null){
			Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
			PrefsManager.getInstance(activity).commitFloat(PrefsManager.getPreferencesName(activity), "pref_drawer_text_size", (float) ((getTitleText(drawerIconSizeseekBar)) / 100.0));
			drawerPrefActivity.pref_drawer_text_size.setSummary(getTitleText(drawerIconSizeseekBar) + "%");
			dialog.dismiss();
		}
	}
	
	/**
	 * Stores 40 plus the raw progress as a factor under the key for the current orientation, but
	 * only when perf is this screen's icon scale preference. The summary is then set from the
	 * snapped progress, and the dialog is always dismissed.
	 */
	public static void saveIconScale(DrawerPrefActivity drawerPrefActivity, Preference perf, Activity activity, DialogInterface dialog) {
		ProgressBar drawerIconSizeseekBar = (SeekBar) ((Dialog) dialog).getWindow().getDecorView().findViewById(R.id.drawerIconSizeseekBar);
		if(drawerIconSizeseekBar != null){
			if(perf == drawerPrefActivity.pref_drawer_icon_scale){
				if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
					PrefsManager.getInstance(activity).commitFloat(PrefsManager.getPreferencesName(activity), "pref_drawer_icon_scale_land", (float) ((40 + drawerIconSizeseekBar.getProgress()) / 100.0));
				}else{
					Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
					PrefsManager.getInstance(activity).commitFloat(PrefsManager.getPreferencesName(activity), "pref_drawer_icon_scale_port", (float) ((40 + drawerIconSizeseekBar.getProgress()) / 100.0));
				}
			}
			StringBuilder sb = new StringBuilder();
			// Round the progress to the nearest of eight steps between 60% and 140%
			final int percentSize = drawerIconSizeseekBar.getMax()/8;
            int progress = drawerIconSizeseekBar.getProgress();
            // With max 100 the step is 12. Progress 48 gives n = 4 and 100%, while progress 55 has
            // remainder 7, which is at least 6, so n = 5 and 110%.
            int n = progress/percentSize;
            if(progress%percentSize >= percentSize/2){
            	n += 1;
            }
            int realProgress = 60 + n*10;
            if(realProgress <= 60){
            	realProgress = 60;
            }else if(realProgress >= 140){
            	realProgress = 140;
            }
			sb.append(realProgress).append("%");
			perf.setSummary(sb.toString());
		}
		dialog.dismiss();
	}

	/**
	 * Maps the bar to nine bands centred on multiples of max/8. Up to half a step gives 60%, and
	 * each further step adds 10%, up to 140% at the top. With max 100 the step is 12, so progress
	 * 40 lies in the band from 31 to 42 and returns 90. Progress outside 0 to max falls in no band
	 * and is returned unchanged.
	 */
	private static int getTitleText(SeekBar drawerIconSizeseekBar) {
		int percentSize = drawerIconSizeseekBar.getMax()/8;
		int progress = drawerIconSizeseekBar.getProgress();
		int percent = progress;
		if (progress >= 0 && progress <= percentSize / 2) {
			percent = 60;
		} else if (progress > percentSize / 2 && progress <= percentSize*3/2) {
			percent = 70;
		} else if (progress > percentSize*3/2 && progress <= percentSize*5/2) {
			percent = 80;
		} else if (progress > percentSize*5/2 && progress <= percentSize*7/2) {
			percent = 90;
		} else if (progress > percentSize*7/2 && progress <= percentSize*9/2) {
			percent = 100;
		} else if (progress > percentSize*9/2 && progress <= percentSize*11/2) {
			percent = 110;
		} else if (progress > percentSize*11/2 && progress <= percentSize*13/2) {
			percent = 120;
		} else if (progress > percentSize*13/2 && progress <= percentSize*15/2) {
			percent = 130;
		} else if (progress > percentSize*15/2 && progress <= drawerIconSizeseekBar.getMax()) {
			percent = 140;
		}
		return percent;
	}

	/**
	 * Static accessors like the ones below let listener classes read and write this activity's
	 * private state; each one only reads or writes a field.
	 */
	public static int getDrawerTitleSize(DrawerPrefActivity drawerPrefActivity) {
		return drawerPrefActivity.mDrawerTitleSize;
	}

	public static int getTitlePart(DrawerPrefActivity drawerPrefActivity) {
		return drawerPrefActivity.mTitlePart;
	}

	public static IconListPreference getBgColorStyle(DrawerPrefActivity drawerPrefActivity) {
		return drawerPrefActivity.pref_drawer_bg_color_style;
	}

	public static ColorPickerPreference getIconLabelColor(DrawerPrefActivity drawerPrefActivity) {
		return drawerPrefActivity.pref_drawer_icon_label_color;
	}

	public static Preference getIconScale(DrawerPrefActivity drawerPrefActivity) {
		return drawerPrefActivity.pref_drawer_icon_scale;
	}

	public static IconListPreference getTransitionEffect(DrawerPrefActivity drawerPrefActivity) {
		return drawerPrefActivity.pref_drawer_transition_effect;
	}

	/**
	 * Called by DrawerPrefActivity$12 after each snap, before it moves the bar to the stored
	 * value.
	 */
	public static void setDrawerTitleSize(DrawerPrefActivity drawerPrefActivity, int drawerTitleSize) {
		drawerPrefActivity.mDrawerTitleSize = drawerTitleSize;
	}

}
