/*
 * Saves the sort order picked in the sort dialog and reloads the latest-themes view. The tapped
 * position indexes sortValues, so sortValues must be in the same order as the rows the dialog
 * shows.
 */
package app.store.feed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.ThemeTabActivity;

import prefs.PrefsManager;

public final class ThemeSortClickListener implements AdapterView.OnItemClickListener {
    public final ThemeTabActivity activity;

    public final int[] sortValues;
    public final Dialog dialog;

    public ThemeSortClickListener(ThemeTabActivity activity,
                           int[] sortValues,
                           AlertDialog dialog) {
        this.activity = activity;
        this.sortValues = sortValues;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int oldSort = ThemeLatestView.DEFAULT_SORT;
        int newSort = sortValues[position];
        PrefsManager prefsManager = PrefsManager.getInstance(activity);
        // Stored under theme_latest_sort in store_pref_file and flushed before reloadThemes runs.
        prefsManager.putInt(newSort, "store_pref_file", "theme_latest_sort");
        prefsManager.flushPending();
        {
            if (activity.latestView != null) {
                activity.latestView.reloadThemes();
            }
        }
        // The dialog closes only after the preference is saved and the reload has been started.
        dialog.dismiss();
    }
}
