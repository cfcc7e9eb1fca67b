/*
 * Starts the server through StandInServer, then the home screen. It checks that the Prime ad
 * manager is the static instance and that its reward slot began loading. It then opens edit mode
 * and taps the themes button. The started intent must target SimpleStoreActivity on the THEME tab,
 * with a desktop bitmap already set. The store is built from that intent, and its list is polled
 * until the server's themes arrive.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads2.PrimeManager;

import com.model.x.launcher.R;
import com.welrovan.theme.store.SimpleStoreActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** The launcher's way into the theme store, and the ads it sets up at its start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeStoreEntryTest {
    @Test
    public void theLauncherSetsUpItsAdsAndItsThemesButtonOpensTheStoreOnTheServersThemes() throws Exception {
        StandInServer.start();
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        // The Prime ad slots exist and were asked for their first ads.
        PrimeManager ads = PrimeManager.getInstance(launcher);
        // getInstance returns the static field rather than a new manager.
        assertTrue(ads == PrimeManager.mPrimeManager);
        // A start time above zero shows that a load was requested for the reward slot.
        assertTrue(ads.beans.get("reward").loadStartTime > 0);

        // true animates the change; idleFor then runs a second of looper time so the panel is in
        // place before the tap.
        launcher.getWorkspace().enterOverviewMode(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The themes button of the edit mode's panel.
        launcher.findViewById(R.id.kk_settings_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Read from the application's shadow.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("THEME", store.getStringExtra("EXTRA_TAB"));
        // The store draws over the desktop as the user left it.
        assertNotNull(SimpleStoreActivity.sharedBitmap);

        SimpleStoreActivity activity = Robolectric.buildActivity(SimpleStoreActivity.class, store).setup().get();
        RecyclerView feed = activity.findViewById(R.id.list);
        // The feed fills from the server in the background, so the loop sleeps 50 ms between
        // looper idles for up to 10 seconds of wall time.
        long end = System.currentTimeMillis() + 10_000;
        while (feed.getChildCount() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The latest themes, then "More".
        Set<String> shown = new HashSet<>();
        // Only the first two children are theme cards; a set is used because their order is not
        // checked.
        for (int i = 0; i < 2; i++) {
            shown.add(String.valueOf(((TextView) feed.getChildAt(i).findViewById(R.id.theme_name)).getText()));
        }
        assertEquals(Set.of("com.welrovan.theme.Sunset", "com.welrovan.theme.Forest"), shown);
        // The two themes plus the More row.
        assertEquals(3, feed.getChildCount());
    }
}
