/*
 * Handles a click from DrawerPrefActivity: value 0 opens the landscape grid size dialog, and any
 * other value opens the drawer icon scale dialog. That dialog's seek bar is preset from the stored
 * scale for the current orientation and given a value based on the desktop grid's shape.
 * DrawerPrefActivity$11 keeps its label current, and NoticeConfirmListener receives the confirm.
 */
package com.jallevia.launcher;

import android.content.res.Configuration;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

final class DrawerPrefActivity$3 implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity this$0;
    public final int switch_field;

    public DrawerPrefActivity$3(DrawerPrefActivity activity, int switchField) {
        switch_field = switchField;
        this.this$0 = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch(switch_field) {
            case 0: {
                DrawerPrefActivity.showLandscapeGridSizeDialog(this.this$0, this.this$0);
                return false;
            }
            default: {
                Preference perf = DrawerPrefActivity.getIconScale(this.this$0);
                // The dialog is shown before its decor view is searched, so the inflated seek bar
                // and label can be found.
                AlertDialog alertDialog = new MaterialAlertDialogBuilder(this.this$0).setTitle(R.string.pref_icon_scale_title)
                        .setView(R.layout.pref_seekbar_drawericonsize_percent)
                        .setPositiveButton(R.string.confirm, new NoticeConfirmListener(this.this$0, perf, this.this$0))
                        .setNegativeButton(R.string.cancel, null).show();
                View decorView = alertDialog.getWindow().getDecorView();
                if(decorView != null) {
                    IconScaleSeekBar drawerIconSizeseekBar = (IconScaleSeekBar) decorView.findViewById(R.id.drawerIconSizeseekBar);
                    drawerIconSizeseekBar.setMax(100);
                    drawerIconSizeseekBar.setProgressDrawable(ContextCompat.getDrawable(this.this$0, R.drawable.seekbar_nine_background));
                    // The scale is stored separately for each orientation, so the value read here
                    // is the one for the orientation the application context reports now.
                    float iconScale = LauncherApplication.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? SettingData.getDrawerIconScaleLand(this.this$0) : SettingData.getDrawerIconScalePort(this.this$0);
                    int iconScaleInt = (int)(iconScale * 100f);
                    TextView drawerIconSizetextView = (TextView) decorView.findViewById(R.id.drawerIconSizetextView);
                    // Each of 8 steps is max / 8 = 12 and stands for 10 percent above 60. A stored
                    // scale of 1.0 gives (100 - 60) / 10 * 12 = 48, and 0.95 gives 35 / 10 = 3
                    // steps, or 36.
                    int percentSize = drawerIconSizeseekBar.getMax() / 8;
                    int progress = (iconScaleInt - 60) / 10 * percentSize;
                    // Progress of 6 or less snaps to 0 and progress above 94 snaps to the max, so
                    // a scale of 0.6 starts the bar empty.
                    if(progress <= percentSize / 2) {
                        progress = 0;
                    }
                    else if(progress > drawerIconSizeseekBar.getMax() - percentSize / 2) {
                        progress = drawerIconSizeseekBar.getMax();
                    }

                    drawerIconSizeseekBar.setProgress(progress);
                    int desktopGridRow = SettingData.getDesktopGridRow(this.this$0.getApplicationContext());
                    // Only desktops with more than five rows pass a value to setProgressAvailable.
                    // The value grows with how far rows exceed columns: 160 for a gap of two or
                    // more, 100 for one, and 80 otherwise. For example, 7 rows by 4 columns gives
                    // 160.
                    if(desktopGridRow > 5) {
                        int desktopColumn = SettingData.getDesktopGridColumn(this.this$0.getApplicationContext());
                        if(desktopGridRow - desktopColumn >= 2) {
                            drawerIconSizeseekBar.setProgressAvailable(160);
                        }
                        else if(desktopGridRow - desktopColumn == 1) {
                            drawerIconSizeseekBar.setProgressAvailable(100);
                        }
                        else {
                            drawerIconSizeseekBar.setProgressAvailable(80);
                        }
                    }
                    // The label shows the stored percent, not the snapped bar position.
                    drawerIconSizetextView.setText(iconScaleInt + "%");
                    drawerIconSizeseekBar.setOnSeekBarChangeListener(new DrawerPrefActivity$11(this.this$0, decorView));
                }

                return false;
            }
        }
    }
}
