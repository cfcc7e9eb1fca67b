/*
 * Checks that desktop gestures follow what the gesture settings chose. A chooser activity is built
 * with a preference key, one row is clicked, and the next touch on the workspace is expected to
 * start the matching activity. An unset double tap opens the gesture settings, action 3 opens
 * launcher settings, and action 7 starts a shortcut another app made. The menu key opens a
 * settings chooser that leads on to the gestures. The helpers build raw touch sequences, and
 * started() reads activity starts from the Robolectric queue one at a time.
 */
package com.jallevia.launcher;

import static com.jallevia.launcher.HomeScreenTouches.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jallevia.launcher.gesture.AppChooserActivity;
import com.jallevia.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Desktop gestures (B8) and the settings chooser of the menu key (B13): a gesture with no action
 * opens the gesture settings; what is chosen there works at the next touch; a gesture can start a
 * shortcut.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeGestureTest {
    @Test
    public void gesturesRunWhatTheSettingsChoseAndTheMenuKeyOpensTheSettingsChooser() throws Exception {
        Launcher launcher = HomeScreenTouches.start(0);
        Workspace workspace = launcher.getWorkspace();
        doubleTap(workspace);
        // Before any choice is saved, a double tap leads to the gesture settings, not to an
        // action.
        assertEquals(GestureAndButtonsPrefActivity.class.getName(), started(launcher).getComponent().getClassName());

        // Double tap opens the launcher settings (action 3), without the launcher starting over.
        choose("pref_guesture_desktop_double_tap", 3);
        // A later touch must read the choice that choose() just stored, with no restart of the
        // launcher in between.
        doubleTap(workspace);
        assertEquals(LauncherSetting.class.getName(), started(launcher).getComponent().getClassName());

        // Pinching out starts a shortcut another app made.
        ActivityController<AppChooserActivity> chooser = choose("pref_guesture_pinch_out", 7);
        ShadowActivity shadowChooser = shadowOf(chooser.get());
        // The chooser first asks which app makes the shortcut. The reply stands in for the picker
        // and names a create-shortcut activity.
        ShadowActivity.IntentForResult pick = shadowChooser.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.intent.getAction());
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("com.example.notes", "com.example.notes.NewNote");
        shadowChooser.receiveResult(pick.intent, Activity.RESULT_OK, create);
        Intent note = new Intent(Intent.ACTION_VIEW).setClassName("com.example.notes", "com.example.notes.NotesActivity");
        // The chooser then starts that create-shortcut intent for a result. The reply carries the
        // shortcut's launch intent and name, which is what the pinch must start.
        shadowChooser.receiveResult(shadowChooser.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, note).putExtra(Intent.EXTRA_SHORTCUT_NAME, "New note"));
        HomeScreenTouches.settle();
        // Drops starts left queued by the chooser steps, so the next started() reads only what the
        // pinch starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        pinchOut(workspace);
        assertEquals("com.example.notes.NotesActivity", started(launcher).getComponent().getClassName());

        // The menu key opens the settings chooser over the blurred desktop; it leads on to the gestures.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(launcher).getNextStartedActivityForResult();
        // The request code ties the chooser's result back to the launcher's settings-choice
        // handling.
        assertEquals(Launcher.REQUEST_SETTING_CHOOSE, settings.requestCode);
        SettingChooseActivity choose = Robolectric.buildActivity(SettingChooseActivity.class, settings.intent).setup().get();
        choose.findViewById(R.id.setting_choose_gesture).performClick();
        assertEquals(GestureAndButtonsPrefActivity.class.getName(), started(choose).getComponent().getClassName());
    }

    /**
     * Choice 8 makes a double tap enter edit mode. A single tap at the same point must be enough
     * to leave it.
     */
    @Test
    public void doubleTapToEditTheDesktopStaysInEditModeUntilTheNextTap() throws Exception {
        Launcher launcher = HomeScreenTouches.start(0);
        Workspace workspace = launcher.getWorkspace();
        choose("pref_guesture_desktop_double_tap", 8);
        doubleTap(workspace);
        assertTrue(workspace.isInOverviewMode());
        float[] at = {workspace.getWidth() / 2f, workspace.getHeight() * 0.9f};
        HomeScreenTouches.touch(workspace, at, MotionEvent.ACTION_DOWN);
        HomeScreenTouches.touch(workspace, at, MotionEvent.ACTION_UP);
        assertFalse(workspace.isInOverviewMode());
    }

    /**
     * Each call removes one start from the queue, so two calls in a row read two different starts.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The gesture settings' chooser for key, with the action at position picked. */
    private static ActivityController<AppChooserActivity> choose(String key, int position) throws InterruptedException {
        // The key in extra_type selects which gesture the choice is saved for.
        ActivityController<AppChooserActivity> chooser = Robolectric.buildActivity(AppChooserActivity.class,
                new Intent().putExtra("extra_type", key)).setup();
        ListView list = chooser.get().findViewById(R.id.app_chooser_list);
        // The position is used as the child index, the position and the id alike. This works only
        // while that row is laid out as the list's child at the same index.
        list.performItemClick(list.getChildAt(position), position, position);
        // Lets the click's work finish before the caller touches the workspace.
        HomeScreenTouches.settle();
        return chooser;
    }

    private static void doubleTap(View view) {
        // Both taps share this down time. The events land at t, t+50, t+100 and t+150, so the
        // second tap starts 50 ms after the first one ends.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The taps fall at the horizontal centre, 90% of the way down the view.
        float y = view.getHeight() * 0.9f;
        for (int tap = 0; tap < 2; tap++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + tap * 100, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + tap * 100 + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        idle();
    }

    /** Two fingers down close together, then apart. */
    private static void pinchOut(View view) {
        long t = SystemClock.uptimeMillis();
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 1, cx, cy, 0));
        // Shifting by ACTION_POINTER_INDEX_SHIFT puts pointer index 1 in the action, so the second
        // finger is the one that goes down.
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, 20));
        for (int step = 1; step <= 5; step++) {
            // At step 5 the spread is 20 + 5 × 60 = 320, which puts the fingers at cx − 160 and cx
            // + 160.
            view.dispatchTouchEvent(event(t + step * 20, MotionEvent.ACTION_MOVE, 2, cx, cy, 20 + step * 60));
        }
        view.dispatchTouchEvent(event(t + 150, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, 320));
        // The final up has one pointer, and event() places it at cx − 160, where the first finger
        // was.
        view.dispatchTouchEvent(event(t + 160, MotionEvent.ACTION_UP, 1, cx, cy, 320));
        idle();
    }

    /** Pointers spread apart horizontally by spread around (cx, cy). */
    private static MotionEvent event(long down, int action, int pointers, float cx, float cy, float spread) {
        // The down argument becomes the event's down time, while the event time is read from the
        // clock on each call.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits spread/2 left of the centre and every other pointer spread/2 right.
            // Both share cy, so the spread is the whole distance between two fingers.
            coords[i].x = cx + (i == 0 ? -spread / 2 : spread / 2);
            coords[i].y = cy;
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, pointers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
