/*
 * Reacts to a switch in one of two settings screens, chosen by type. Type 0 saves the notification
 * toolbar preference and broadcasts that it changed. Any other type switches the RGB light on or
 * off, saves it to the light config and shows or hides the screen's content.
 */
package app.notificationtoolbar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;

import com.liveeffectlib.rgbLight.RGBLightSettingActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.notificationtoolbar.NotificationToolbarMoreActivity;

import prefs.PrefsManager;
import app.rgblight.LightConfig;

public final class ToolbarSwitchListener implements CompoundButton.OnCheckedChangeListener {
    // 0: notification toolbar switch, otherwise: RGB light switch
    public final int type;
    /**
     * Must be a NotificationToolbarMoreActivity for type 0 and an RGBLightSettingActivity
     * otherwise; onCheckedChanged casts it.
     */
    public final Activity activity;

    public ToolbarSwitchListener(Activity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean value) {
        switch (this.type) {
            case 0:
                NotificationToolbarMoreActivity toolbarMoreActivity = (NotificationToolbarMoreActivity) this.activity;
                Intent intent = new Intent();
                PrefsManager prefsManager = PrefsManager.getInstance(toolbarMoreActivity.self);
                String preferencesName = PrefsManager.getPreferencesName(toolbarMoreActivity.self);
                Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                // The preference is committed before the broadcast is sent, so receivers reading
                // it on the broadcast see the new value.
                prefsManager.commitBoolean(preferencesName, "pref_enable_notification_toolbar", value);
                // Setting the package limits the broadcast to receivers in the launcher's own
                // package.
                intent.setAction("com.model.x.launcher.ACTION_NOTIFICATION_TOOLBAR_ENABLE_CHANGE")
                      .setPackage("com.model.x.launcher");
                toolbarMoreActivity.sendBroadcast(intent);
                int i = NotificationToolbarMoreActivity.DEFAULT_FLAG;

                return;
            default:
                RGBLightSettingActivity rgbLightSettingActivity = (RGBLightSettingActivity) this.activity;
                rgbLightSettingActivity.rgbLightEnabled = value;

                LightConfig lightConfig = rgbLightSettingActivity.settingsHelper.getLightConfig();
                // The config is only written and applied when the stored value differs, so a
                // switch set to its current state causes no apply.
                if (lightConfig.enabled != value) {
                    lightConfig.enabled = value;
                    lightConfig.apply();
                }

                // The content is hidden while the light is off.
                rgbLightSettingActivity.contentView.setVisibility(rgbLightSettingActivity.rgbLightEnabled ? View.VISIBLE : View.GONE);
                return;
        }
    }
}
