/*
 * Routes seek-bar callbacks to very different screens, chosen by mode. onProgressChanged applies
 * each move live: panel volume bar levels, a motion speed, parallax sensitivity, light brightness,
 * a floating button's height or the ringer volume. onStartTrackingTouch matters only for the
 * ringtone bar, where it asks for Do Not Disturb access. onStopTrackingTouch persists or commits
 * the final value for panel volume, motion speed and parallax sensitivity; the other modes do
 * nothing on release.
 */
package app.controlcenter.toggle;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import app.listeners.DataParser;
import app.lightsettings.LightController;
import app.lightsettings.RgbLightController;
import app.effects.BaseEffect;
import app.jalraro.JalraRoLayer;
import app.jalraro.JalraRoRenderer;
import app.jalraro.ParallaxEffect;
import app.notificationtoolbar.NotificationServiceState;
import app.cyvoto.MotionParams;
import app.cyvoto.binding.CyvoToBinding;
import app.util.ActivityLauncher;
import app.util3.CommonUtils;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.liveeffectlib.JalraRoSettingActivity;
import com.liveeffectlib.cyvoto.CyvoToActivity;
import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.rgbLight.BreathLightSettingActivity;
import com.liveeffectlib.rgbLight.RGBLightSettingActivity;
import com.liveeffectlib.views.JalraRoGLSurfaceView;
import com.liveeffectlib.views.PlayView;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.jallevia.switchwidget.util.RingtoneSeekBar;

import controlbar.ControlBarView;

import java.util.ArrayList;

import settings.ControlCenterButtonSetting;

