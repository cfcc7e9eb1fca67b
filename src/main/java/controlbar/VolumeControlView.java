/*
 * Small media bar of the control center. readLevel scales the DeviceUtils reading for stream
 * argument 4 by 100/255 with integer division, e.g. 255 gives 100. applyLevel maps the level back
 * onto the music stream's steps.
 */
package controlbar;

import android.content.Context;
import android.util.AttributeSet;

import android.media.AudioManager;

import app.device.DeviceUtils;

/**
 * Small media-volume bar of the control center; holding it opens the volume panel.
 */
public final class VolumeControlView extends ControlBarView {
    public VolumeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int readLevel() {
        return DeviceUtils.getStreamVolume(getContext(), 4) * 100 / 255;
    }

    @Override
    public void applyLevel(int level) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // With a maximum of 15, level 50 gives round(7.5) = 8 and level 0 gives 0. Flags 0
        // requests no on-screen volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(level * max / 100f), 0);
    }
}
