/*
 * Checks that the sidebar's suggestions open the launcher's settings and start another app. A
 * calendar activity is registered in the shadow package manager before the launcher starts. The
 * sidebar is shown, and the test waits for the SuggestWidget to report loaded. tap finds an entry
 * by title among primaryItems and clicks the row at the same position in the suggestion_one list.
 * The component of the next started activity then shows what each tap opened.
 */
package sidebar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.HomeScreenHost;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.sidebar.widget.SuggestWidget;

/** The sidebar's suggestions: the launcher's own screens and the phone's apps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SidebarShortcutsTest {
    @Test
    public void theSuggestionsOpenTheSettingsAndStartTheApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingData.setIsFirstRunWelcome(app, false);
        HomeScreenHost.installApps();
        // The phone's calendar app says it is one.
        IntentFilter calendar = new IntentFilter(Intent.ACTION_MAIN);
        // The CATEGORY_APP_CALENDAR and CATEGORY_DEFAULT filter is added before startHome, so the
        // calendar app is present when the suggestions are built.
        calendar.addCategory(Intent.CATEGORY_APP_CALENDAR);
        calendar.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.android.calendar", "com.android.calendar.AllInOneActivity"), calendar);
        Launcher launcher = HomeScreenHost.startHome();
        launcher.showMenu();
        SuggestWidget suggestions = launcher.findViewById(R.id.suggest_content);
        // Up to fifty rounds of one second of looper time plus 20 ms of real sleep each, ending as
        // soon as the widget reports loaded.
        for (int i = 0; i < 50 && !suggestions.loaded; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        // One more idle after loading lets the list bind its rows before they are looked up by
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The launcher's own settings entry is found by its string resource and starts
        // LauncherSetting.
        tap(suggestions, app.getString(R.string.launcher_setting));
        assertEquals(LauncherSetting.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The registered app is listed as "Calendar", and its tap starts an activity of
        // com.android.calendar.
        tap(suggestions, "Calendar");
        assertEquals("com.android.calendar", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * An entry's position in primaryItems is used as its adapter position in the list; titles go
     * through String.valueOf, so a null title is compared as "null".
     */
    private static void tap(SuggestWidget suggestions, String title) {
        RecyclerView list = suggestions.findViewById(R.id.suggestion_one);
        for (int i = 0; i < suggestions.primaryItems.size(); i++) {
            if (title.equals(String.valueOf(suggestions.primaryItems.get(i).info.title))) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing title fails with the number of suggestions shown, which helps tell an empty
        // list from a wrong title.
        throw new AssertionError(title + " is not suggested: " + suggestions.primaryItems.size());
    }
}
