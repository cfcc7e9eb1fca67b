/*
 * Runs the panel's write-settings request when a finger first touches the view.
 */
package app.controlcenter.toggle;

import android.view.MotionEvent;
import android.view.View;

import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * On a touch-down event, delegates to
 * {@link ControlCenterPanel#requestWriteSettings(ControlCenterPanel)}.
 */
public final class PanelTouchListener implements View.OnTouchListener {
    public final ControlCenterPanel panel;

    public PanelTouchListener(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN; the returned value decides whether the touch is consumed, and
        // every other action returns false so it passes through.
        if (event.getAction() == 0) {
            return ControlCenterPanel.requestWriteSettings(this.panel);
        }
        return false;
    }
}
