/*
 * On each run, posts a message with what = 0 to the panel's musicUpdater handler, so the update
 * runs on that handler's thread instead of the timer thread.
 */
package app.controlcenter.toggle;

import android.os.Message;

import com.welrovan.controlcenter.ControlCenterPanel;

import java.util.TimerTask;

public final class PanelTimerTask extends TimerTask {

    public final ControlCenterPanel panel;

    public PanelTimerTask(ControlCenterPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 0;
        panel.musicUpdater.sendMessage(message);
    }
}
