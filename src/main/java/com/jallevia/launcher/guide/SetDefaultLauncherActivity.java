package com.jallevia.launcher.guide;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.model.x.launcher.R;

import app.clicks.ClickDispatcher;
import app.ui.OkClickListener;

/**
 * Asks the user to make the launcher the default home app: "set" opens the system choice,
 * the close button leaves it for later.
 */
public class SetDefaultLauncherActivity extends AppCompatActivity {
    /** Read by callers only to make sure this class is loaded. */
    public static final int NO_VALUE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_default_launcher);
        // Both buttons hand their clicks to shared listeners, with this activity passed along.
        findViewById(R.id.set_default_launcher_go).setOnClickListener(new OkClickListener(this, 5));
        findViewById(R.id.set_default_launcher_close).setOnClickListener(new ClickDispatcher(this, 7));
    }
}
