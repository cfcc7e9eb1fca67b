/*
 * Reacts to content changes in one of two modes. With a ToggleHost, held weakly, it reads the
 * rotation mode and updates the toggle icon for modes 0 and 1. With a MediaSeekBar it moves the
 * seek bar to the current music-stream volume.
 */
package app.system;

import android.database.ContentObserver;
import android.os.Handler;

import com.jallevia.switchwidget.util.MediaSeekBar;

import app.controlcenter.toggle.ToggleHost;

import java.lang.ref.WeakReference;

public final class VolumeObserver extends ContentObserver {
    public final int mode;
    /**
     * This is either a MediaSeekBar or a WeakReference to a ToggleHost, depending on mode.
     */
    public final Object target;

    public VolumeObserver(MediaSeekBar mediaSeekBar, Handler handler) {
        super(handler);
        this.mode = 1;
        this.target = mediaSeekBar;
    }

    public VolumeObserver(ToggleHost toggleHost) {
        // new Handler() binds to the calling thread's Looper, so this constructor needs a thread
        // that has one.
        super(new Handler());
        this.mode = 0;
        // The weak reference lets the host be collected while the observer is still registered;
        // onChange then does nothing.
        this.target = new WeakReference(toggleHost);
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        switch (this.mode) {
            case 0:
                super.onChange(selfChange);
                ToggleHost toggleHost = (ToggleHost) ((WeakReference) this.target).get();
                if (toggleHost != null) {
                    int state = toggleHost.getRotationMode();
                    // Only rotation modes 0 and 1 change the icon; any other value is ignored.
                    if (state != 0) {
                        if (state == 1) {
                            toggleHost.updateIcon(1);
                            return;
                        }
                        return;
                    }
                    toggleHost.updateIcon(0);
                    return;
                }
                return;
            default:
                MediaSeekBar mediaSeekBar = (MediaSeekBar) this.target;
                // Stream 3 is AudioManager.STREAM_MUSIC, so the bar's progress follows the music
                // volume.
                mediaSeekBar.seekBar.setProgress(mediaSeekBar.audioManager.getStreamVolume(3));
                return;
        }
    }
}
