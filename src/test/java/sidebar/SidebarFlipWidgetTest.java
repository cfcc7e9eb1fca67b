/*
 * Checks the sidebar's FlipWidget: a rightward drag on the launcher's decor view opens the
 * sidebar, and a depth-first search finds the widget in the sidebar layout. Its pager is scrolled
 * to the third of its three pages, and the ClockWidget there must be shown with four offset
 * labels, each made of a number and "Hour".
 */
package sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevia.launcher.HomeScreenHost;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.sidebar.widget.ClockWidget;
import app.sidebar.widget.FlipWidget;

/** The sidebar's flip widget: weather, calendar and the four-time-zone clock on pages of their own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SidebarFlipWidgetTest {
    @Test
    public void theSidebarSwipeShowsTheFlipWidgetWhoseClockPageLabelsItsFourTimeZones() throws Exception {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();

        // A finger drags the desktop to the right.
        View screen = launcher.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        float y = screen.getHeight() / 2f;
        // The finger goes down at x 20, moves 25 px every 16 ms over ten steps to x 270, and lifts
        // at 176 ms: 250 px to the right.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, 20 + i * 25, y, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 176, MotionEvent.ACTION_UP, 270, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The sliding menu counts as showing only after the looper has run the settle work that
        // follows the lift.
        assertTrue(launcher.getSlidingMenu().isMenuShowing());

        FlipWidget flip = find(launcher.findViewById(R.id.sidebar_layout), FlipWidget.class);
        assertEquals(3, flip.pages.size());
        // Index 2 is the third page, which the next lines treat as the ClockWidget.
        flip.pager.smoothScrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ClockWidget clock = (ClockWidget) flip.pages.get(2);
        assertTrue(clock.isShown());
        for (int id : new int[] {R.id.ios_clock_offset_tv1, R.id.ios_clock_offset_tv2, R.id.ios_clock_offset_tv3, R.id.ios_clock_offset_tv4}) {
            // The pattern takes an optional sign, whole digits and then "Hour", such as "+8Hour",
            // "-5Hour" or "0Hour"; a fraction such as "5.5Hour" fails.
            assertTrue(((TextView) clock.findViewById(id)).getText().toString().matches("[+-]?\\d+Hour"));
        }
    }

    /**
     * Depth-first and pre-order: the view itself is tested first, then each child's subtree in
     * child order, and the first match wins.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // For a view that is not a ViewGroup, the loop condition is false at once, so leaves end
        // the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // Null means no view of the type was found anywhere under this view.
        return null;
    }
}
