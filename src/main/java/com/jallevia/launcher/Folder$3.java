/*
 * Click listener that, by branch, opens a folder background colour picker, cancels the used-apps
 * selection screen, or starts a one-time purchase on the prime screen. The target is typed as
 * KeyEvent.Callback, which both views and activities implement, and is cast per branch.
 */
package com.jallevia.launcher;

import app.util2.PrimeHelper;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;

final class Folder$3  implements View.OnClickListener
{

        public Folder$3(KeyEvent.Callback callback, int value) {
            this.branch = value;
            this.target = callback;
        }

        final KeyEvent.Callback target;

        public final int branch;

    @Override
    public final void onClick(final View view) {
        switch (this.branch) {

            case 0: {
                Folder folder = (Folder) this.target;
                // Nothing opens when PrimeHelper.showPrimeFeatures returns true.
                if (!PrimeHelper.showPrimeFeatures((Activity) folder.mLauncher)) {
                    ColorPickerPreference preference = new ColorPickerPreference(folder.getContext());
                    preference.setKey("pref_folder_background_color");
                    preference.alphaSliderEnabled = true;
                    preference.hexValueEnabled = true;
                    int folderBgColor = SettingData.getFolderBackgroundColor(folder.getContext());
                    // The picker starts from the saved RGB with alpha replaced by 51 of 255, about
                    // 20 percent opacity.
                    int backgroundColor = Color.argb(51, Color.red(folderBgColor), Color.green(folderBgColor), Color.blue(folderBgColor));
                    preference.setInitialColor(backgroundColor);
                    preference.showColorPicker();
                    // Passing this with branch 0 lets the change listener reach the folder through
                    // this listener's target.
                    preference.setOnPreferenceChangeListener(new Folder$3$1(this, 0));
                }
                return;
            }
            case 1: {
            	Activity cb = (IOSSelectUsedAppsActivity) this.target;
                	// Result 0 is Activity.RESULT_CANCELED.
                	cb.setResult(0);
            	    cb.finish();
            	return;
            }
            default: {
            PrimeActivityShow cb = (PrimeActivityShow) this.target;
            // Without a billing manager the click does nothing; a prime user gets a toast instead
            // of a purchase.
            if (cb.mBillingManager != null) {
                    if (AppUtil.isPrimeUser(cb)) {
                        Toast.makeText(cb, R.string.prime_user, Toast.LENGTH_SHORT).show();
                    } else {
                        cb.mBillingManager.startPurchase("x_launcher_pro_onetime_buy");
                    }
                }
            }
        }
    }
    }
