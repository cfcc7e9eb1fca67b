/*
 * Seeks the current media session while the user drags the position bar. Only changes flagged as
 * coming from the user are applied. Progress is treated as seconds and multiplied by 1000 into
 * milliseconds, so progress 90 seeks to 90000 ms.
 */
package app.notificationtoolbar;

import android.os.Build;
import android.widget.SeekBar;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

public final class MediaSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int i, boolean b) {
        if (b) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (ShowBadgeListenerService.myService.getMediaController() != null) {
                    ShowBadgeListenerService.myService.getMediaController().getTransportControls().seekTo(i * 1000);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {

    }
}
