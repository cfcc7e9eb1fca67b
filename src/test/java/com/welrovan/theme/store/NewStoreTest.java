package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.AppUtils;
import app.ui.ShapeConfigFragment;
import app.util2.IconShape;
import app.util2.IconShapeHelper;
import app.util.ActivityUtil;

import com.model.x.launcher.R;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import prefs.PrefsManager;

import standin.StandInServer;

/**
 * The new store (the launcher's themes button opens it with AppUtils.openThemeStore) on the
 * stand-in server's catalogues.
 */
@RunWith(RobolectricTestRunner.class)
public class NewStoreTest {
    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        // The store keeps its folder in a static; each test's phone has its own storage.
        KKStoreTabHostActivity.storageDir = null;
    }

    @Test
    public void aThemesDetailShowsItLikesItAndDownloadsIt() throws Exception {
        ThemeDetailActivity detail = openThemeDetail("Sunset");
        assertEquals("Sunset", detail.getBinding().titleView.getText().toString());
        // The other themes of the catalogue follow.
        waitFor(() -> detail.getThemeList().size() == 3);
        detail.getBinding().favoriteButton.performClick();
        assertEquals("13", detail.getBinding().downloadCountView.getText().toString());

        detail.getBinding().downloadButton.performClick();
        waitFor(() -> new File(ActivityUtil.themeDir, "Sunset/wallpaper.jpg").isFile());
        assertEquals(detail.getString(R.string.preview), detail.getBinding().downloadButton.currentText);
    }

    @Test
    public void aDownloadedThemeIsPreviewedWithAnIconShapeAndAppliedWithItsWallpaper() throws Exception {
        ThemeDetailActivity detail = openThemeDetail("Sunset");
        detail.getBinding().downloadButton.performClick();
        waitFor(() -> new File(ActivityUtil.themeDir, "Sunset/wallpaper.jpg").isFile());
        detail.getBinding().downloadButton.performClick();
        ThemePreviewActivity preview = next(ThemePreviewActivity.class);
        assertEquals("Sunset", preview.getBinding().titleText.getText().toString());

        // "Icon shape" opens the shape settings over the preview; the user picks one.
        preview.getBinding().applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShapeConfigFragment shapes = preview.getPreviewFragment();
        RecyclerView page = (RecyclerView) ((ViewGroup) shapes.binding.shapePager.getChildAt(0)).getChildAt(0);
        CompoundButton second = page.getChildAt(1).findViewById(R.id.radio);
        second.performClick();
        IconShape picked = preview.getThemeUtil().iconShape;
        preview.onBackPressed();

        preview.getBinding().addFolderButton.performClick();
        Intent apply = lastBroadcast(preview.getPackageName() + ".ACTION_APPLY_THEME");
        assertEquals("com.welrovan.theme.Sunset", apply.getStringExtra("EXTRA_THEME_PKG"));
        assertEquals("Sunset", apply.getStringExtra("EXTRA_THEME_FILE_NAME"));
        assertEquals(IconShapeHelper.shapeToString(picked), PrefsManager.getInstance(preview)
                .getString2(PrefsManager.getPrefsName(preview), "theme_icon_shape", null));
        waitFor(() -> shadowOf(WallpaperManager.getInstance(preview)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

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
        AppUtils.openThemeStore(RuntimeEnvironment.getApplication(), tab);
        return next(SimpleStoreActivity.class);
    }

    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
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
