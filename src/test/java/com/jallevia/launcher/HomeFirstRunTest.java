package com.jallevia.launcher;

import static com.jallevia.launcher.HomeScreenTouches.idle;
import static com.jallevia.launcher.HomeScreenTouches.item;
import static com.jallevia.launcher.HomeScreenTouches.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.guide.PrimeGuideActivity;
import com.jallevia.launcher.guide.QuickSettingActivity;
import com.jallevia.ripple.layout.RippleView;
import com.model.x.launcher.R;
import com.welrovan.toolboxlib.ToolboxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The first start (A6): terms, most used apps, theme, icon shape and quick settings, then the
 * gesture guide; the desktop's first-use tips and the toolbox folder (B14, B12); the teaching view
 * the settings' user guide asks for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFirstRunTest {
    @Test
    public void theFirstStartGuidesThroughEveryStepAndTheDesktopShowsItsTips() throws Exception {
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        // A tap on "go" ripples, and the terms close once its last frame is drawn.
        RippleView go = launcher.findViewById(R.id.terms_go);
        View window = launcher.getWindow().getDecorView();
        HomeScreenTouches.touch(window, HomeScreenTouches.centre(window, go), MotionEvent.ACTION_DOWN);
        HomeScreenTouches.touch(window, HomeScreenTouches.centre(window, go), MotionEvent.ACTION_UP);
        // Nothing draws the window in this test, so the ripple's frames are drawn here. The 40
        // rounds bound the wait, and a ripple that never ends fails the assertion below.
        Canvas frame = new Canvas(Bitmap.createBitmap(go.getWidth(), go.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40 && launcher.findViewById(R.id.terms_go) != null; i++) {
            go.draw(frame);
            idle();
        }
        assertNull(launcher.findViewById(R.id.terms_go));

        // The most used apps: four are picked.
        ShadowActivity.IntentForResult step = shadowOf(launcher).getNextStartedActivityForResult();
        IOSSelectUsedAppsActivity apps = Robolectric.buildActivity(IOSSelectUsedAppsActivity.class, step.intent).setup().get();
        RecyclerView more = apps.findViewById(R.id.more_apps);
        // Counting starts from the apps already selected, so only the missing ones are clicked.
        // For example, one preselected with a minimum of four clicks children 1 to 3. The list
        // must have that many children laid out.
        for (int i = apps.selectedInfos.size(); i < IOSSelectUsedAppsActivity.mMinSelected; i++) {
            more.getChildAt(i).performClick();
        }
        apps.findViewById(R.id.select_apps_done).performClick();
        // Each step's result goes back to the launcher, which starts the next step; see finish.
        step = finish(launcher, apps, step);

        // Theme, then icon shape.
        assertEquals(PrimeGuideActivity.class.getName(), step.intent.getComponent().getClassName());
        ActivityController<PrimeGuideActivity> guide = Robolectric.buildActivity(PrimeGuideActivity.class, step.intent).setup();
        // Taps "goto" until the icon-shape page is shown. Each round passes 100 ms of looper time
        // and 20 ms of real time, for at most 100 rounds.
        for (int wait = 0; wait < 100 && !(fragment(guide.get()) instanceof com.jallevia.launcher.guide.ThemeIconShapeFragment); wait++) {
            guide.get().findViewById(R.id.theme_select_goto).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The same button on the icon-shape page ends the guide activity.
        guide.get().findViewById(R.id.theme_select_goto).performClick();
        step = finish(launcher, guide.get(), step);

        // Quick settings: the desktop is locked from here on.
        assertEquals(QuickSettingActivity.class.getName(), step.intent.getComponent().getClassName());
        QuickSettingActivity quick = Robolectric.buildActivity(QuickSettingActivity.class, step.intent).setup().get();
        ((CompoundButton) quick.findViewById(R.id.quick_setting_lock_desktop)).setChecked(true);
        quick.findViewById(R.id.quick_setting_done).performClick();
        // Quick settings is the last step started for a result. The gesture guide after it is a
        // view on the launcher itself.
        finish(launcher, quick, step);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_desktop_lock_desktop", false));

        // The guide ends with the home page's gestures, until they are closed.
        View close = launcher.findViewById(R.id.gesture_guide_close);
        assertNotNull(close);
        close.performClick();
        assertNull(launcher.findViewById(R.id.gesture_guide_close));

        // The tips of the first desktop: the add-icon shortcut opens the edit mode, the toolbox tip
        // opens the toolbox folder, whose entry opens the toolbox.
        ViewGroup first = page(launcher, 0);
        assertNotNull(first.findViewById(R.id.desktop_toolbox_tip));
        // "Add icon" opens edit mode, and back leaves it before the toolbox tip is tapped.
        item(first, "Add icon").performClick();
        assertTrue(launcher.getWorkspace().isInOverviewMode());
        launcher.onBackPressed();
        first.findViewById(R.id.desktop_toolbox_tip).performClick();
        idle();
        Folder toolbox = launcher.getWorkspace().getOpenFolder();
        assertEquals("Toolbox", String.valueOf(toolbox.mInfo.title));
        // Once used, the toolbox tip is gone from the page.
        assertNull(first.findViewById(R.id.desktop_toolbox_tip));
        toolbox.getItemsInReadingOrder().get(0).performClick();
        idle();
        assertEquals(ToolboxActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // The settings' user guide hands over to the desktop, which teaches its gestures.
        Robolectric.buildActivity(LauncherSettingUserGuideActivity.class).setup();
        HomeScreenTouches.settle();
        // The teaching view is only expected after the launcher is paused and resumed, as when the
        // user guide's screen returns to it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(launcher);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(launcher);
        idle();
        assertNotNull(launcher.mTeachView);
    }

    /** The step's activity finishes with its result, and the launcher gets it: the next step. */
    private static ShadowActivity.IntentForResult finish(Launcher launcher, Activity activity, ShadowActivity.IntentForResult step) {
        // Idles first so the click's posted work can finish the activity. The result is then
        // passed by hand, and the second idle lets the launcher start its next step.
        idle();
        assertTrue(activity.isFinishing());
        shadowOf(launcher).receiveResult(step.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        idle();
        // This is null when no further step was started for a result.
        return shadowOf(launcher).getNextStartedActivityForResult();
    }

    /**
     * The guide's current page, or null before any fragment is added.
     */
    private static Object fragment(PrimeGuideActivity guide) {
        return guide.getSupportFragmentManager().findFragmentById(R.id.prime_guide_container);
    }
}
