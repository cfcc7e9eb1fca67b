package com.midelor.launcherguide;

import android.app.Activity;
import android.os.Bundle;

import com.model.x.launcher.R;

/**
 * See-through hint shown over the system's home chooser: pick this launcher, then "Always". A tap
 * closes it.
 */
public class GuideSetDefaultSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_set_default_selector_activity);
        findViewById(R.id.guide_set_default_selector_root).setOnClickListener(v -> finish());
    }
}
