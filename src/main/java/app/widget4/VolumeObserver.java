/*
 * Keeps a RingtoneSeekBar's slider in step with a system volume: on each content change it reads
 * the volume of stream type 2 from the bar's AudioManager and sets it as the progress. Callbacks
 * run on the Handler passed in.
 */
package app.widget4;

import android.database.ContentObserver;
import android.os.Handler;

import com.jallevia.switchwidget.util.RingtoneSeekBar;

public final class VolumeObserver extends ContentObserver {

  public final RingtoneSeekBar seekBar;

  public VolumeObserver(RingtoneSeekBar bar, Handler handler) {
    super(handler);
    seekBar = bar;
  }

  @Override
  public final void onChange(boolean selfChange) {
    RingtoneSeekBar bar = seekBar;
    int currentVolume = bar.audioManager.getStreamVolume(2);
    // The raw volume step is used as progress, with no scaling.
    bar.seekBar.setProgress(currentVolume);
  }

}
