package com.jallevia.launcher;

import android.content.Intent;
import android.provider.Settings;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.UIUtil;

import settings.AllSupportAudioAppActivity;

/**
 * Music row of the control center settings. The music panel reads the players' notifications, so
 * without notification access the system screen to grant it opens; with it, the music app choice.
 */
public final class LauncherSettingMusicNotification {
    private LauncherSettingMusicNotification() {
    }

    public static void actionMusic(LauncherSetting setting) {
        if (!UIUtil.isNotificationListenerServiceEnabled(setting)) {
            setting.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            return;
        }
        Intent intent = new Intent(setting, AllSupportAudioAppActivity.class);
        intent.putExtra("isDark", SettingData.getNightModeEnable(setting));
        setting.startActivity(intent);
    }
}
