package com.jallevia.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Explains why the privacy features need a system permission and opens the system screen to grant
 * it. Once granted it closes with RESULT_OK, which opens the privacy settings.
 */
public class PrivacyPermissionIntroActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_permission_intro);
        findViewById(R.id.privacy_permission_go).setOnClickListener(v -> {
            // Some devices have no usage-access screen, so this falls back to the main settings
            // screen.
            try {
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            } catch (Exception e) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        findViewById(R.id.privacy_permission_cancel).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from settings with the permission granted closes
        // this screen with RESULT_OK.
        if (SettingData.canEnablePrivacyPref(this)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
