/*
 * Handles a preference change in one of three ways, chosen by the integer given at construction.
 * Case 0 stores a swipe-up gesture action from a checkbox. Case 1 enables the transition effect
 * list according to the slide orientation. Any other value applies a new drawer sort mode and
 * refreshes the tab host's color-sort icon and paged-view inset. The held object is cast
 * differently in each case, so callers must pass a DrawerPrefActivity for 0 and 1 and an
 * AppsCustomizeTabHost$3 otherwise. Every branch returns true, so the preference keeps the new
 * value.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.Themes;

final class DrawerPrefActivity$1 implements Preference.OnPreferenceChangeListener {
    /**
     * Owner object; its runtime type must match the branch switch_field selects, because each case
     * casts it.
     */
    final Object this$0;
    /**
     * Selects the branch in onPreferenceChange; it is fixed at construction.
     */
    public final int switch_field;

    public DrawerPrefActivity$1(Object activity, int switchField) {
        switch_field = switchField;
        this$0 = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Object obj = this$0;
        switch(switch_field) {
            case 0: {
                // An unchecked box stores "11" and a checked one stores "4". newValue must be a
                // Boolean, or the cast throws.
                String action = "11";
                if (((Boolean)newValue).booleanValue()) {
                    action = "4";
                }
                SettingData.setGuestureAction(((DrawerPrefActivity)obj), "pref_guesture_swipe_up", action);
                return true;
            }
            case 1: {
                // The effect preference is enabled only when the new value's text is exactly
                // "Horizontal"; any other value disables it.
                DrawerPrefActivity.getTransitionEffect(((DrawerPrefActivity)obj)).setEnabled(newValue.toString().equals("Horizontal"));
                return true;
            }
            default: {
                // newValue must be a numeric String, or NumberFormatException is thrown before
                // anything is saved.
                int sortMode = Integer.parseInt(((String)newValue));
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                AppsCustomizeTabHost$3 tabHostListener = (AppsCustomizeTabHost$3)obj;
                // Choosing mode 3 while mode 3 is already stored broadcasts the package's
                // ".customSort" action. This check must run before setAppsSort overwrites the
                // stored mode.
                if(SettingData.getAppsSort(tabHostListener.this$0.getContext()) == sortMode && sortMode == 3) {
                    Intent changeIntent = new Intent(tabHostListener.this$0.getContext().getPackageName() + ".customSort");
                    changeIntent.setPackage("com.model.x.launcher");
                    tabHostListener.this$0.getContext().sendBroadcast(changeIntent);
                }
                SettingData.setAppsSort(tabHostListener.this$0.getContext(), sortMode);
                AppsCustomizeTabHost tabHost = tabHostListener.this$0;
                // Color-sort mode is turned on only for mode 5 when the launcher model is neither
                // of the two plugin ids and the launcher's drawer orientation is "N Style"; every
                // other combination turns it off.
                if(sortMode == 5 && !SettingData.getLauncherModel(tabHost.getContext()).equals("com.model.x.launcher.s10.plugin") && !SettingData.getLauncherModel(tabHostListener.this$0.getContext()).equals("com.model.x.launcher.os.plugin") && "N Style".equals(SettingData.getDrawerOrientation(AppsCustomizeTabHost.getLauncher(tabHostListener.this$0)))) {
                    AppsCustomizeTabHost.setColorSortMode(tabHost, true);
                }
                else {
                    AppsCustomizeTabHost.setColorSortMode(tabHost, false);
                }
                // The icon is redrawn only when the view exists. Any prior filter is cleared
                // first; mode 5 shows the selected image, and other modes show the unselected
                // image re-tinted by Themes.
                if(tabHostListener.this$0.mColorSortView != null) {
                    tabHostListener.this$0.mColorSortView.clearColorFilter();
                    if(sortMode == 5) {
                        tabHostListener.this$0.mColorSortView.setImageResource(R.drawable.ic_color_sort_select);
                    }
                    else {
                        tabHostListener.this$0.mColorSortView.setImageResource(R.drawable.ic_color_sort_unselect);
                        Themes.updateViewThemeColor(AppsCustomizeTabHost.getLauncher(tabHostListener.this$0), tabHostListener.this$0.mColorSortView);
                    }
                }

                if(tabHostListener.this$0.mNavBar != null && AppsCustomizeTabHost.getPagedView(tabHostListener.this$0) != null) {
                    FrameLayout.LayoutParams navBarParams = ((FrameLayout.LayoutParams)tabHostListener.this$0.mNavBar.getLayoutParams());
                    DisplayMetrics dMetrics = tabHostListener.this$0.getContext().getResources().getDisplayMetrics();
                    // The inset is the nav bar height plus DynamicGrid.pxFromDp of 50dp when mode
                    // 5 is used with "N Style", or of 0dp otherwise. It is applied only when both
                    // the nav bar and the paged view exist.
                    boolean colorSortBar = sortMode == 5 && SettingData.getDrawerOrientation(tabHostListener.this$0.getContext()).equals("N Style");
                    int navBarOffset = DynamicGrid.pxFromDp(colorSortBar ? 50.0f : 0.0f, dMetrics);
                    AppsCustomizeTabHost.getPagedView(tabHostListener.this$0).setInsert(navBarParams.height + navBarOffset);
                    return true;
                }

                return true;
            }
        }
    }
}
