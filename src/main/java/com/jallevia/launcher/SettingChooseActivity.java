/*
 * Routes each tap to one settings screen, then closes itself with RESULT_OK. The root view is also
 * a click target, so tapping around the choices closes the screen without opening anything.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jallevia.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.model.x.launcher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;

/**
 * Shortcuts to the main settings over the blurred desktop: launcher settings, wallpapers and
 * themes, gestures, and the system settings.
 */
public class SettingChooseActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_choose);
        findViewById(R.id.setting_choose_launcher).setOnClickListener(this);
        findViewById(R.id.setting_choose_theme).setOnClickListener(this);
        findViewById(R.id.setting_choose_gesture).setOnClickListener(this);
        findViewById(R.id.setting_choose_system).setOnClickListener(this);
        // The root is registered like the buttons, but its id matches none of the branches in
        // onClick.
        findViewById(R.id.setting_choose_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_choose_launcher) {
            LauncherSetting.startLauncherSetting(this);
        } else if (id == R.id.setting_choose_theme) {
            KKStoreTabHostActivity.launchTab("THEME", this, false, 0);
        } else if (id == R.id.setting_choose_gesture) {
            startActivity(new Intent(this, GestureAndButtonsPrefActivity.class));
        } else if (id == R.id.setting_choose_system) {
            // The system settings open in a task of their own rather than on top of this activity.
            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // Every tap, matched or not, ends here, so the chooser never stays open after a choice.
        setResult(RESULT_OK);
        finish();
    }
}
