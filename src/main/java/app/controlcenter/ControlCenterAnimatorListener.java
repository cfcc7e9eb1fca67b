/*
 * Removes the control service's panel from the window manager when an animation ends or is
 * cancelled. The owner's target must be the ControlCenterService that holds that panel.
 */
package app.controlcenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.WindowManager;

import app.effect.ActionReceiver;

import services.ControlCenterService;

public final class ControlCenterAnimatorListener extends AnimatorListenerAdapter
{

    public final ActionReceiver owner;
    public final WindowManager windowManager;

    public ControlCenterAnimatorListener(ActionReceiver actionreceiver, WindowManager windowmanager)
    {
        owner = actionreceiver;
        windowManager = windowmanager;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
        // A cancelled animator also reports onAnimationEnd, so removal can run twice; the second
        // failure, like any other, is ignored.
        try
        {
            windowManager.removeView(((ControlCenterService) owner.target).controlPanel);
            return;
        }
        catch (Exception exception) { }
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        try
        {
            windowManager.removeView(((ControlCenterService) owner.target).controlPanel);
            return;
        }
        catch (Exception exception) { }
    }
}
