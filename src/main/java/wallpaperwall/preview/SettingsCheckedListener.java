/*
 * Handles a radio-group selection in one of two ways chosen by kind. Kind 0 maps the checked
 * interval radio to milliseconds and saves it, then returns early; any other kind maps the checked
 * tab radio to a tab tag, shows that tab and saves the tag.
 */
package wallpaperwall.preview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.model.x.launcher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import prefs.PrefsManager;

/**
 * Kind 0: the wallpaper wall's interval radios store the switch interval (ms) in
 * wallpaper_wall_prefs, where the wallpaper reads it. Kind 1: the store's bottom tabs switch the
 * tab host and remember the tab.
 */
public final class SettingsCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final Activity activity;
    public final int kind;

    public SettingsCheckedListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (kind == 0) {
            long interval;
            if (checkedId == R.id.rb_30_min) {
                interval = 1800000L;
            } else if (checkedId == R.id.rb_1_hour) {
                interval = 3600000L;
            } else if (checkedId == R.id.rb_12_hour) {
                interval = 43200000L;
            } else {
                // Any other id falls back to 600000 ms, ten minutes, the same default
                // WallpaperRenderer.intervalMillis uses.
                interval = 600000L;
            }
            SharedPreferences preferences = activity.getSharedPreferences("wallpaper_wall_prefs", 0);
            // The renderer reads this value again on every frame, so the new interval takes effect
            // without restarting the wallpaper.
            preferences.edit().putLong("interval_times", interval).apply();
            return;
        }
        String tab;
        if (checkedId == R.id.wallpaper_tab) {
            tab = "WALLPAPER";
        } else if (checkedId == R.id.live_wallpaper_tab) {
            tab = "LIVE_WALLPAPER";
        } else if (checkedId == R.id.mine_tab) {
            tab = "MINE";
        } else {
            // Any unmatched id selects the theme tab.
            tab = "THEME";
        }
        // Listeners of a kind other than 0 need a KKStoreTabHostActivity; another activity makes
        // this cast throw ClassCastException.
        KKStoreTabHostActivity storeActivity = (KKStoreTabHostActivity) activity;
        storeActivity.tabHost.setCurrentTabByTag(tab);
        PrefsManager.getInstance(storeActivity).commitString("store_pref_file", "pref_last_display_tab", tab);
    }
}
