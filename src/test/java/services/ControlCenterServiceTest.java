/*
 * Tests ControlCenterService under Robolectric: before each test, preferences switch the control
 * center on and keep its button shown over full-screen apps, overlays are allowed, and the service
 * is created and given one start command. A horizontal drag dispatched on service.controlButton
 * opens service.controlPanel in its own window. A broadcast named after the package closes the
 * panel. A start command with extra_refresh_data makes the service read its preferences again.
 * Each step is followed by idling the main looper for a second, so posted and delayed work runs
 * before window state is checked.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.welrovan.controlcenter.ControlCenterPanel;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

/** The system-wide control center: the edge button over other apps opens the panel in its own window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlCenterServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ControlCenterService service;

    @Before
    public void startService() {
        // The user turned the control center on, let the launcher draw over other apps, and keeps
        // the button shown over full-screen apps.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_control_center", true)
                .putBoolean("pref_enable_hide_in_fullscreen", false).commit();
        ShadowSettings.setCanDrawOverlays(true);
        // The first start command uses start id 1; later start commands in the tests use 2.
        service = Robolectric.buildService(ControlCenterService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void aSwipeOnTheEdgeButtonOpensThePanelAndOpensItAgainAfterAClose() {
        ControlCenterPanel panel = swipeOpen();
        assertTrue(panel.isShowing);
        // While the panel is showing, the edge button is off its window.
        assertFalse(service.controlButton.isAttachedToWindow());
        // The action is the package name plus a fixed suffix, and setPackage keeps the broadcast
        // inside this app.
        app.sendBroadcast(new Intent(app.getPackageName() + ".service_close_control_center").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(panel.isAttachedToWindow());

        // With no refresh in between, opening again reuses the same panel object.
        assertSame(panel, swipeOpen());
    }

    @Test
    public void theLaunchersRefreshMakesTheNextOpeningBuildTheChangedPanel() {
        ControlCenterPanel panel = swipeOpen();
        app.sendBroadcast(new Intent(app.getPackageName() + ".service_close_control_center").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // What Launcher.getControlCenterData sends when the settings or the colours changed.
        service.onStartCommand(new Intent(app, ControlCenterService.class).putExtra("extra_refresh_data", true), 0, 2);
        // After a refresh, the next opening builds a different panel object.
        assertNotSame(panel, swipeOpen());
    }

    @Test
    public void theButtonMovedToTheHidingTopEdgeTakesNeitherKeyFocusNorOutsideTouches() {
        // Hiding at its default, and the button placed at the screen's top, where it hides itself.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("pref_enable_hide_in_fullscreen").commit();
        app.getSharedPreferences("pref_control_center_prefernce", 0).edit().putInt("pref_control_center_button_y_progress", 0).commit();
        // The refresh makes the service read both changed preferences and place the button again.
        service.onStartCommand(new Intent(app, ControlCenterService.class).putExtra("extra_refresh_data", true), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();

        // The button's inner layout is hidden while its window remains.
        assertEquals(View.GONE, service.controlButton.buttonLayout.getVisibility());
        int flags = ((WindowManager.LayoutParams) service.controlButton.getLayoutParams()).flags;
        // FLAG_NOT_FOCUSABLE keeps key input away from the button's window, and
        // FLAG_NOT_TOUCH_MODAL lets touches outside it reach the windows behind.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0);
    }

    /** A horizontal swipe on the edge button, as a finger does it. */
    private ControlCenterPanel swipeOpen() {
        // The first idle lets the button be laid out, since the touch points below come from its
        // width and height.
        shadowOf(Looper.getMainLooper()).idle();
        View button = service.controlButton;
        long now = SystemClock.uptimeMillis();
        float y = button.getHeight() / 2f;
        // The finger lands 2 px inside the right edge and moves to 100 px from it, a 98 px
        // leftward drag over 100 ms; for a 120 px button, x goes from 118 to 20.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, button.getWidth() - 2, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, button.getWidth() - 100, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, button.getWidth() - 100, y, 0));
        // The opening runs after the gesture, so the looper is idled before the panel's window is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(service.controlPanel.isAttachedToWindow());
        return service.controlPanel;
    }
}
