/*
 * Alarm bar. readLevel scales the DeviceUtils reading for stream argument 5 by 100/255 in integer
 * math, e.g. 128 gives 50. applyLevel turns a 0 to 100 level into a step of the alarm stream.
 */
package controlbar;

import android.content.Context;
import android.util.AttributeSet;

import android.media.AudioManager;

import app.device.DeviceUtils;

/**
 * Alarm-volume bar of the volume panel.
 */
public final class VolumeAlarmView extends ControlBarView {
    public VolumeAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int readLevel() {
        return DeviceUtils.getStreamVolume(getContext(), 5) * 100 / 255;
    }

    @Override
    public void applyLevel(int level) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        // Takes a rounded share of the maximum, e.g. level 50 with a maximum of 7 gives round(3.5)
        // = 4. Flags 0 requests no on-screen volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, Math.round(level * max / 100f), 0);
    }
}
