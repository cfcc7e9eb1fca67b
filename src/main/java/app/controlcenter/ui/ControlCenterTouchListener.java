/*
 * Turns touches on the floating button into a broadcast that opens the control center. A down
 * event records the start X and arms swipeActive. A move of more than 80 pixels sideways, or an up
 * event when touch-to-open is on, sends the broadcast if still armed. The swipe case disarms, so
 * one gesture opens the control center at most once.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import app.util2.CommonUtils;

public final class ControlCenterTouchListener implements View.OnTouchListener {
    public final ControlCenterButtonView controlCenterButton;
    public final Context context;


    public ControlCenterTouchListener(ControlCenterButtonView controlCenterButton, Context context) {
        this.controlCenterButton = controlCenterButton;
        this.context = context;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float deltaX;

        ControlCenterButtonView instance = controlCenterButton;
        if (!instance.enabled) {
            return false;
        }

        int action = event.getAction();
        // The action values are MotionEvent's: 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is
        // ACTION_MOVE.
        if (action != 0) {
            Context context = this.context;
            if (action != 1) {
                if (action == 2) {
                    deltaX = event.getX() - instance.touchStartX;
                    event.getY();


                    // A horizontal swipe far enough opens the control center once per touch
                    if (Math.abs(deltaX) > 80.0f && instance.swipeActive) {
                        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_vibration", true)) {
                            v.setHapticFeedbackEnabled(true);
                            // FLAG_IGNORE_GLOBAL_SETTING vibrates even when system haptics are
                            // off, so only the app's vibration preference decides.
                            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        }

                        // The action is the app's package name followed by
                        // ".service_open_control_center".
                        Intent intent = new Intent(
                                CommonUtils.appendPackageName(
                                        context,
                                        new StringBuilder(),
                                        ".service_open_control_center"
                                )
                        );

                        // Setting the package limits delivery to this app's own receivers.
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);

                        // Disarming stops the following up event from sending a second broadcast.
                        instance.swipeActive = false;
                        return false;
                    }
                }
            } else {


                // This case covers a tap, or a swipe too short to open the control center.
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_touch_to_open", true)
                        && instance.swipeActive) {
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_vibration", true)) {
                        v.setHapticFeedbackEnabled(true);
                        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    }

                    Intent intent = new Intent(
                            CommonUtils.appendPackageName(
                                    context,
                                    new StringBuilder(),
                                    ".service_open_control_center"
                            )
                    );

                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }

            }


            // Move and up events are never consumed.
            return false;
        }


        instance.touchStartX = event.getX();
        event.getY();

        instance.swipeActive = true;
        // Returning true for the down event is what makes the view receive the rest of the
        // gesture.
        return true;
    }
}
