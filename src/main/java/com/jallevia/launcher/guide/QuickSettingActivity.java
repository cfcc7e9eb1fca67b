package com.jallevia.launcher.guide;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jallevia.launcher.IOSGuideFragmentFour;
import com.model.x.launcher.R;

/**
 * The last step of the first-run guide: a few quick settings of the desktop.
 */
public class QuickSettingActivity extends FragmentActivity {
    /** Read by callers only to make sure this class is loaded. */
    public static final int NO_VALUE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_setting);
        // Only on first creation. After recreation the fragment manager restores the fragment, and
        // replacing it would start it over.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.quick_setting_container, new IOSGuideFragmentFour())
                    .commit();
        }
    }
}
