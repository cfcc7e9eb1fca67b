/*
 * Covers the live wallpaper path from the store's live tab and the effect editor. openPreview
 * starts StandInServer, waits for the tab's two wallpapers, binds one row and follows its click
 * into PreviewActivity. The first two tests press download there and check whether the finished
 * download sets the live wallpaper. openEditor marks Prime as bought and follows the preview's
 * edit button into EditActivity. tapEffect binds an effect from one editor page and returns the
 * settings intent it starts. The last two tests check that the RGB light colors and the chosen
 * picture shape reach the editor or its preferences. waitFor polls a condition while idling the
 * main looper.
 */
package com.liveeffectlib.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.Color;
import android.widget.RadioGroup;

import app.effect.JalraRoViewHolder;
import app.listeners.DataParser;
import app.util2.PrimeHelper;

import com.liveeffectlib.PictureEffectSettingActivity;
import com.liveeffectlib.edit.EditActivity;
import com.liveeffectlib.edit.JalraRoContainerView;
import com.liveeffectlib.particle.PictureParticleItem;
import com.liveeffectlib.rgbLight.RGBLightItem;
import com.liveeffectlib.rgbLight.RGBLightSettingActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.x.launcher.R;

import com.liveeffectlib.wallpaper.LiveEffectWallpaperService;
import com.liveeffectlib.wallpaper.WallpaperRecyclerView;
import com.welrovan.theme.store.LiveWallpaperActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** Live effects from the store's live tab: preview, download, apply, and the effect editor's settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveEffectsTest {
    @Test
    public void aLiveWallpaperOfTheListIsDownloadedAndSetAsTheLiveWallpaper() throws Exception {
        // Position 0 of the list is the wallpaper named bubbles.
        PreviewActivity preview = openPreview(0);
        assertEquals("bubbles", preview.wallpaperItem.name);
        preview.downloadButton.performClick();
        // The download runs in the background, so this waits for the button's state to reach 3
        // before the looper is idled further.
        waitFor(() -> preview.downloadButton.state == 3);
        // Downloaded, it is set at once.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        Intent set = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        assertEquals(new ComponentName(preview, LiveEffectWallpaperService.class),
                set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals("bubbles", DataParser.getPrefs(preview).getString("pref_live_wallpaper_name", null));
        // The wallpaper name is read from DataParser's preferences, and the file count from the
        // service's currentFiles for this context.
        assertEquals(1, LiveEffectWallpaperService.currentFiles(preview).size());
    }

    @Test
    public void aFreeUsersDownloadOfAPrimeLiveWallpaperAppliesNothing() throws Exception {
        // The item at position 1 has needReward set. For a user without Prime, the download click
        // first starts the PrimeActivity action.
        PreviewActivity preview = openPreview(1);
        assertTrue(preview.wallpaperItem.needReward);
        preview.downloadButton.performClick();
        assertEquals("com.welrovan.PrimeActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // The button still reaches state 3, but afterwards no chooser is started and no wallpaper
        // name is saved.
        waitFor(() -> preview.downloadButton.state == 3);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(DataParser.getPrefs(preview).getString("pref_live_wallpaper_name", null));
    }

    @Test
    public void theEditorsRgbLightIsSetUpOnItsScreenAndHandedBack() throws Exception {
        EditActivity editor = openEditor();
        // Page 1 holds the lights, and its effect 0 opens RGBLightSettingActivity.
        Intent settings = tapEffect(editor, 1, 0);
        assertEquals(RGBLightSettingActivity.class.getName(), settings.getComponent().getClassName());
        ActivityController<RGBLightSettingActivity> rgb = Robolectric.buildActivity(RGBLightSettingActivity.class, settings).setup();
        // colors is set directly rather than picked in the UI. Back and then pause end the screen,
        // and after the looper idles, the editor's selected item holds the array, with CYAN at
        // index 1.
        rgb.get().colors = new int[]{Color.YELLOW, Color.CYAN, Color.MAGENTA};
        rgb.get().findViewById(R.id.back).performClick();
        rgb.pause();
        shadowOf(Looper.getMainLooper()).idle();
        RGBLightItem light = (RGBLightItem) editor.containerView.effectItems.get(editor.containerView.selectedPosition);
        assertEquals(Color.CYAN, light.colors[1]);
    }

    @Test
    public void theEditorsPictureEffectTakesTheShapeChosenOnItsScreen() throws Exception {
        EditActivity editor = openEditor();
        // Page 2 holds the pictures, and effect 0 passes picture_paper as
        // extra_picture_effect_name.
        Intent settings = tapEffect(editor, 2, 0);
        assertEquals("picture_paper", settings.getStringExtra("extra_picture_effect_name"));
        PictureEffectSettingActivity picture = Robolectric.buildActivity(PictureEffectSettingActivity.class, settings).setup().get();
        ((RadioGroup) picture.findViewById(R.id.shape_group)).check(R.id.shape_heart);
        shadowOf(Looper.getMainLooper()).idle();
        // The shape key ends with the effect name. A default of -1 makes a missing write fail the
        // check.
        assertEquals(PictureEffectSettingActivity.SHAPE_HEART, DataParser.getPrefs(picture).getInt("pref_picture_effect_shape_picture_paper", -1));
        assertTrue(editor.containerView.effectItems.get(editor.containerView.selectedPosition) instanceof PictureParticleItem);
    }

    /** Taps the wallpaper at POSITION of the store's live tab (as its host starts it); returns its preview. */
    private static PreviewActivity openPreview(int position) throws Exception {
        StandInServer.start();
        LiveWallpaperActivity live = Robolectric.buildActivity(LiveWallpaperActivity.class).setup().get();
        WallpaperRecyclerView list = live.wallpaperView;
        waitFor(() -> list.wallpapers.size() == 2);
        // The row is created and bound through the adapter without any layout, so the click goes
        // through the listener that binding set.
        RecyclerView.ViewHolder holder = list.adapter.onCreateViewHolder(list, 0);
        list.adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
        // The preview is built from the intent the row click recorded, as the host would start it.
        return Robolectric.buildActivity(PreviewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** The effect editor, opened from a live wallpaper's preview by a Prime user. */
    private static EditActivity openEditor() {
        PrimeHelper.markPurchased(RuntimeEnvironment.getApplication());
        // A TYPE_EFFECT item named bubbles goes in as extra_wallpaper_item, and the preview's edit
        // button then starts EditActivity.
        WallpaperItem item = new WallpaperItem("bubbles", WallpaperItem.TYPE_EFFECT);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("extra_wallpaper_item", item)).setup().get();
        preview.findViewById(R.id.edit_button).performClick();
        return Robolectric.buildActivity(EditActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
    }

    /** Taps effect INDEX on the editor's page PAGE (0 touch, 1 lights, 2 pictures); returns what it starts. */
    private static Intent tapEffect(EditActivity editor, int page, int index) {
        // containerViews holds one view per page, indexed as page 0 touch, 1 lights and 2
        // pictures.
        JalraRoContainerView list = (JalraRoContainerView) editor.containerView.containerViews.get(page);
        JalraRoViewHolder holder = (JalraRoViewHolder) list.adapter.onCreateViewHolder(list, 0);
        list.adapter.onBindViewHolder(holder, index);
        holder.container.performClick();
        return shadowOf(editor).getNextStartedActivity();
    }

    /**
     * Checks up to 200 times at 50 ms, about ten seconds, idling the main looper after each sleep.
     * It then asserts the condition, so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
