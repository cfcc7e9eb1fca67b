/*
 * Robolectric tests that drive the store screens by tapping real views and then check what the
 * taps produced: text, files on disk, recorded broadcasts, started intents and stored preferences.
 * Each test opens the store through openStore, and theme tests go one step further through
 * openThemeDetail. Downloads and list loading finish later than the click, so the tests poll with
 * waitFor or idle the main looper before reading results. The store is opened from the application
 * context, so started activities are read from the application's shadow unless the store activity
 * itself starts them.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.welrovan.theme.store.StoreSteps.next;
import static com.welrovan.theme.store.StoreSteps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.io.FavoriteSync;
import app.listeners.AppUtils;
import app.theme2.WallpaperData;
import app.ui.ShapeConfigFragment;
import app.util2.IconShape;
import app.util2.IconShapeHelper;
import app.util.ActivityUtil;

import com.jallevia.launcher.PrimeFeaturesPrefActivity;
import com.jallevia.launcher.util.AppUtil;
import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.x.launcher.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import prefs.PrefsManager;

/**
 * The new store (the launcher's themes button opens it with AppUtils.openThemeStore) on the
 * stand-in server's catalogues.
 */
@RunWith(RobolectricTestRunner.class)
public class NewStoreTest {
    /**
     * Runs before every test, so the server is up before any store screen asks it for a catalogue.
     */
    @Before
    public void startServer() throws Exception {
        StoreSteps.startServer();
    }

    @Test
    public void aThemesDetailShowsItLikesItAndDownloadsIt() throws Exception {
        ThemeDetailActivity detail = openThemeDetail("Sunset");
        assertEquals("Sunset", detail.getBinding().titleView.getText().toString());
        // The other themes of the catalogue follow.
        waitFor(() -> detail.getThemeList().size() == 3);
        // The like is checked right after the tap with no wait, so the count in downloadCountView
        // must be updated on the main thread.
        detail.getBinding().favoriteButton.performClick();
        assertEquals("13", detail.getBinding().downloadCountView.getText().toString());

        detail.getBinding().downloadButton.performClick();
        waitFor(() -> new File(ActivityUtil.themeDir, "Sunset/wallpaper.jpg").isFile());
        // After the download, the same button reads as the preview string, and a further tap opens
        // the preview, as the next test relies on.
        assertEquals(detail.getString(R.string.preview), detail.getBinding().downloadButton.currentText);
    }

