/*
 * Seek bar listener shared by two screens and switched by mode. In mode 0 the host is
 * PreviewActivity: progress divided by 100 becomes a parallax sensitivity. That value goes to the
 * activity, its surface view, the renderer and the first parallax effect among the renderer's
 * layers, and releasing the bar saves it and broadcasts a change. In any other mode the host is
 * ControlCenterButtonSetting: progress is saved as the button length, and a shown button window is
 * resized and repositioned at once.
 */
package app.preview;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.views.JalraRoGLSurfaceView;

import java.util.ArrayList;

import app.listeners.DataParser;

import app.util.ActivityLauncher;

import app.jalraro.ParallaxEffect;

import settings.ControlCenterButtonSetting;

import app.effects.BaseEffect;
import app.jalraro.JalraRoLayer;
import app.jalraro.JalraRoRenderer;

public final class PreviewSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;
    public final AppCompatActivity activity;

    public PreviewSeekListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean isTracking) {
        switch (mode) {
            case 0:
                // For example, progress 75 gives a sensitivity of 0.75.
                float scale = ((float) progress * 1.0f) / 100.0f;
                PreviewActivity previewActivity = (PreviewActivity) this.activity;
                previewActivity.parallaxSensitivity = scale;
                JalraRoGLSurfaceView surfaceView = previewActivity.surfaceView;
                surfaceView.sensitivity = scale;
                // Without a renderer, only the activity and the surface view keep the new value.
                if (surfaceView.renderer != null) {
                    JalraRoRenderer renderer = surfaceView.renderer;
                    renderer.sensitivity = scale;
                    ParallaxEffect effect = null;
                    if (renderer.layers != null) {
                        // the first layer whose effect is a parallax effect
                        for (JalraRoLayer layer : (ArrayList<JalraRoLayer>) renderer.layers) {
                            BaseEffect layerEffect = layer.effect;
                            // Each non-parallax layer resets effect to null, so effect is non-null
                            // only if the loop breaks on a match.
                            effect = layerEffect instanceof ParallaxEffect ? (ParallaxEffect) layerEffect : null;
                            if (effect != null) {
                                break;
                            }
                        }
                    }
                    if (effect != null) {
                        effect.sensitivity = scale;
                    }
                }
                return;
            default:
                int progression = progress;
                ControlCenterButtonSetting setting = (ControlCenterButtonSetting) this.activity;
                // commit writes synchronously, so the saved length is stored before the window
                // update below.
                setting.getSharedPreferences("pref_control_center_prefernce", 0).edit().putInt("pref_control_center_button_length_progress", progression).commit();
                // Only a button view that exists needs its window layout updated.
                if (setting.controlCenter.buttonView != null) {
                    WindowManager windowManager = (WindowManager) setting.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) setting.controlCenter.buttonView.getLayoutParams();
                    // Height is (progress / 100 + 1) times dipToPx(100), so progress 0 gives 1.0
                    // times and progress 50 gives 1.5 times that size.
                    params.height = (int) ((((float) progression) / 100.0f + 1.0f) * ActivityLauncher.dipToPx(100, setting.getResources().getDisplayMetrics()));
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    // The vertical room left for the button: screen height minus the button height
                    // and the status bar height.
                    int temp_ = displayMetrics.heightPixels - params.height - ActivityLauncher.getStatusBarHeight(setting);
                    // The stored y progress, 50 by default, is a percentage of that room; for
                    // example, 50 with 1000 px free gives y = 500 in integer math.
                    params.y = setting.getSharedPreferences("pref_control_center_prefernce", 0).getInt("pref_control_center_button_y_progress", 50) * temp_ / 100;
                    try {
                        // updateViewLayout throws if the view is no longer attached to the window
                        // manager; the failure is only logged.
                        windowManager.updateViewLayout(setting.controlCenter.buttonView, params);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        SeekBar bar = null;
        switch (mode) {
            case 0:
                onSeekStart(bar);
                return;
            default:
                onSeekUpdate(bar);
                return;
        }
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        SeekBar seek = null;
        switch (mode) {
            case 0:
                onSeekEnd(seek);
                return;
            default:

        }
    }
    private void onSeekStart(SeekBar seek) {
        return;
    }
    private void onSeekUpdate(SeekBar seek) {
        return;
    }
    /**
     * Runs only when the user lets go of the bar, not on each step. It saves the sensitivity, then
     * sends action_parallax_sensitivity_change limited by setPackage to this app.
     */
    private void onSeekEnd(SeekBar seek) {
        PreviewActivity activity = (PreviewActivity)this.activity;
        float value = activity.parallaxSensitivity;
        DataParser.getPreferences(activity).edit().putFloat("parallax_wallpaper_sensitivity_y", value).apply();
        Intent intent = new Intent();
        intent.setAction("action_parallax_sensitivity_change");
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }
}
