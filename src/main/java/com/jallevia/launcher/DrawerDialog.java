package com.jallevia.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jallevia.launcher.setting.pref.LibrarySettingActivity;

/**
 * Entry of the drawer rows in the main settings: opens the app library settings when
 * EXTRA_PREFERENCEKEY is true, the drawer settings otherwise, and closes itself.
 */
public class DrawerDialog extends Activity {
    public static final String EXTRA_PREFERENCEKEY = "extra_preference_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as false and opens the drawer settings.
        boolean library = getIntent().getBooleanExtra(EXTRA_PREFERENCEKEY, false);
        startActivity(new Intent(this, library ? LibrarySettingActivity.class : DrawerPrefActivity.class));
        // Finishing right after the start keeps this activity out of the back stack.
        finish();
    }
}
