/*
 * A slider that shows and sets the ringer stream volume. Its layout and slider setup work the same
 * way as the music slider. In addition, it registers volumeReceiver on the context for
 * ringer-mode-change broadcasts. A VolumeObserver on the volume_ring setting is registered at
 * construction, registered again on each attach and removed on each detach.
 */
package com.jallevia.switchwidget.util;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.effect.ActionReceiver;

import com.model.x.launcher.R;
import com.jallevia.launcher.data.UserFonts;

import app.controlcenter.toggle.SeekBarListener;

import app.widget4.VolumeObserver;

public class RingtoneSeekBar extends FrameLayout {

    public AudioManager audioManager;
    public SeekBar seekBar;
    public final SeekBarListener seekListener = new SeekBarListener(this, 8);
    public final ActionReceiver volumeReceiver = new ActionReceiver(this, 9);
    /**
     * The Handler takes the constructing thread's Looper, so the observer's onChange runs on that
     * thread, normally the UI thread.
     */
    public final VolumeObserver volumeObserver = new VolumeObserver(this, new Handler());

    public RingtoneSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RingtoneSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public static Toast toast;
    /**
     * audioManager has to be fetched before the stream range is read, and inflation has to finish
     * before the child lookups.
     */
    public final void initView() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater.from(getContext()).inflate(R.layout.switchwidget_ringtoneseekbar, this, true);
        /*
         * 最小范围
         */
        ImageView icon_volumChange_lowl = (ImageView) this.findViewById(R.id.icon_lowl);
        icon_volumChange_lowl.setImageResource(R.drawable.switcher_volumn_ring_min);
        /*
         * 设置标题
         */
        TextView title = (TextView) this.findViewById(R.id.title);
        title.setText(R.string.switch_seekbar_ringtone);
        final Typeface switch_font = UserFonts.getTypefaceFromPref(
                getContext());
        if (switch_font != null) {
            title.setTypeface(switch_font, UserFonts.getTypefaceStyleFromPref(
                    getContext()));
        }
        title.setTextColor(getContext().getResources().getColor(android.R.color.white));

        /*
         * 拖动条
         */
        seekBar = (SeekBar) this.findViewById(R.id.seekbar);
        //获取最大铃声音量
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        // The slider's range matches the ring stream, e.g. a ring maximum of 7 gives seven steps
        // above zero.
        seekBar.setMax(streamMaxVolume);
        //获取当前音量
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        seekBar.setProgress(streamVolume);
        // The listener is attached only after the initial progress is set, so that programmatic
        // update never reaches seekListener.
        seekBar.setOnSeekBarChangeListener(seekListener);
        /*
         * 注册广播接收铃声模式变化的通知
         */
        IntentFilter filter = new IntentFilter();
        // This string equals AudioManager.RINGER_MODE_CHANGED_ACTION, the system broadcast sent
        // when the ringer mode changes between normal, vibrate and silent.
        filter.addAction("android.media.RINGER_MODE_CHANGED");
        // The receiver is registered as exported; the
        // receiver stays registered for the lifetime of the context, the observer while attached.
        if (Build.VERSION.SDK_INT >= 26) getContext().registerReceiver(volumeReceiver, filter, Context.RECEIVER_EXPORTED);
        else getContext().registerReceiver(volumeReceiver, filter);
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_ring"), true,
                volumeObserver);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This observer is already registered from initView, so unregistering it first keeps the
        // first attach from registering it twice.
        getContext().getContentResolver().unregisterContentObserver(volumeObserver);
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_ring"), true,
                volumeObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().getContentResolver().unregisterContentObserver(volumeObserver);
        super.onDetachedFromWindow();
    }
}
