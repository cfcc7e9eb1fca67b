package com.jallevia.launcher;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.IBinder;

import com.jallevia.launcher.setting.data.SettingData;

/**
 * Background work for the settings screen. With "extra_clean_data" it empties the desktop database
 * and flags it for re-creation, so the launcher comes back with its default layout.
 */
public class LauncherSettingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("extra_clean_data", false)) {
            ContentResolver resolver = getContentResolver();
            try {
                resolver.delete(SettingData.URI_KK_FAVORITES_UNNOTIFY, null, null);
                resolver.delete(SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getSharedPreferences("com.model.x.launcher.prefs", 0).edit()
                    .putBoolean("EMPTY_DATABASE_CREATED", true).commit();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
