package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import app.store.feed.DialogAdCallback;
import app.store.feed.DownloadButtonClickListener;
import app.theme2.ThemeInfo;
import app.util.ActivityUtil;

import com.model.x.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The classic store (the new store's "More", the sidebar and settings open it by
 * KKStoreTabHostActivity.launchTab) on the stand-in server's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabContentHost.class, TabContentHost.RealTabHost.class, TabContentHost.RealTabSpec.class,
        TabContentHost.RealTabActivity.class, TabContentHost.RealActivityGroup.class})
public class ClassicStoreTest {
    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        // The store keeps its folder in a static; each test's phone has its own storage.
        KKStoreTabHostActivity.storageDir = null;
    }

    @Test
    public void theStoreShowsItsFourTabsAndTheBottomButtonsSwitchThem() throws Exception {
        KKStoreTabHostActivity host = openStore("THEME");
        assertTrue(current(host) instanceof ThemeTabActivity);
        host.findViewById(R.id.wallpaper_tab).performClick();
        assertTrue(current(host) instanceof WallpaperTabActivity);
        host.findViewById(R.id.live_wallpaper_tab).performClick();
        assertTrue(current(host) instanceof LiveWallpaperActivity);
        host.findViewById(R.id.mine_tab).performClick();
        assertTrue(current(host) instanceof MineTabActivity);
    }

    @Test
    public void latestShowsTheLatestThemesAndACategoryOnlyItsOwn() throws Exception {
        ThemeTabActivity themes = (ThemeTabActivity) current(openStore("THEME"));
        waitFor(() -> themes.latestView.gridView.getChildCount() == 2);
        // Newest first.
        assertEquals(List.of("Forest", "Sunset"), names(themes.latestView.themes));

        themes.selectPage(1);
        GridView categories = themes.categoryView.gridView;
        assertEquals("Cool", ((TextView) categories.getChildAt(0).findViewById(R.id.theme_category_name)).getText());
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        ThemeEachCategoryActivity cool = next(ThemeEachCategoryActivity.class);
        assertEquals(List.of("Ocean"), names(cool.themes));
        assertEquals("Ocean", ((TextView) cool.gridView.getChildAt(0).findViewById(R.id.theme_name)).getText());
    }

    @Test
    public void aFreeThemeDownloadsUnzipsAndLeavesTheOnlineList() throws Exception {
        ThemeEachCategoryActivity simple = openCategory(2);
        assertEquals(List.of("Pebble"), names(simple.themes));
        ThemeDownloadActivity download = openTheme(simple);
        download.downloadButton.performClick();
        waitFor(() -> new File(ActivityUtil.themeDir, "Pebble/wallpaper.jpg").isFile());
        // Installed, the theme leaves its category's online list.
        waitFor(() -> simple.themes.isEmpty());
        assertEquals(2, download.downloadButton.state);
    }

    @Test
    public void aPrimeThemeOpensThePrimeScreenUntilTheUserHasPrime() throws Exception {
        ThemeDownloadActivity ocean = openTheme(openCategory(0));
        ocean.downloadButton.performClick();
        Intent prime = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.welrovan.PrimeActivity", prime.getAction());
        assertEquals(0, ocean.downloadButton.state);
        assertFalse(new File(ActivityUtil.themeDir, "Ocean.zip").exists());

        KKStoreTabHostActivity.setPrimeUser(ocean);
        ocean.downloadButton.performClick();
        waitFor(() -> new File(ActivityUtil.themeDir, "Ocean/wallpaper.jpg").isFile());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theRewardOfTheRewardedAdUnlocksAPrimeThemesDownload() throws Exception {
        ThemeDownloadActivity ocean = openTheme(openCategory(0));
        // No ad is loaded here, so the reward comes as the ad SDK would call back.
        new DialogAdCallback(new DownloadButtonClickListener(ocean, ocean.getApplication(), null, null)).onAdReward();
        ocean.downloadButton.performClick();
        waitFor(() -> new File(ActivityUtil.themeDir, "Ocean/wallpaper.jpg").isFile());
        assertFalse(KKStoreTabHostActivity.isPrimeUser(ocean));
    }

    @Test
    public void aFailedDownloadInstallsNothing() throws Exception {
        ThemeEachCategoryActivity simple = openCategory(2);
        ThemeInfo pebble = (ThemeInfo) simple.themes.get(0);
        pebble.zipUrl = StandInServer.start().address() + "files.example/gone/Pebble.zip";
        Intent intent = new Intent(simple, ThemeDownloadActivity.class).putExtra("theme_data", pebble);
        ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class, intent).setup().get();
        download.downloadButton.performClick();
        waitFor(() -> download.downloadButton.state == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(ActivityUtil.themeDir, "Pebble").exists());
        simple.loadThemes();
        assertEquals(List.of("Pebble"), names(simple.themes));
    }

    private static ThemeEachCategoryActivity openCategory(int position) throws Exception {
        ThemeTabActivity themes = (ThemeTabActivity) current(openStore("THEME"));
        themes.selectPage(1);
        GridView categories = themes.categoryView.gridView;
        categories.performItemClick(categories.getChildAt(position), position, position);
        return next(ThemeEachCategoryActivity.class);
    }

    private static ThemeDownloadActivity openTheme(ThemeEachCategoryActivity category) {
        category.gridView.getChildAt(0).findViewById(R.id.image_view).performClick();
        return next(ThemeDownloadActivity.class);
    }

    private static KKStoreTabHostActivity openStore(String tab) throws Exception {
        KKStoreTabHostActivity.launchTab(tab, RuntimeEnvironment.getApplication(), false, 0);
        KKStoreTabHostActivity host = next(KKStoreTabHostActivity.class);
        // The catalogue comes from the stand-in server.
        waitFor(() -> com.welrovan.theme.store.config.ThemeConfigService.getThemeConfig() != null);
        return host;
    }

    private static Activity current(KKStoreTabHostActivity host) {
        shadowOf(Looper.getMainLooper()).idle();
        return host.getLocalActivityManager().getCurrentActivity();
    }

    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> names(List<?> themes) {
        List<String> names = new ArrayList<>();
        for (Object theme : themes) {
            names.add(((ThemeInfo) theme).themeName);
        }
        return names;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
