/*
 * Runs the classic theme store's screens end to end under Robolectric against the catalogue served
 * through StoreSteps. Each test reaches a screen through openStore, which launches
 * KKStoreTabHostActivity on a tab, takes the started activity with StoreSteps.next and waits until
 * ThemeConfigService has a config. current() then idles the main looper and reads the tab activity
 * from the host's LocalActivityManager. Background loading and downloads are awaited with
 * StoreSteps.waitFor on a condition, and results are checked through views, started intents, sent
 * broadcasts and files under ActivityUtil.themeDir.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.welrovan.theme.store.StoreSteps.next;
import static com.welrovan.theme.store.StoreSteps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.store.feed.DialogAdCallback;
import app.store.feed.DownloadButtonClickListener;
import app.theme2.ThemeInfo;
import app.util.ActivityUtil;

import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.x.launcher.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import standin.StandInServer;

/**
 * The classic store (the new store's "More", the sidebar and settings open it by
 * KKStoreTabHostActivity.launchTab) on the stand-in server's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabContentHost.class, TabContentHost.RealTabHost.class, TabContentHost.RealTabSpec.class,
        TabContentHost.RealTabActivity.class, TabContentHost.RealActivityGroup.class})
public class ClassicStoreTest {
    // Starts the server before every test, since openStore waits on the catalogue it serves.
    @Before
    public void startServer() throws Exception {
        StoreSteps.startServer();
    }

    @Test
    public void theStoreShowsItsFourTabsAndTheBottomButtonsSwitchThem() throws Exception {
        KKStoreTabHostActivity host = openStore("THEME");
        // Opened on THEME, the host's first current tab is the theme tab; each bottom button then
        // swaps the current activity.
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
        // Waiting on grid children rather than on the list means both items are bound to views
        // before the names are read.
        waitFor(() -> themes.latestView.gridView.getChildCount() == 2);
        // Newest first.
        assertEquals(List.of("Forest", "Sunset"), names(themes.latestView.themes));

        // Page 1 of the theme tab holds the category grid, which openCategory also relies on.
        themes.selectPage(1);
        GridView categories = themes.categoryView.gridView;
        assertEquals("Cool", ((TextView) categories.getChildAt(0).findViewById(R.id.theme_category_name)).getText());
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        // The category tap starts an activity; next returns it as a ThemeEachCategoryActivity.
        ThemeEachCategoryActivity cool = next(ThemeEachCategoryActivity.class);
        assertEquals(List.of("Ocean"), names(cool.themes));
        assertEquals("Ocean", ((TextView) cool.gridView.getChildAt(0).findViewById(R.id.theme_name)).getText());
    }

    @Test
    public void aFreeThemeDownloadsUnzipsAndLeavesTheOnlineList() throws Exception {
        // Category 2 holds only Pebble, a free theme, so the first grid item that openTheme opens
        // is Pebble.
        ThemeEachCategoryActivity simple = openCategory(2);
        assertEquals(List.of("Pebble"), names(simple.themes));
        ThemeDownloadActivity download = openTheme(simple);
        download.downloadButton.performClick();
        // The wallpaper inside a Pebble folder shows that the zip was both downloaded and
        // unzipped.
        waitFor(() -> new File(ActivityUtil.themeDir, "Pebble/wallpaper.jpg").isFile());
        // Installed, the theme leaves its category's online list.
        waitFor(() -> simple.themes.isEmpty());
        // State 2 is also what the failed-download test waits for, so it marks a finished download
        // attempt, not success alone.
        assertEquals(2, download.downloadButton.state);
    }

    // Native graphics makes the Canvas really render, so pixel colours can be read back from the
    // bitmap.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aThemesPageDrawsTheDownloadButtonsLabel() throws Exception {
        DownLoadButton button = openTheme(openCategory(2)).downloadButton;
        // Bitmap.createBitmap throws for a zero width or height, so the button must have been laid
        // out by the time openTheme returns.
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        // The label is white on the blue background.
        int white = 0;
        // Counts pixels that are exactly opaque white; anti-aliased edge pixels do not count, and
        // a single one is enough to pass.
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                white += drawn.getPixel(x, y) == 0xFFFFFFFF ? 1 : 0;
            }
        }
        assertTrue(white > 0);
    }

    @Test
    public void aDownloadedThemeInMineIsAppliedFromItsPreview() throws Exception {
        KKStoreTabHostActivity host = openStore("THEME");
        // Pebble was downloaded before.
        File pebble = new File(ActivityUtil.themeDir, "Pebble");
        pebble.mkdirs();
        // Files.copy fails if the target exists, so themeDir must not hold Pebble/wallpaper.jpg
        // when the test starts; this folder-plus-wallpaper layout is the same one the download
        // test waits for.
        Files.copy(new File("stubs/server/data/files.example/themes/Pebble/wallpaper.jpg").toPath(),
                new File(pebble, "wallpaper.jpg").toPath());
        host.findViewById(R.id.mine_tab).performClick();
        MineThemeTabView themes = (MineThemeTabView) ((MineTabActivity) current(host)).themeView;
        // Assumes the grid's children follow the list order; if Pebble is not listed, indexOf
        // gives -1 and getChildAt returns null.
        int position = names(themes.themes).indexOf("Pebble");
        themes.gridView.performItemClick(themes.gridView.getChildAt(position), position, position);
        ThemePreviewActivity preview = next(ThemePreviewActivity.class);
        preview.getBinding().addFolderButton.performClick();
        // Idling lets the apply step send its broadcast and update Mine before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher is told, and Mine marks the theme as the one in use.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken, as others may have been sent while the store started.
        Intent apply = sent.get(sent.size() - 1);
        assertEquals(preview.getPackageName() + ".ACTION_APPLY_THEME", apply.getAction());
        assertEquals("Pebble", apply.getStringExtra("EXTRA_THEME_NAME"));
        assertTrue(((ThemeInfo) themes.themes.get(position)).isApply);
    }

    @Test
    public void aPrimeThemeOpensThePrimeScreenUntilTheUserHasPrime() throws Exception {
        // Category 0 is Cool, whose only theme, Ocean, needs prime.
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
        // The reward unlocks this download without making the user prime.
        assertFalse(KKStoreTabHostActivity.isPrimeUser(ocean));
    }

    @Test
    public void aFailedDownloadInstallsNothing() throws Exception {
        ThemeEachCategoryActivity simple = openCategory(2);
        ThemeInfo pebble = (ThemeInfo) simple.themes.get(0);
        // Pointing the zip URL at a path the server is expected not to have makes the download
        // fail.
        pebble.zipUrl = StandInServer.start().address() + "files.example/gone/Pebble.zip";
        // The screen is built straight from the altered ThemeInfo in theme_data, so the download
        // uses the changed URL.
        Intent intent = new Intent(simple, ThemeDownloadActivity.class).putExtra("theme_data", pebble);
        ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class, intent).setup().get();
        download.downloadButton.performClick();
        waitFor(() -> download.downloadButton.state == 2);
        // The short sleep and idle let any late background step post and run its main-thread work
        // before the disk is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(ActivityUtil.themeDir, "Pebble").exists());
        // Reloading shows Pebble still in the online list, since nothing was installed.
        simple.loadThemes();
        assertEquals(List.of("Pebble"), names(simple.themes));
    }

    @Test
    public void theStoredSortOrdersTheLatestThemesByLikes() throws Exception {
        // What the latest page's sort choice stores: 2 is "popular".
        RuntimeEnvironment.getApplication().getSharedPreferences("store_pref_file", 0).edit()
                .putInt("theme_latest_sort", 2).commit();
        ThemeTabActivity themes = (ThemeTabActivity) current(openStore("THEME"));
        waitFor(() -> themes.latestView.themes.size() == 2);
        // By likes Sunset comes first, the reverse of the newest-first order.
        assertEquals(List.of("Sunset", "Forest"), names(themes.latestView.themes));
    }

    @Test
    public void mineSharesAndRatesAThemeAndUninstallsAnIconPack() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName pack = new ComponentName("com.example.icons", "com.example.icons.Pack");
        pm.addActivityIfNotPresent(pack);
        // An activity answering org.adw.launcher.THEMES makes com.example.icons appear as an icon
        // pack in Mine.
        pm.addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));
        MineTabActivity mine = (MineTabActivity) current(openStore("MINE"));

        GridView themes = ((MineThemeTabView) mine.themeView).gridView;
        int androidDefault = 0;
        assertEquals("Android default", ((ThemeInfo) themes.getAdapter().getItem(androidDefault)).themeName);
        themes.performItemClick(themes.getChildAt(androidDefault), androidDefault, androidDefault);
        // In a theme's dialog, item 1 shares the theme and item 2 opens the app's market page.
        chooseInDialog(1);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        themes.performItemClick(themes.getChildAt(androidDefault), androidDefault, androidDefault);
        chooseInDialog(2);
        assertEquals("market://details?id=" + mine.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Page 3 of Mine is the icon pack list, where item 1 of the pack's dialog uninstalls it.
        mine.selectPage(3);
        GridView packs = mine.iconPackView.gridView;
        assertEquals("com.example.icons", ((ThemeInfo) packs.getAdapter().getItem(0)).packageName);
        packs.performItemClick(packs.getChildAt(0), 0, 0);
        chooseInDialog(1);
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.icons", uninstall.getDataString());
    }

    @Test
    public void theLiveTabListsTheLiveWallpapersAndATapOpensItsPreview() throws Exception {
        LiveWallpaperActivity live = (LiveWallpaperActivity) current(openStore("LIVE_WALLPAPER"));
        waitFor(() -> live.wallpaperView.getChildCount() == 2);
        assertEquals("bubbles", ((TextView) live.wallpaperView.getChildAt(0).findViewById(R.id.wallpaper_name)).getText());
        live.wallpaperView.getChildAt(0).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("bubbles", ((WallpaperItem) preview.getParcelableExtra("extra_wallpaper_item")).name);
    }

    @Test
    public void theLiveTabsCategoryPageShowsTheCatalogueOnTheFirstVisit() throws Exception {
        LiveWallpaperActivity live = (LiveWallpaperActivity) current(openStore("LIVE_WALLPAPER"));
        // Moving to page 1 makes the category page load for the first time; the wait covers that
        // load.
        live.binding.viewPager.setCurrentItem(1);
        waitFor(() -> live.categoryView.getChildCount() == 2);
        assertEquals("Effects", ((TextView) live.categoryView.getChildAt(1).findViewById(R.id.title)).getText());
    }

    @Test
    public void searchFindsAThemeByItsNameOrATag() throws Exception {
        ThemeTabActivity themes = (ThemeTabActivity) current(openStore("THEME"));
        themes.findViewById(R.id.theme_search).performClick();
        ThemeSearchMainActivity search = next(ThemeSearchMainActivity.class);
        // The search first loads its items; filtering then runs as the text changes, matching
        // names regardless of case, and Nature matches both themes though neither name contains
        // it.
        waitFor(() -> search.getThemeItems().size() == 2);
        search.binding.editText.setText("sunset");
        assertEquals(List.of("Sunset"), names(search.filteredThemes));
        search.binding.editText.setText("Nature");
        assertEquals(List.of("Sunset", "Forest"), names(search.filteredThemes));
        search.binding.editText.setText("Ocean");
        // Ocean is in the catalogue's Cool category but not among the two items the search loaded,
        // so nothing matches.
        assertTrue(search.filteredThemes.isEmpty());
    }

    // Taps a row in the latest dialog's list with no view and idles so the click's posted work
    // runs; the dialog must be an AlertDialog.
    private static void chooseInDialog(int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Opens a new store on THEME and returns the category screen started by tapping the category
    // at the given position.
    private static ThemeEachCategoryActivity openCategory(int position) throws Exception {
        ThemeTabActivity themes = (ThemeTabActivity) current(openStore("THEME"));
        themes.selectPage(1);
        GridView categories = themes.categoryView.gridView;
        categories.performItemClick(categories.getChildAt(position), position, position);
        return next(ThemeEachCategoryActivity.class);
    }

    private static ThemeDownloadActivity openTheme(ThemeEachCategoryActivity category) {
        // Taps the image of the first theme in the category; the theme page is the activity this
        // starts.
        category.gridView.getChildAt(0).findViewById(R.id.image_view).performClick();
        return next(ThemeDownloadActivity.class);
    }

    private static KKStoreTabHostActivity openStore(String tab) throws Exception {
        // Each call launches a new host through launchTab with the application context.
        KKStoreTabHostActivity.launchTab(tab, RuntimeEnvironment.getApplication(), false, 0);
        KKStoreTabHostActivity host = next(KKStoreTabHostActivity.class);
        // The catalogue comes from the stand-in server.
        waitFor(() -> com.welrovan.theme.store.config.ThemeConfigService.getThemeConfig() != null);
        return host;
    }

    private static Activity current(KKStoreTabHostActivity host) {
        // Idling first lets a pending tab switch finish before the current activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getLocalActivityManager().getCurrentActivity();
    }


    // Maps each item to its themeName in order; any item that is not a ThemeInfo throws
    // ClassCastException.
    private static List<String> names(List<?> themes) {
        List<String> names = new ArrayList<>();
        for (Object theme : themes) {
            names.add(((ThemeInfo) theme).themeName);
        }
        return names;
    }

}
