/*
 * Handles a preference click with three actions chosen at construction. Value 0 opens the app
 * chooser for a new drawer folder, 1 opens the drawer text size dialog, and any other value opens
 * DrawerPrefActivity from a PrimeFeaturesPrefActivity. The text size bar is preset from the stored
 * "pref_drawer_text_size" factor, snapped by DrawerPrefActivity$12 as it moves, and saved through
 * DrawerClickListener on confirm. Every branch returns false.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;

final class DrawerPrefActivity$4 implements Preference.OnPreferenceClickListener {
    final PreferenceActivity this$0;
    public final int switch_field;

    public DrawerPrefActivity$4(PreferenceActivity preferenceActivity, int switchField) {
        this.switch_field = switchField;
        this.this$0 = preferenceActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch(this.switch_field) {
            case 0: {
                // Starts the chooser with an empty list of preselected components and the folder
                // selection title.
                ChoseAppsActivity.startActivityForComponentNameResult(((DrawerPrefActivity)this.this$0), new ArrayList<ComponentName>(), ((DrawerPrefActivity)this.this$0).getString(R.string.select_drawer_folder_apps_title));
                return false;
            }
            case 1: {
                int mode = DrawerPrefActivity.DEFAULT_MODE;
                DrawerPrefActivity drawerPrefActivity = (DrawerPrefActivity)this.this$0;
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(drawerPrefActivity);
                builder.setTitle(R.string.pref_desktop_text_size_title)
                        .setView(R.layout.pref_seekbar_drawericonsize)
                        .setPositiveButton(R.string.confirm, new DrawerClickListener(0, drawerPrefActivity, drawerPrefActivity))
                        .setNegativeButton(R.string.cancel, null);
                View decorView = builder.show().getWindow().getDecorView();
                if(decorView != null) {
                    SeekBar seekBar = (SeekBar) decorView.findViewById(R.id.drawerIconSizeseekBar);
                    seekBar.setProgressDrawable(ContextCompat.getDrawable(drawerPrefActivity, R.drawable.seekbar_nine_background));
                    Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                    // The value is stored as a float factor that defaults to 1.0, so an unset
                    // value reads as 100 percent.
                    int drawerTextSize = (int) (PreferenceManager.getDefaultSharedPreferences(drawerPrefActivity).getFloat("pref_drawer_text_size", 1f) * 100f);
                    seekBar.getMax();
                    int progress = 0;
                    // The percent maps to eighths of the bar's max. Values up to 60 stay at 0, and
                    // each 10 percent band above that adds max/8; for example, 95 falls in 91 to
                    // 100 and gives max * 4 / 8. The band 131 to 140 gives max, and anything above
                    // 140 uses the raw percent as the progress.
                    if(drawerTextSize > 60) {
                        if(drawerTextSize <= 70) {
                            progress = seekBar.getMax() / 8;
                        }
                        else if(drawerTextSize > 70 && drawerTextSize <= 80) {
                            progress = (seekBar.getMax()) * 2 / 8;
                        }
                        else if(drawerTextSize > 80 && drawerTextSize <= 90) {
                            progress = (seekBar.getMax()) * 3 / 8;
                        }
                        else if(drawerTextSize > 90 && drawerTextSize <= 100) {
                            progress = (seekBar.getMax()) * 4 / 8;
                        }
                        else if(drawerTextSize > 100 && drawerTextSize <= 110) {
                            progress = (seekBar.getMax()) * 5 / 8;
                        }
                        else if(drawerTextSize > 110 && drawerTextSize <= 120) {
                            progress = (seekBar.getMax()) * 6 / 8;
                        }
                        else if(drawerTextSize > 120 && drawerTextSize <= 130) {
                            progress = (seekBar.getMax()) * 7 / 8;
                        }
                        else if(drawerTextSize > 130 && drawerTextSize <= 140) {
                            progress = seekBar.getMax();
                        }
                        else {
                            progress = drawerTextSize;
                        }
                    }

                    seekBar.setProgress(progress);
                    // The listener is attached after the preset, so setting the initial progress
                    // does not run the snapping logic.
                    seekBar.setOnSeekBarChangeListener(new DrawerPrefActivity$12(drawerPrefActivity));
                    return false;
                }

                return false;
            }
            default: {
                PrimeFeaturesPrefActivity primeFeaturesPrefActivity = (PrimeFeaturesPrefActivity)this.this$0;
                primeFeaturesPrefActivity.startActivity(new Intent(primeFeaturesPrefActivity, DrawerPrefActivity.class));
                return false;
            }
        }
    }
}