    @Test
    public void aDownloadedThemeIsPreviewedWithAnIconShapeAndAppliedWithItsWallpaper() throws Exception {
        ThemeDetailActivity detail = openThemeDetail("Sunset");
        detail.getBinding().downloadButton.performClick();
        waitFor(() -> new File(ActivityUtil.themeDir, "Sunset/wallpaper.jpg").isFile());
        // This is the second tap on the button: the theme is downloaded by now, so it opens
        // ThemePreviewActivity instead of downloading again.
        detail.getBinding().downloadButton.performClick();
        ThemePreviewActivity preview = next(ThemePreviewActivity.class);
        assertEquals("Sunset", preview.getBinding().titleText.getText().toString());

        // "Icon shape" opens the shape settings over the preview; the user picks one.
        preview.getBinding().applyButton.performClick();
        // Idling commits the fragment that applyButton shows, so getPreviewFragment below returns
        // the shape settings.
        shadowOf(Looper.getMainLooper()).idle();
        ShapeConfigFragment shapes = preview.getPreviewFragment();
        // The pager's first child holds the page's RecyclerView; child 1 of that list is the
        // second shape cell, and its radio is tapped.
        RecyclerView page = (RecyclerView) ((ViewGroup) shapes.binding.shapePager.getChildAt(0)).getChildAt(0);
        CompoundButton second = page.getChildAt(1).findViewById(R.id.radio);
        second.performClick();
        // The shape is read back after the click, so the later check compares the stored name with
        // whatever the click set, not a fixed value.
        IconShape picked = preview.getThemeUtil().iconShape;
        preview.onBackPressed();

        preview.getBinding().addFolderButton.performClick();
        // lastBroadcast picks the latest matching broadcast, so earlier apply broadcasts from the
        // same process cannot satisfy the checks.
        Intent apply = lastBroadcast(preview.getPackageName() + ".ACTION_APPLY_THEME");
        assertEquals("com.welrovan.theme.Sunset", apply.getStringExtra("EXTRA_THEME_PKG"));
        assertEquals("Sunset", apply.getStringExtra("EXTRA_THEME_FILE_NAME"));
        // The preference write is posted to PrefsManager's handler; idling that looper flushes it
        // before getString2 reads theme_icon_shape.
        shadowOf(PrefsManager.getInstance(preview).handler.getLooper()).idle();
        assertEquals(IconShapeHelper.shapeToString(picked), PrefsManager.getInstance(preview)
                .getString2(PrefsManager.getPrefsName(preview), "theme_icon_shape", null));
        // The wallpaper is set in the background, so the test polls until the system bitmap
        // exists.
        waitFor(() -> shadowOf(WallpaperManager.getInstance(preview)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void aWallpaperOpensInTheDetailPagerWhoseButtonDownloadsThenSetsIt() throws Exception {
        SimpleStoreActivity store = openStore("WALLPAPER");
        RecyclerView feed = store.findViewById(R.id.list);
        // Waiting for more than one child means the feed has loaded items, not just a first row.
        waitFor(() -> feed.getChildCount() > 1);
        View first = feed.getChildAt(0).findViewById(R.id.thumbnail);
        first.performClick();
        // As in openThemeDetail, the first tap raises a dialog; it is dismissed and the thumbnail
        // tapped again.
        ShadowDialog.getLatestDialog().dismiss();
        first.performClick();
        WallpaperDetailPagerActivity detail = next(WallpaperDetailPagerActivity.class);
        WallpaperData shown = (WallpaperData) detail.getBeans().get(0);
        // The view with id progress in the pager's first page is the download-or-set button tapped
        // twice below.
        View button = ((RecyclerView) detail.binding.wallpaperViewPager.getChildAt(0)).getChildAt(0).findViewById(R.id.progress);
        button.performClick();
        waitFor(() -> new File(FavoriteSync.wallpaperDir, shown.name + ".jpg").isFile());
        // Downloaded, the same button sets it.
        button.performClick();
        // A downloaded wallpaper is handed to WallpaperSetActivity, started through the
        // application context.
        Intent set = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperSetActivity.class.getName(), set.getComponent().getClassName());
    }

    @Test
    public void theLiveFeedListsTheServersLiveWallpapersLikesOneAndOpensItsPreview() throws Exception {
        SimpleStoreActivity store = openStore("THEME");
        store.getBinding().liveWallpaperTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The live feed lives in its own fragment, so the list is looked up from that fragment's
        // root, not from the activity.
        RecyclerView feed = store.getLiveWallpaperFragment().binding.getRoot().findViewById(R.id.list);
        waitFor(() -> feed.getChildCount() == 3);
        View bubbles = feed.getChildAt(0);
        assertEquals("bubbles", ((TextView) bubbles.findViewById(R.id.theme_name)).getText().toString());
        bubbles.findViewById(R.id.theme_like_icon).performClick();
        // The like count is updated at once; 6 is the count the catalogue gives bubbles after one
        // like.
        assertEquals("6", ((TextView) bubbles.findViewById(R.id.theme_like_num)).getText().toString());
        // The liked item's row, bound again, shows the filled heart beside its count.
        shadowOf(Looper.getMainLooper()).idle();
        // The row is looked up again by adapter position because idling may rebind or replace the
        // view held in bubbles.
        bubbles = feed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("6", ((TextView) bubbles.findViewById(R.id.theme_like_num)).getText().toString());
        // Drawables are compared by constant state, as each getDrawable call returns a new
        // instance.
        assertEquals(feed.getContext().getDrawable(R.drawable.ic_love_selected).getConstantState(),
                ((ImageView) bubbles.findViewById(R.id.theme_like_icon)).getDrawable().getConstantState());
        bubbles.findViewById(R.id.image_view).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("bubbles", ((WallpaperItem) preview.getParcelableExtra("extra_wallpaper_item")).name);
    }

    @Test
    public void mineOpensASavedWallpaperAPickedPhotoAndTheSystemChooser() throws Exception {
        SimpleStoreActivity store = openStore("THEME");
        // A wallpaper saved before, with its thumbnail.
        File saved = new File(FavoriteSync.wallpaperDir, "Dunes.jpg");
        // Files.copy throws if the target already exists, so this relies on the wallpaper folder
        // not holding Dunes.jpg yet.
        Files.copy(new File("stubs/server/data/files.example/wallpapers/Dunes.jpg").toPath(), saved.toPath());
        Files.copy(new File("stubs/server/data/files.example/wallpapers/Dunes_thumb.png").toPath(),
                new File(FavoriteSync.getThumbnailDir(), "Dunes.png").toPath());
        store.getBinding().mineTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        store.getMineFragment().selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cells = ((MineWallpaperView) store.getMineFragment().getTabViews().get(1)).recyclerView;

        // In the mine grid, cell 2 is the saved wallpaper, cell 0 picks a photo and cell 1 opens
        // the system chooser, as the checks below show.
        cells.getChildAt(2).performClick();
        Intent set = shadowOf(store).getNextStartedActivity();
        assertEquals(WallpaperSetActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved), set.getData());

        cells.getChildAt(0).performClick();
        Intent pick = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The picked photo comes back as an activity result; its Uri becomes the data of the next
        // activity the store starts.
        shadowOf(store).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, shadowOf(store).getNextStartedActivity().getData());

        cells.getChildAt(1).performClick();
        Intent chooser = shadowOf(store).getNextStartedActivity();
        // The chooser wraps the real intent in EXTRA_INTENT, so its inner action is checked.
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void buyingPrimeFromAPrimeThemeLeavesTheUserWithoutPrime() throws Exception {
        ThemeDetailActivity detail = openThemeDetail("Sunset");
        waitFor(() -> detail.getThemeList().size() == 3);
        RecyclerView more = detail.getBinding().appList;
        int ocean = 0;
        // Finds Ocean's position in the theme list; if no theme has that name, get throws once the
        // index passes the end.
        while (!"Ocean".equals(detail.getThemeList().get(ocean).themeName)) {
            ocean++;
        }
        // Scrolling first ensures a view holder exists at that position, as
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        more.scrollToPosition(ocean);
        shadowOf(Looper.getMainLooper()).idle();
        more.findViewHolderForAdapterPosition(ocean).itemView.performClick();
        ThemeDetailActivity oceanDetail = next(ThemeDetailActivity.class);
        oceanDetail.getBinding().downloadButton.performClick();
        Intent primeScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.welrovan.PrimeActivity", primeScreen.getAction());
        // The prime screen is named only by its action, so it is resolved to a component before
        // Robolectric can build the activity.
        primeScreen.setComponent(primeScreen.resolveActivity(oceanDetail.getPackageManager()));
        PrimeFeaturesPrefActivity prime = Robolectric.buildActivity(PrimeFeaturesPrefActivity.class, primeScreen).setup().get();
        ListView entries = prime.getListView();
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if ("prime_features_buy".equals(((Preference) entries.getAdapter().getItem(i)).getKey())) {
                // The buy entry is clicked through the ListView, so the preference's own click
                // handling runs.
                entries.performItemClick(entries.getChildAt(i), i, i);
            }
        }
        // Twenty rounds of 50 ms sleep and idle, about one second, let the background purchase
        // work post its result to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(AppUtil.isPrimeUser(prime));
        assertFalse(KKStoreTabHostActivity.isPrimeUser(prime));
        assertTrue(prime.findPreference("prime_features_buy").isEnabled());
        // The prime-only theme is not downloaded, so no Ocean folder is created under the theme
        // folder.
        assertFalse(new File(ActivityUtil.themeDir, "Ocean").exists());
    }

