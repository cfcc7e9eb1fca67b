/*
 * Shows one of the two sub-panels of the control center in place of the main view, chosen by a
 * kind fixed at construction.
 */
package app.controlcenter.toggle;

import android.view.View;

import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * Swaps between the volume and brightness panels of the control center,
 * hiding the main control-center view.
 */
public final class PanelSwitcher {
    public final int kind;
    public final ControlCenterPanel panel;

    public PanelSwitcher(ControlCenterPanel panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    public final void switchPanel() {
        switch (this.kind) {
            // kind 0 shows the volume panel; controlCenterTotal is hidden in every case.
            case 0:
                this.panel.controlCenterTotal.setVisibility(View.GONE);
                this.panel.volumePanel.setVisibility(View.VISIBLE);
                this.panel.brightnessPanel.setVisibility(View.GONE);
                break;
            // Any kind other than 0 shows the brightness panel.
            default:
                this.panel.controlCenterTotal.setVisibility(View.GONE);
                this.panel.volumePanel.setVisibility(View.GONE);
                this.panel.brightnessPanel.setVisibility(View.VISIBLE);
                break;
        }
    }
}
