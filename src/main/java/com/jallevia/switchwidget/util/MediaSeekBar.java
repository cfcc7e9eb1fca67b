/*
 * A slider that shows and sets the music stream volume. initView inflates the shared seekbar
 * layout, sets the media icon, title and the user's preferred typeface, sizes the SeekBar to the
 * STREAM_MUSIC range and hands drag events to seekListener. A VolumeObserver watches the
 * volume_music system setting. It is registered during construction, registered again on each
 * attach and dropped on each detach, so the content observer is held only while the view is in a
 * window.
 */
package com.jallevia.switchwidget.util;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.jallevia.launcher.data.UserFonts;

import app.lightsettings.VolumeSeekListener;

import app.system.VolumeObserver;

public class MediaSeekBar extends FrameLayout {

    public AudioManager audioManager;
    public SeekBar seekBar;
    public final VolumeSeekListener seekListener = new VolumeSeekListener(this, 1);
    /**
     * new Handler() binds to the Looper of the thread running the constructor, normally the UI
     * thread, so the observer's change callbacks are delivered there.
     */
    public final VolumeObserver volumeObserver = new VolumeObserver(this, new Handler());

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MediaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Order matters here: audioManager must exist before the stream range is read, and the layout
     * must be inflated before any findViewById call can find its children.
     */
    public final void initView() {

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // With attachToRoot true, the layout's views become children of this FrameLayout, which is
        // why the lookups below search this view.
        LayoutInflater.from(getContext()).inflate(R.layout.switchwidget_ringtoneseekbar, this, true);
        /*
         * 最小范围
         */
        ImageView icon_volumChange = (ImageView) this.findViewById(R.id.icon_lowl);

        icon_volumChange.setImageResource(R.drawable.switcher_volumn_media_min);
        /*
         * 设置标题
         */
        TextView title = (TextView) this.findViewById(R.id.title);
        title.setText(R.string.switch_seekbar_media);
        final Typeface switch_font = UserFonts.getTypefaceFromPref(
                getContext());
        // A null typeface from the preferences leaves the font set by the layout.
        if (switch_font != null) {
            title.setTypeface(switch_font, UserFonts.getTypefaceStyleFromPref(
                    getContext()));
        }
        title.setTextColor(getContext().getResources().getColor(android.R.color.white));

        /*
         * 拖动条
         */
        seekBar = (SeekBar) this.findViewById(R.id.seekbar);
        // 获取最大音乐音量  
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The maximum is set before the progress so the position is measured against the real
        // stream range, e.g. max 15 and current 7 puts the thumb just under halfway.
        seekBar.setMax(streamMaxVolume);
        // 获取当前音量  
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekBar.setProgress(streamVolume);
        // The listener is attached after the initial setProgress, so that programmatic change is
        // never reported to seekListener.
        seekBar.setOnSeekBarChangeListener(seekListener);
        // Watches the system volume_music setting, including descendant URIs, so changes made
        // elsewhere reach the slider; the observer is released when the view leaves its window
        // and registered again when it is attached.
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(
                "volume_music"), true,
                volumeObserver);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered this observer, so unregistering first keeps the
        // first attach from adding the same observer a second time.
        getContext().getContentResolver().unregisterContentObserver(volumeObserver);
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(
                "volume_music"), true,
                volumeObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().getContentResolver().unregisterContentObserver(volumeObserver);
        super.onDetachedFromWindow();
    }

}