    /**
     * Returns the last broadcast with the given action, or null when none was sent; later matches
     * overwrite earlier ones.
     */
    private static Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    private ThemeDetailActivity openThemeDetail(String name) throws Exception {
        SimpleStoreActivity store = openStore("THEME");
        RecyclerView feed = store.findViewById(R.id.list);
        waitFor(() -> feed.getChildCount() == 3);
        View card = null;
        for (int i = 0; i < 2; i++) {
            // Feed cards show the package-form name, so the theme name is prefixed with
            // com.welrovan.theme. before comparing.
            if (("com.welrovan.theme." + name).contentEquals(((TextView) feed.getChildAt(i).findViewById(R.id.theme_name)).getText())) {
                card = feed.getChildAt(i);
            }
        }
        // The first tap of a new user asks for a rating; the next one opens the theme.
        card.performClick();
        ShadowDialog.getLatestDialog().dismiss();
        card.performClick();
        return next(ThemeDetailActivity.class);
    }

    private static SimpleStoreActivity openStore(String tab) throws Exception {
        // The store starts from the application context with the given tab name; next then yields
        // the SimpleStoreActivity it opened.
        AppUtils.openThemeStore(RuntimeEnvironment.getApplication(), tab);
        return next(SimpleStoreActivity.class);
    }
}
