package com.midelor.launcherguide;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second HOME activity, disabled in the manifest. Enabling it for a moment makes the system drop
 * the remembered default home, so that its chooser is shown again; it never shows anything itself.
 */
public class HomeReset extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
