/*
 * Drives the wallpaper store under Robolectric, from the launcher's gesture through the tab host
 * to the wallpaper tab, the set screen, the category screen and the cropper. Most tests call
 * openWallpaperTab, which checks that the host picked the WALLPAPER tab, builds the wallpaper tab
 * activity itself, and saves one 900x600 blue picture named Sea as a JPEG in
 * FavoriteSync.wallpaperDir and as a PNG through FavoriteSync.saveBitmap. Each screen a tap starts
 * is taken from the next started intent of the application or of the tab, then built with
 * Robolectric.buildActivity. Slow work is awaited with the local waitFor, which sleeps and drains
 * the main looper until a condition holds. Results are read from adapters, the shadow
 * WallpaperManager's system and lock bitmaps, and files in the cache folder.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.io.FavoriteSync;
import app.store.feed.CategoryViewHolder;
import app.listeners.AppUtils;
import app.theme2.WallpaperData;

import com.jallevia.launcher.HomeScreenHost;
import com.jallevia.launcher.Launcher;
import com.model.x.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The wallpaper store's tabs, reached from the launcher's gesture, and setting and cropping a wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStoreTest {
    @Test
    public void gestureOpensTheStoreWhoseTabsListTheCatalogueAndDeleteALocalWallpaper() throws Exception {
        // StandInServer is started before the launcher so that the online tab's load, awaited
        // below, has a server to reach.
        StandInServer.start();
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        // The gesture must start the store host; openWallpaperTab takes that intent from the
        // application's next started activity and asserts its WALLPAPER tab extra.
        launcher.doGestureAction(16, 0);
        WallpaperTabActivity tabs = openWallpaperTab(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "Sea");

        // The online list fills in after the tab is built, so its count is polled until it reaches
        // the four catalogue entries instead of being checked once.
        waitFor(() -> tabs.onLineView.adapter.getCount() == 4);
        assertEquals(4, tabs.binding.viewPager.getAdapter().getCount());
        assertEquals("Dunes", ((WallpaperData) tabs.latestView.items.get(0)).name);
        assertEquals("Night", ((WallpaperData) tabs.latestView.items.get(1)).name);
        // The size check makes the latest list exactly Dunes then Night, with nothing after them.
        assertEquals(2, tabs.latestView.items.size());

        // The local tab: the pick tile, then the stored wallpaper, which a long press deletes.
        GridView grid = tabs.localView.photoGrid;
        // The count is two only because openWallpaperTab saved exactly one picture next to the
        // pick tile at position 0.
        assertEquals(2, grid.getAdapter().getCount());
        // The row view for position 1 is built through the adapter so the listener receives a real
        // child, as a press on the grid would give it.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(1, null, grid), 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete that the dialog's positive button queues only shows in the adapter after the
        // main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        // Checking the JPEG file as well as the count shows that the delete removes the stored
        // file and not only the grid entry.
        assertFalse(new File(FavoriteSync.wallpaperDir, "Sea.jpg").exists());
    }

    @Test
    public void anOnlineWallpaperOpensItsSetScreenWithItsPicture() throws Exception {
        // openOnlineTab has already waited for four online entries, so positions 0 and 1 exist.
        WallpaperTabActivity tabs = openOnlineTab();
        GridView grid = tabs.onLineView.photoGrid;
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The tab starts the set screen for a result, so its intent comes from the tab's shadow
        // rather than the application's.
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class,
                shadowOf(tabs).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Dunes", set.wallpaperData.name);
        // Both conditions must hold: the picture has reached the image view and the progress bar
        // has been hidden.
        waitFor(() -> set.wallpaperImage.getDrawable() != null && set.progressBar.getVisibility() == View.GONE);

        // A Prime one asks a free user for Prime before it is set.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        WallpaperSetActivity aurora = Robolectric.buildActivity(WallpaperSetActivity.class,
                shadowOf(tabs).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Aurora", aurora.wallpaperData.name);
        // On Aurora, tapping set starts an intent with the PrimeActivity action instead of
        // applying the wallpaper.
        aurora.findViewById(R.id.wallpaperset).performClick();
        assertEquals("com.welrovan.PrimeActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void aPrimeWallpaperOfACategoryAsksAFreeUserForPrime() throws Exception {
        WallpaperTabActivity tabs = openOnlineTab();
        // The first category, Scenery: Dunes, then Aurora.
        RecyclerView categories = tabs.categoryView.binding.recyclerView;
        // The list is never laid out in this test, so a row holder is created and bound to
        // position 0 by hand to get a clickable item.
        RecyclerView.ViewHolder scenery = tabs.categoryView.adapter.onCreateViewHolder(categories, 0);
        tabs.categoryView.adapter.onBindViewHolder(scenery, 0);
        scenery.itemView.performClick();
        // Unlike the online grid, a category row starts its screen through the application, not
        // for a result from the tab.
        WallpaperEachCategoryActivity category = Robolectric.buildActivity(WallpaperEachCategoryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        CategoryViewHolder aurora = category.adapter.onCreateViewHolder(category.binding.wallpaperList, 0);
        // Position 1 of the category is Aurora, the second of Dunes and Aurora.
        category.adapter.onBindViewHolder(aurora, 1);
        aurora.itemView.performClick();
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("Aurora", set.wallpaperData.name);
        set.findViewById(R.id.wallpaperset).performClick();
        assertEquals("com.welrovan.PrimeActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void aLocalWallpaperIsSetOnTheHomeScreenCutToTheScrollingSize() throws Exception {
        WallpaperSetActivity set = openLocalWallpaper();
        int width = set.displayMetrics.widthPixels;
        int height = set.displayMetrics.heightPixels;
        // Choice 0 is the home screen; the screen sizes are read before it, while the set screen
        // is still open.
        chooseTarget(set, 0);
        WallpaperManager manager = WallpaperManager.getInstance(set);
        // The set screen finishes once the wallpaper is applied, so waiting for it lets the
        // manager checks below see the result.
        waitFor(set::isFinishing);
        Bitmap home = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        // An empty lock slot shows that the home choice writes only FLAG_SYSTEM.
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        // Twice the screen's width by its height, the picture's middle.
        assertEquals(2f * width / height, home.getWidth() / (float) home.getHeight(), 0.02f);
    }

    @Test
    public void theLockScreenOrBothScreensGetTheWallpaper() throws Exception {
        WallpaperSetActivity set = openLocalWallpaper();
        // Choice 1, lock only: the system slot stays empty and the lock slot is filled.
        chooseTarget(set, 1);
        WallpaperManager manager = WallpaperManager.getInstance(set);
        waitFor(set::isFinishing);
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));

        // The second round reuses the manager whose lock slot is already filled, so the
        // both-screens choice is shown by the system slot becoming non-null.
        set = openLocalWallpaper();
        chooseTarget(set, 2);
        waitFor(set::isFinishing);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void theCropperCutsThePictureToTheChosenWindowAndHandsItBack() throws Exception {
        WallpaperSetActivity set = openLocalWallpaper();
        // The edit button starts the cropper for a result with only_crop set to true, which is
        // checked before the cropper is built from that intent.
        set.findViewById(R.id.edit).performClick();
        Intent crop = shadowOf(set).getNextStartedActivityForResult().intent;
        assertTrue(crop.getBooleanExtra("only_crop", false));
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, crop).setup().get();
        // The cropper's set button writes temp_wallpaper.png into the cache folder and finishes;
        // the file is decoded only after waitFor sees it finish.
        cropper.findViewById(R.id.wallpaperset).performClick();
        waitFor(cropper::isFinishing);
        Bitmap cropped = android.graphics.BitmapFactory.decodeFile(new File(set.getCacheDir(), "temp_wallpaper.png").getPath());
        // The cut keeps the screen's full height in pixels, and the next check fixes its width at
        // twice the screen's width-to-height ratio.
        assertEquals(set.displayMetrics.heightPixels, cropped.getHeight());
        // The crop window keeps the scrolling shape, two screens wide, inside the 900x600 picture.
        assertEquals(2f * AppUtils.screenWidth / AppUtils.screenHeight, cropped.getWidth() / (float) cropped.getHeight(), 0.02f);

        // The cropper's return is delivered by hand, with request code 1000 and -1,
        // Activity.RESULT_OK; the set screen then holds a bitmap as wide as the cropped file.
        set.onActivityResult(1000, -1, null);
        assertEquals(cropped.getWidth(), set.bitmap.getWidth());
    }

    @Test
    public void aMissingPictureClosesTheScreenWithoutSettingAnything() throws Exception {
        // The URI points to a cache file that is never written.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperSetActivity.class)
                .setData(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg")));
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, intent).setup().get();
        // The screen is already finishing when setup returns, and the home slot stays empty.
        assertTrue(set.isFinishing());
        assertNull(shadowOf(WallpaperManager.getInstance(set)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /** The store's wallpaper tab as its host starts it, with one wallpaper already saved as NAME. */
    private static WallpaperTabActivity openWallpaperTab(Intent store, String name) throws Exception {
        // The tab extra is checked on the intent first, then the host is checked to show that tab
        // as current.
        assertEquals("WALLPAPER", store.getStringExtra("EXTRA_TAB_STRING"));
        KKStoreTabHostActivity host = Robolectric.buildActivity(KKStoreTabHostActivity.class, store).setup().get();
        assertEquals("WALLPAPER", host.getTabHost().getCurrentTabTag());
        // FavoriteSync.init() runs before wallpaperDir is used to place the picture file below.
        FavoriteSync.init();
        // This 900x600 picture is the source that the cropper test cuts to the two-screens-wide
        // shape.
        Bitmap picture = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(FavoriteSync.wallpaperDir, name + ".jpg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The same picture is also kept as Sea.png through saveBitmap, besides the JPEG written by
        // hand above.
        FavoriteSync.saveBitmap(picture, name + ".png");
        // Robolectric doesn't run a TabActivity's embedded activities: the tab's activity is started as the host would.
        return Robolectric.buildActivity(WallpaperTabActivity.class, new Intent(host, WallpaperTabActivity.class)).setup().get();
    }

    /** The store's wallpaper tab once the server's catalogue has loaded. */
    private static WallpaperTabActivity openOnlineTab() throws Exception {
        StandInServer.start();
        Intent store = new Intent(RuntimeEnvironment.getApplication(), KKStoreTabHostActivity.class).putExtra("EXTRA_TAB_STRING", "WALLPAPER");
        WallpaperTabActivity tabs = openWallpaperTab(store, "Sea");
        // Callers tap positions 0 and 1 of the online grid, so the four entries must be there
        // before the tab is returned.
        waitFor(() -> tabs.onLineView.adapter.getCount() == 4);
        return tabs;
    }

    /** The local tab's saved wallpaper, tapped and opened. */
    private static WallpaperSetActivity openLocalWallpaper() throws Exception {
        Intent store = new Intent(RuntimeEnvironment.getApplication(), KKStoreTabHostActivity.class).putExtra("EXTRA_TAB_STRING", "WALLPAPER");
        WallpaperTabActivity tabs = openWallpaperTab(store, "Sea");
        GridView grid = tabs.localView.photoGrid;
        // Position 1 is the saved Sea picture and position 0 is the pick tile; the listener is
        // called directly with a null view.
        grid.getOnItemClickListener().onItemClick(grid, null, 1, 1);
        Intent open = shadowOf(tabs).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(WallpaperSetActivity.class, open).setup().get();
    }

    /** Taps "set" and picks the screens: 0 home, 1 lock, 2 both. */
    private static void chooseTarget(WallpaperSetActivity set, int which) {
        // The set button opens an androidx AlertDialog whose list holds the targets; the delete
        // dialog in the first test is an android.app one, hence the different casts.
        set.findViewById(R.id.wallpaperset).performClick();
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The choice is passed as both position and id, with no row view.
        items.performItemClick(null, which, which);
    }

    /**
     * At most 200 rounds of 50 ms, about ten seconds plus looper time; the final assert fails the
     * test on a timeout, and a condition true at the start costs no sleep.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
