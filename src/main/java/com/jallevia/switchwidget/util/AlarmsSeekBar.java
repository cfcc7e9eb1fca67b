/*
 * Shows a single SeekBar that starts at the current alarm-stream volume; the listener applies
 * changes.
 */
package com.jallevia.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import app.ui.ProgressChangeListener;

/** Volume slider for the alarm stream; ProgressChangeListener (default kind) applies a change. */
public class AlarmsSeekBar extends FrameLayout {
    public AudioManager audioManager;
    public SeekBar volumeBar;

    public AlarmsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeBar = new SeekBar(context);
        // The maximum is the stream's maximum volume, so each progress step is one volume step.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        volumeBar.setOnSeekBarChangeListener(new ProgressChangeListener(this, 6));
        addView(volumeBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