/**
 * One seek-bar listener shared by many screens. mode fixes the target's type: 0 panel music volume,
 * 1 motion speed, 2 media volume, 3 parallax sensitivity, 4 breath light, 5 RGB light, 6 button
 * position, 7 effect brightness, and any other value ringtone.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Its runtime type must match mode, because every branch casts it without checking; a mismatch
     * throws ClassCastException at the first callback.
     */
    public final Object target;
    public final int mode;

    public SeekBarListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private void startTrackingBrightness(SeekBar seekBar) {}
    private void startTrackingCyvoTo(SeekBar seekBar) {}
    private void startTrackingMusicVolume(SeekBar seekBar) {}
    private void startTrackingParallax(SeekBar seekBar) {}
    private void startTrackingBreathLight(SeekBar seekBar) {}
    private void startTrackingRgbLight(SeekBar seekBar) {}
    private void startTrackingButtonPosition(SeekBar seekBar) {}
    private void startTrackingJalraRo(SeekBar seekBar) {}
    private void stopTrackingMusicVolume(SeekBar seekBar) {}
    private void stopTrackingBreathLight(SeekBar seekBar) {}
    private void stopTrackingRgbLight(SeekBar seekBar) {}
    private void stopTrackingButtonPosition(SeekBar seekBar) {}
    private void stopTrackingJalraRo(SeekBar seekBar) {}
    private void stopTrackingRingtone(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Object target = this.target;
        JalraRoRenderer renderer;
        ArrayList<JalraRoLayer> layers;
        switch (mode) {
            case 0:
                {
                    ControlCenterPanel panel = (ControlCenterPanel) target;
                    ControlBarView mediaVolumeBar = panel.mediaVolumeBar;
                    // Progress runs 0..255 and is scaled with integer division to 0..100: 128
                    // gives 12800 / 255 = 50, and 255 gives 100. Only the two bars change here;
                    // the system volume is set on release.
                    int level = progress * 100 / 255;
                    mediaVolumeBar.setLevel(level);
                    panel.volumeControlBar.setLevel(level);
                    return;
                }
            case 1:
                {
                    // Inverts the bar so that a larger progress means a shorter speedTime:
                    // progress 5000 gives 15000.
                    int level = 20000 - progress;
                    CyvoToBinding binding = ((CyvoToActivity) target).binding;
                    MotionParams params = binding.testSurfaceView.renderer.motionParams;
                    params.speedTime = level;
                    // Resetting startTime restarts the motion timing with the new speed.
                    params.startTime = 0L;
                    PlayView play = binding.play;
                    // cycleDuration is 80% of speedTime and never below 0, and remainingDuration
                    // restarts from it: speedTime 15000 gives 12000 for both. invalidate then
                    // redraws the play view.
                    play.remainingDuration = Math.max(0, play.cycleDuration = Math.max(0, (int)((float)level * 0.8f)));
                    play.invalidate();
                    return;
                }
            case 2:
                {
                    NotificationServiceState state = (NotificationServiceState) target;
                    // Only user drags change the system volume, so moving the bar from code does
                    // not feed back into the audio stream.
                    if (fromUser) {
                        try {
                            if (Build.VERSION.SDK_INT >= 21) {
                                // Without a running service, the audio manager below is used.
                                if (ShowBadgeListenerService.myService != null && ShowBadgeListenerService.getMediaController() != null) {
                                    // With a media controller this sends a volume up or down key,
                                    // following the bar's direction, instead of the absolute
                                    // level. Otherwise stream 3 (music) gets the bar's value.
                                    AudioManager current = (AudioManager) state.adapter.context.getSystemService(Context.AUDIO_SERVICE);
                                    // If no audio manager is available, volume equals progress and
                                    // neither key is sent.
                                    int volume = current != null ? current.getStreamVolume(3) : progress;
                                    if (progress > volume) {
                                        ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_VOLUME_UP);
                                    } else if (progress < volume) {
                                        ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN);
                                    }
                                    // Returning here keeps the absolute setStreamVolume below from
                                    // also running.
                                    return;
                                }
                            }
                            AudioManager audioManager = (AudioManager) state.adapter.context.getSystemService(Context.AUDIO_SERVICE);
                            if (audioManager != null) {
                                // Writes the bar's current progress to stream 3 with no flags, so
                                // no system volume UI is requested.
                                audioManager.setStreamVolume(3, state.volumeBar.getProgress(), 0);
                            }
                        } catch (Exception exception) {
                            // Any failure, including one from the audio service, is only logged,
                            // and the bar keeps its position.
                            exception.printStackTrace();
                        }
                    }
                    return;
                }
            case 3:
                {
                    // Divides progress by 100 to get the sensitivity: progress 50 gives 0.5.
                    float volume = (float)progress * 1.0f / 100.0f;
                    PreviewActivity activity = (PreviewActivity) target;
                    // The same value goes to the activity, the surface view, its renderer and the
                    // first parallax effect, so all of them agree.
                    activity.sensitivityX = volume;
                    JalraRoGLSurfaceView view = activity.surfaceView;
                    view.sensitivity = volume;
                    renderer = view.renderer;
                    if (renderer != null) {
                        renderer.sensitivity = volume;
                        // Pass the sensitivity on to the first parallax effect, if any
                        ParallaxEffect parallax = null;
                        if ((layers = renderer.layers) != null) {
                            // Scans the layers in order and stops at the first whose effect is a
                            // ParallaxEffect; any later parallax layers keep their old
                            // sensitivity.
                            for (JalraRoLayer layer : layers) {
                                BaseEffect effect = layer.effect;
                                parallax = null;
                                if (effect instanceof ParallaxEffect) {
                                    parallax = (ParallaxEffect) effect;
                                }
                                if (parallax != null) {
                                    break;
                                }
                                parallax = null;
                            }
                        }
                        if (parallax != null) {
                            parallax.sensitivity = volume;
                        }
                    }
                    return;
                }
            case 4:
                // Progress of 10 or less is ignored entirely, so the last brightness above 10
                // stays in effect.
                if (progress > 10) {
                    BreathLightSettingActivity activity = (BreathLightSettingActivity) target;
                    activity.brightness = progress / 100.0f;
                    if (activity.effectView.getLightController() != null) {
                        LightController controller = activity.effectView.getLightController();
                        float brightness = activity.brightness;
                        // activity.brightness keeps progress / 100 unclamped, while the controller
                        // gets it clamped to 0.1..1.0: progress 150 stores 1.5, but the controller
                        // gets 1.0.
                        controller.brightness = Math.max(0.1f, Math.min(1.0f, brightness));
                    }
                }
                return;
            case 5:
                {
                    RGBLightSettingActivity activity = (RGBLightSettingActivity) target;
                    activity.level = progress;
                    RgbLightController controller = activity.effectView.getRgbLightController();
                    // The controller recomputes only when the level actually changes, which avoids
                    // repeated updates for the same value.
                    if (controller.level != progress) {
                        controller.level = progress;
                        controller.update();
                    }
                    return;
                }
            case 6:
                {
                    ControlCenterButtonSetting setting = (ControlCenterButtonSetting) target;
                    // commit writes synchronously, so the stored progress is persisted before the
                    // window is moved.
                    setting.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).edit().putInt("pref_control_center_button_y_progress", progress).commit();
                    // Without a button view, only the preference is stored.
                    if (setting.controlCenter.buttonView != null) {
                        WindowManager windowManager = (WindowManager) setting.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        DisplayMetrics metrics = new DisplayMetrics();
                        windowManager.getDefaultDisplay().getMetrics(metrics);
                        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)setting.controlCenter.buttonView.getLayoutParams();
                        // y is a percentage of the vertical room left after the button's height
                        // and the status bar: screen 2000, button 200, status bar 80 and progress
                        // 50 give 1720 * 50 / 100 = 860.
                        layoutParams.y = ((metrics.heightPixels - layoutParams.height) - ActivityLauncher.getStatusBarHeight(setting)) * progress / 100;
                        try {
                            // updateViewLayout failures, for instance when the view is not
                            // attached to the window manager, are logged and ignored.
                            windowManager.updateViewLayout(setting.controlCenter.buttonView, layoutParams);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    return;
                }
            case 7:
                // Uses the same threshold and clamping as mode 4, applied to the effect view's
                // light controller.
                if (progress > 10) {
                    JalraRoSettingActivity activity = (JalraRoSettingActivity) target;
                    activity.brightness = progress / 100.0f;
                    LightController controller = activity.effectView.getLightController();
                    float level = activity.brightness;
                    controller.brightness = Math.max(0.1f, Math.min(1.0f, level));
                }
                return;
            default: {
                RingtoneSeekBar ringtoneBar = (RingtoneSeekBar) target;
                NotificationManager notificationManager = (NotificationManager) ringtoneBar.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // On API 24 and above, the ring volume is changed only with notification policy
                // access; without it, the drag changes nothing here.
                if (Build.VERSION.SDK_INT < 24 || notificationManager.isNotificationPolicyAccessGranted()) {
                    ringtoneBar.audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
                    int streamVolume = ringtoneBar.audioManager.getStreamVolume(AudioManager.STREAM_RING);
                    // The bar is reset to the volume the system actually holds, so it snaps back
                    // to whatever value was accepted.
                    ringtoneBar.seekBar.setProgress(streamVolume);
                    Context context;
                    Toast toast;
                    String message;
                    // A toast appears only in vibrate or silent mode; in normal mode the method
                    // returns without one.
                    if (ringtoneBar.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                        context = ringtoneBar.getContext();
                        toast = RingtoneSeekBar.toast;
                        message = "You are currently in vibration mode.";
                        // The static toast is reused, so repeated moves update one toast's text
                        // instead of queueing new ones.
                        if (toast != null) {
                            toast.setText(message);
                            RingtoneSeekBar.toast.setDuration(Toast.LENGTH_SHORT);
                        } else {
                            RingtoneSeekBar.toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                        }
                    } else if (ringtoneBar.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                        context = ringtoneBar.getContext();
                        toast = RingtoneSeekBar.toast;
                        message = "You are currently in silent mode.";
                        if (toast != null) {
                            toast.setText(message);
                            RingtoneSeekBar.toast.setDuration(Toast.LENGTH_SHORT);
                        } else {
                            RingtoneSeekBar.toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                        }
                    } else {
                        return;
                    }
                    RingtoneSeekBar.toast.show();
                }
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Only the ringtone bar, handled by the default branch, reacts to a touch start.
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return;
            default:{
                View ringtoneBar = (RingtoneSeekBar) target;
                NotificationManager notificationManager = (NotificationManager) ringtoneBar.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Without policy access on API 24 and above, the user is sent to the access
                // settings with a long toast. The drag itself still goes on, but onProgressChanged
                // will not change the volume.
                if (Build.VERSION.SDK_INT >= 24 && !notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                    ringtoneBar.getContext().startActivity(intent);
                    Toast.makeText(ringtoneBar.getContext(), "Please allow Do Not Disturb Access permission for this Launcher!", Toast.LENGTH_LONG).show();
                }}
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                // The music volume is applied only on release, with the same 0..255 to 0..100 mapping.
                CommonUtils.setVolumePercent(((ControlCenterPanel) target).context, seekBar.getProgress() * 100 / 255);
                return;
            case 1: {
                CyvoToActivity activity = (CyvoToActivity) target;
                // Stores the same inverted speed as the live update, read from the speed seek bar
                // rather than from the callback's bar.
                int level = 20000 - activity.binding.speedSeekbar.getProgress();
                DataParser.putInt(DataParser.getPrefs(activity), "pref_pic_motion_speed_time", level);
                return;
            }
            case 2:
                // Mode 2 already applied the volume live, so release adds nothing.
                break;
            case 3: {
                PreviewActivity activity = (PreviewActivity) target;
                float x = activity.sensitivityX;
                // apply writes the preference asynchronously; the broadcast, limited to this
                // package, tells listeners the sensitivity changed.
                DataParser.getPrefs(activity).edit().putFloat("parallax_wallpaper_sensitivity_x", x).apply();
                Intent intent = new Intent();
                intent.setAction("action_parallax_sensitivity_change");
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
                break;
            }
            // Modes 4 to 7 and the ringtone bar save nothing on release.
            default:
                return;
        }
    }
}
