package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.jallevia.launcher.hide.HideAppsShowActivity;
import com.jallevia.launcher.locker.LockPatternView;
import com.model.x.launcher.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import prefs.PrefsManager;

/** The user's steps on the settings and privacy screens: taps, dialogs, patterns. */
final class SettingsSteps {
    private SettingsSteps() {
    }

    /** Runs the main thread until idle, and lets the settings that PrefsManager writes land. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(PrefsManager.getInstance(RuntimeEnvironment.getApplication()).handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        // This takes the application's next started intent off its queue, so each start can be
        // read only once. It returns null when nothing is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Brings up the activity that the last step started, as the system would. */
    static <T extends Activity> T startedActivity(Class<T> type) {
        Intent started = nextStarted();
        // This fails on the class name before building, if the last step started some other
        // screen.
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return activity;
    }

    /** Taps the row key of the screen in (the main screen or one of its sub-screens). */
    static void tap(PreferenceActivity activity, PreferenceScreen in, String key) throws Exception {
        Preference row = activity.findPreference(key);
        // performClick(PreferenceScreen) is looked up by reflection because it isn't called
        // directly here. It is given the screen holding the row, so the tap takes the path a list
        // tap would.
        Preference.class.getMethod("performClick", PreferenceScreen.class).invoke(row, in);
        idle();
    }

    static AlertDialog dialog() {
        // This is the latest dialog of any kind. The cast fails if that dialog isn't an androidx
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm(AlertDialog dialog) {
        // The positive button is the one that saves. The idle that follows lets the saved value
        // land before callers read it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Hands the finished child's result to the activity that started it for a result. */
    static void returnTo(Activity caller, Activity child) {
        // The first idle lets the child finish and set its result. The child's own intent is used
        // as the request it answers.
        idle();
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** In the app picker that the last step started, ticks the apps with these titles and is done. */
    static ChoseAppsActivity chooseApps(String... titles) {
        ChoseAppsActivity picker = startedActivity(ChoseAppsActivity.class);
        ListView list = picker.findViewById(R.id.chose_apps_list);
        for (String title : titles) {
            // Each title is searched from the top. A title the list doesn't hold runs past the
            // adapter's end and throws.
            int position = 0;
            while (!title.equals(String.valueOf(((AppInfo) list.getAdapter().getItem(position)).title))) {
                position++;
            }
            // The position doubles as the row id.
            list.performItemClick(null, position, position);
        }
        picker.findViewById(R.id.chose_apps_done).performClick();
        return picker;
    }

    /** The titles that the hidden apps screen shows. */
    static String shownApps(HideAppsShowActivity screen) {
        ArrayList<String> titles = new ArrayList<>();
        // The private field mShowApps is read by reflection. The output keeps its order.
        ArrayList<AppInfo> apps = ReflectionHelpers.getField(screen.findViewById(R.id.hide_app_viewgroup), "mShowApps");
        for (AppInfo app : apps) {
            titles.add(String.valueOf(app.title));
        }
        // This is ArrayList.toString, for example "[Calendar, Clock]", and "[]" when nothing is
        // hidden.
        return titles.toString();
    }

    /** Draws a pattern on the lock screen's grid, its dots numbered 1 to 9 row by row. */
    static void drawPattern(Activity lockScreen, String dots) {
        LockPatternView view = lockScreen.findViewById(R.id.unlockPattern);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length(); i++) {
            // Characters '1' to '9' become 0 to 8, so the column is dot % 3 and the row is dot /
            // 3.
            int dot = dots.charAt(i) - '1';
            // Each dot sits at the center of its third of the padded area. With width 300 and no
            // padding, '6' (dot 5, column 2) gives x = 300 × 2.5 / 3 = 250.
            float x = view.getPaddingLeft() + (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) * (dot % 3 + 0.5f) / 3;
            float y = view.getPaddingTop() + (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) * (dot / 3 + 0.5f) / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Every event shares one timestamp.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            // The up event goes at the last dot. A one-dot pattern is just a down and then an up.
            if (i == dots.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle();
    }
}
