/*
 * Drives the control center's volume and brightness bars and its music player through a running
 * launcher. The test first installs a package labelled Music with a media-button receiver, grants
 * notification access and binds the listener service. Only then does it start home, so the
 * launcher sees all of it from the start. The panel is reached by broadcast through open(), and
 * the bars through drag(), which replays a touch gesture on a bar.
 */
package com.welrovan.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jallevia.launcher.HomeScreenHost;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import services.MusicNotificationListenerService;
import settings.AllSupportAudioAppActivity;

/** The control center's small bars and its music player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlCenterMediaTest {
    @Test
    public void theBarsSetVolumeAndBrightnessAndThePlayerShowsTheMusicAppChosenFromIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingData.setIsFirstRunWelcome(app, false);
        HomeScreenHost.installApps();
        PackageInfo music = new PackageInfo();
        music.packageName = "com.example.music";
        music.applicationInfo = new ApplicationInfo();
        music.applicationInfo.packageName = music.packageName;
        music.applicationInfo.nonLocalizedLabel = "Music";
        // Music is the label the player is expected to show once this app is chosen.
        shadowOf(app.getPackageManager()).installPackage(music);
        shadowOf(app.getPackageManager()).setApplicationIcon(music.packageName, new ColorDrawable(Color.RED));
        ComponentName buttons = new ComponentName(music.packageName, "com.example.music.MediaButtons");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(buttons);
        // The receiver for ACTION_MEDIA_BUTTON is what this package offers as a media app; the
        // chooser's first entry is later taken to be it.
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(buttons, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
        // The user has given the launcher notification access, which the player needs.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "com.model.x.launcher/services.MusicNotificationListenerService");
        // The system runs the listener service that the player binds to.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicNotificationListenerService.class),
                Robolectric.buildService(MusicNotificationListenerService.class).create().get().onBind(new Intent()));
        Launcher launcher = HomeScreenHost.startHome();

        ControlCenterPanel panel = open(launcher);
        // Lifting the finger a quarter of the way from the top leaves three quarters of the bar
        // filled, hence the 75 below.
        drag(panel.volumeControlBar, 0.25f);
        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        // With a maximum of 15, for instance, 75 * 15 / 100 = 11.25, which rounds to 11.
        assertEquals(Math.round(75 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100f),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        drag(panel.brightnessControlBar, 0.5f);
        // The bar's midpoint is expected to store 127 as the system brightness.
        assertEquals(127, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        // No player yet: a tap on the player lets the user choose the app, which it then shows.
        assertEquals(app.getString(R.string.music_choose_player), panel.musicControl.playerText.getText().toString());
        panel.musicControl.container.performClick();
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertEquals(AllSupportAudioAppActivity.class.getName(), choose.getComponent().getClassName());
        // Built from the started intent, the chooser gets whatever extras the player sent with it.
        AllSupportAudioAppActivity chooser = Robolectric.buildActivity(AllSupportAudioAppActivity.class, choose).setup().get();
        ListView apps = chooser.findViewById(R.id.audio_app_list);
        apps.performItemClick(null, 0, 0);
        // Finishing the chooser and idling the looper for a second lets the choice reach the
        // player before the panel is opened again.
        chooser.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Music", open(launcher).musicControl.playerText.getText().toString());
    }

    /**
     * Sends the open broadcast only to this app's package, idles the main looper for a second so
     * the receiver and any posted work run, and returns the panel found by id, which is null if
     * none is attached.
     */
    private static ControlCenterPanel open(Launcher launcher) {
        launcher.sendBroadcast(new Intent("com.model.x.launcher.open_control_center").setPackage(launcher.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return launcher.findViewById(R.id.control_center_panel);
    }

    /** Drags a bar from its bottom to the given fraction of its height from the top. */
    private static void drag(View bar, float top) {
        long now = SystemClock.uptimeMillis();
        // The gesture starts on the bar's bottom row, height minus one, so the touch falls inside
        // it; all three events share the down time and are 50 ms apart.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, bar.getHeight() - 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, bar.getHeight() * top, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, bar.getHeight() * top, 0));
    }
}
