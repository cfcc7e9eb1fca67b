/*
 * Hides the service's floating control button while system UI flags are set, such as in
 * fullscreen, and leaves showing it again to the service's showControlButton. This happens only
 * while the pref_enable_hide_in_fullscreen setting is on, which defaults to true; with it off,
 * visibility changes are ignored.
 */
package app.controlcenter;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import services.ControlCenterService;

public final class FullscreenVisibilityListener
    implements View.OnSystemUiVisibilityChangeListener
{

    public final WindowManager windowManager;
    public final ControlCenterService service;

    public FullscreenVisibilityListener(ControlCenterService controlcenterservice, WindowManager windowmanager)
    {
        service = controlcenterservice;
        windowManager = windowmanager;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i)
    {
        ControlCenterService controlcenterservice = service;
        if (PreferenceManager.getDefaultSharedPreferences(controlcenterservice).getBoolean("pref_enable_hide_in_fullscreen", true))
        {
            // 0 means no system UI flags are set, so the bars are back and the button returns.
            if (i == 0)
            {
                controlcenterservice.showControlButton();
                return;
            }
            try
            {
                // Removal failures, such as the button not being attached, are ignored.
                windowManager.removeView(controlcenterservice.controlButton);
                return;
            }
            catch (Exception exception) { }
        }
    }
}
