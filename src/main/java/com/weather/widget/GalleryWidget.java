package com.weather.widget;

import android.media.RemoteController;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * Main-thread handler that keeps the control center's music seek bar in step with the playing
 * track. The panel's timer sends message 0 once a second; the only kind in use is 1.
 */
public final class GalleryWidget extends Handler {
    /** Message asking for a seek bar refresh. */
    public static final int MSG_UPDATE_PROGRESS = 0;

    private final ControlCenterPanel panel;
    private final int kind;

    public GalleryWidget(ControlCenterPanel panel, int kind) {
        // Bound to the main looper, so the panel's views are touched on the UI thread whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind != 1 || msg.what != MSG_UPDATE_PROGRESS) {
            return;
        }
        RemoteController controller = panel.remoteController;
        Long duration = panel.trackDuration;
        // Without a controller or a positive duration there is nothing to scale against, and a
        // zero duration would divide by zero.
        if (controller == null || duration == null || duration <= 0L) {
            return;
        }
        long position = controller.getEstimatedMediaPosition();
        // The bar runs from 0 to 255. A position a quarter of the way through gives 255 / 4 = 63.
        // The product is taken in long, so it cannot overflow before the division.
        panel.musicPanelSongSeekBar.setProgress((int) (position * 255L / duration));
        panel.musicPanelCurrent.setText(ControlCenterPanel.formatDuration(position));
    }
}
