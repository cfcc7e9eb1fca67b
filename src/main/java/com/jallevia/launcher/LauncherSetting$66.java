/*
 * Handles changes to three preferences, where the real type of target depends on the action index.
 * The default action expects an AppsCustomizeTabHost, action 1 an AppsCustomizeTabHost$10 whose
 * owner is the host, and action 0 the LauncherSetting activity; a target of any other type throws
 * at the cast. The orientation branch saves the value, sets colour sort mode, re-insets the drawer
 * and refreshes its apps view. The colour branch saves the colour and posts a delayed task, and
 * the model branch accepts only three model names.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.os.Handler;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

import prefs.PrefsManager;

final class LauncherSetting$66 implements Preference.OnPreferenceChangeListener
{
    public final int changeAction;
    final Object target;
    
    public LauncherSetting$66(final Object target, final int changeAction) {
        this.changeAction = changeAction;
        this.target = target;
    }
    
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        boolean b = false;
        switch (this.changeAction) {
            default:
                // Colour sort mode stays on only when all of these hold: the new orientation is N
                // Style, the saved sort is 5, and the launcher model is neither plugin package.
                // Any other combination turns it off.
                b = o.equals("N Style");
                final AppsCustomizeTabHost appsCustomizeTabHost = (AppsCustomizeTabHost)this.target;
                b = (b && SettingData.getAppsSort(appsCustomizeTabHost.getContext()) == 5 && !SettingData.getLauncherModel(appsCustomizeTabHost.getContext()).equals("com.model.x.launcher.s10.plugin") && !SettingData.getLauncherModel(appsCustomizeTabHost.getContext()).equals("com.model.x.launcher.os.plugin"));
                AppsCustomizeTabHost.setColorSortMode(appsCustomizeTabHost, b);
                // Colour sorting is only offered for the "N Style" and "Horizontal" orientations
                if (appsCustomizeTabHost.mColorSortView != null && SettingData.getAppsSort(appsCustomizeTabHost.getContext()) == 5 && !o.equals("N Style") && !o.equals("Horizontal")) {
                    appsCustomizeTabHost.mColorSortView.setImageResource(R.drawable.ic_color_sort_unselect);
                    SettingData.setAppsSort(appsCustomizeTabHost.getContext(), 0);
                }
                PrefsManager.getInstance(appsCustomizeTabHost.getContext()).commitString(PrefsManager.getPreferencesName(appsCustomizeTabHost.getContext()), "pref_drawer_slide_orientation", (String)o);
                // The inset is the nav bar height plus 50dp when sort 5 and N Style are both
                // active, and plus nothing otherwise. It is skipped when either view is missing.
                if (appsCustomizeTabHost.mNavBar != null && AppsCustomizeTabHost.getInsetView(appsCustomizeTabHost) != null) {
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)appsCustomizeTabHost.mNavBar.getLayoutParams();
                    final DisplayMetrics displayMetrics = appsCustomizeTabHost.getContext().getResources().getDisplayMetrics();
                    final float n = 0.0f;
                    float n2;
                    if (SettingData.getAppsSort(appsCustomizeTabHost.getContext()) == 5 && o.equals("N Style")) {
                        n2 = 50.0f;
                    }
                    else {
                        n2 = n;
                    }
                    final int pxFromDp = DynamicGrid.pxFromDp(n2, displayMetrics);
                    AppsCustomizeTabHost.getInsetView(appsCustomizeTabHost).setInsert(pxFromDp + layoutParams.height);
                }
                appsCustomizeTabHost.mAppsCustomizePane.refreshAppsViewAfterChangeOrientation();
                appsCustomizeTabHost.mAppsCustomizePane.refreshAppsViewAfterChangeSort();
                return true;
            case 1:
                // The colour is written when it differs from the stored one or the previous style
                // was not Custom. Re-picking the same colour while already Custom writes nothing
                // but still returns true. The new value must be an Integer for the cast to
                // succeed.
                if (SettingData.getDrawerBgColor(AppsCustomizeTabHost.getHostContext(((AppsCustomizeTabHost$10)this.target).owner)) != (int)o || !TextUtils.equals("Custom", ((AppsCustomizeTabHost$10)this.target).styleBefore)) {
                    final Context context = AppsCustomizeTabHost.getHostContext(((AppsCustomizeTabHost$10)this.target).owner);
                    PrefsManager.getInstance(context).commitInt((int)o, PrefsManager.getPreferencesName(context), "pref_drawer_bg_color");
                    // The no-argument Handler posts to the calling thread's Looper, so the task
                    // runs 200 ms later on that thread.
                    new Handler().postDelayed(new Folder$7(this, 2), 200L);
                }
                return true;
            case 0:
                // Any value other than the three listed names returns false, which rejects the
                // change so the preference keeps its old value. An accepted name also sets the
                // static restart flag.
                if (TextUtils.equals((CharSequence)o, "launcher_model_normal") || TextUtils.equals((CharSequence)o, "launcher_model_s10") || TextUtils.equals((CharSequence)o, "launcher_model_ios")) {
                    b = true;
                }
                if (b) {
                    LauncherSetting.mRestartLauncher = true;
                    SettingData.switchLauncherModel((LauncherSetting)this.target, (String)o);
                }
                return b;
        }
    }
}
