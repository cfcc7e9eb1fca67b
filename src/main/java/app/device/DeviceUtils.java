package app.device;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import com.umeng.analytics.MobclickAgent;

/**
 * Reads the device values the control center shows. Volumes come back on a 0 to 255 scale, like
 * the raw screen brightness, so the panel can scale every bar the same way.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * which picks the stream the way the panel's bars are laid out: 3 ringtone, 4 media, 5 alarm.
     */
    public static int getStreamVolume(Context context, int which) {
        int stream;
        switch (which) {
            // Any which other than 3 or 5, including 4, reads the media stream.
            case 3:
                stream = AudioManager.STREAM_RING;
                break;
            case 5:
                stream = AudioManager.STREAM_ALARM;
                break;
            default:
                stream = AudioManager.STREAM_MUSIC;
                break;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(stream);
        // Scales to 0..255 with integer division, e.g. 7 of 15 gives 7 * 255 / 15 = 119; a stream
        // with no range reports 0.
        return max <= 0 ? 0 : audioManager.getStreamVolume(stream) * 255 / max;
    }

    public static int getMusicVolume(Context context) {
        return getStreamVolume(context, 4);
    }

    /** Sets the music volume from a 0 to 255 value. */
    public static void setMusicVolume(Context context, int value) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Inverse scale, rounded: 128 with a max of 15 gives round(7.53) = 8. Flags 0 show no
        // volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(value * max / 255f), 0);
    }

    /** The raw screen brightness, 0 to 255; 255 when it cannot be read. */
    public static int getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void logEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }
}
