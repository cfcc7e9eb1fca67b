/*
 * Fragment that offers two themes as cards and builds their icon previews. onCreateView fills the
 * theme list, hands loadThemeData to PrimeEventDispatcher.execute, and builds the adapter, which
 * sizes the cards and reads the selection through the static accessors. The load builds one icon
 * cache per theme and fetches an app list through each. It then posts both lists to the preview
 * adapters on the UI thread before setting loaded.
 */
package com.jallevia.launcher.guide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.util2.BitmapRequest;
import app.util2.IconShape;
import com.model.x.launcher.R;
import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.IconCache;
import com.jallevia.launcher.LauncherProvider;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.databinding.ThemeSelectLayoutBinding;
import app.event.PrimeEventDispatcher;

import java.util.ArrayList;

public class ThemeSelectFragment extends Fragment {

    ThemeSelectLayoutBinding binding;

    /**
     * Rebuilt on each onCreateView; selected indexes into it and starts at the first theme.
     */
    private final ArrayList<ThemeInfo> themeInfoList = new ArrayList<>();
    private int selected = 0;
    private ThemeSelectAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.theme_select_layout, container, false);
        // onCreateView runs again when the view is recreated, so the list is cleared to avoid
        // duplicate cards.
        themeInfoList.clear();
        themeInfoList.add(new ThemeInfo(
                R.string.theme_wallpaper_color_theme,
                R.drawable.wallpaper_internal_1,
                "com.model.x.launcher.wallpaper_adapter",
                "wallpaper_internal_thumbnail_1"));
        themeInfoList.add(new ThemeInfo(
                R.string.android_default_theme,
                R.drawable.wallpaper_internal_2,
                "com.model.x.launcher.androidL",
                "wallpaper_internal_thumbnail_2"));

        // Loading is handed off before the adapter is built; the preview adapters receive their
        // lists only when the load posts them.
        PrimeEventDispatcher.execute(() -> {
            loadThemeData(this);
        });

        // Must follow the binding inflate, since the adapter's constructor reads
        // binding.selectTheme and attaches itself to binding.selectRv.
        adapter = new ThemeSelectAdapter(this, binding.selectRv);

        // The host activity must implement View.OnClickListener, or this cast throws
        // ClassCastException.
        View.OnClickListener activity = (View.OnClickListener) getActivity();

        // The button only forwards to the activity once the previews are loaded
        binding.themeSelectGoto.setOnClickListener(v -> {
            if (isLoaded(this)) {
                if (activity != null) {
                    activity.onClick(v);
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * Returns null when selected is past the end of the list.
     */
    public ThemeInfo getThemeSelected() {
        if (selected < themeInfoList.size()) {
            return themeInfoList.get(selected);
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set only at the end of a load that threw nothing.
     */
    private boolean loaded = false;
    IconCache internalIconCache;
    /**
     * Both preview adapters exist from construction, so ThemeSelectAdapter can attach them before
     * any data arrives.
     */
    final ThemePreviewGridAdapter internalPreviewAdapter = new ThemePreviewGridAdapter(this);
    IconCache wallpaperPreviewIconCache;
    final ThemePreviewGridAdapter wallpaperPreviewAdapter = new ThemePreviewGridAdapter(this);
    final ArrayList<Drawable> wallpaperPreviewDockDrawables = new ArrayList<>();

    /**
     * Builds a temporary icon cache for each theme package and fetches the favorited apps through
     * each cache. An exception stops it midway, and fields and dock icons set before that point
     * keep their values.
     */
    public static void loadThemeData(ThemeSelectFragment fragment) {
        try {
            fragment.internalIconCache = new IconCache(fragment.getContext());
            fragment.internalIconCache.setThemePackage("com.model.x.launcher.androidL");
            fragment.internalIconCache.mHadChangeTheme = true;
            fragment.internalIconCache.setTempIconCache();
            final ArrayList<AppInfo> favoritedApps = LauncherProvider.getFavoritedApps(fragment.getContext(), fragment.internalIconCache);

            fragment.wallpaperPreviewIconCache = new IconCache(fragment.getContext());
            fragment.wallpaperPreviewIconCache.setThemePackage("com.model.x.launcher.wallpaper_adapter");
            fragment.wallpaperPreviewIconCache.mHadChangeTheme = true;
            fragment.wallpaperPreviewIconCache.setTempIconCache();
            ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.wallpaper_internal_thumbnail_3)).getBitmap();
            // Replaces the static BitmapRequest instance before updateColorAdapterPreview runs.
            BitmapRequest.instance = new BitmapRequest(9);
            fragment.wallpaperPreviewIconCache.updateColorAdapterPreview();
            final ArrayList<AppInfo> wallpaperApps = LauncherProvider.getFavoritedApps(fragment.getContext(), fragment.wallpaperPreviewIconCache);

            Bitmap icon0 = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.wp_theme_phone)).getBitmap();
            Bitmap icon1 = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.wp_theme_sms)).getBitmap();
            Bitmap icon2 = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.wp_theme_camera)).getBitmap();
            Bitmap icon3 = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.wp_theme_browser)).getBitmap();
            // The wallpaper cache's colors are copied into ThemeIconShapeFragment's static fields
            // and used for all four dock icons below.
            int bgColor = fragment.wallpaperPreviewIconCache.getColorBg();
            int fgColor = fragment.wallpaperPreviewIconCache.getColorFg();
            ThemeIconShapeFragment.sColorBg = bgColor;
            ThemeIconShapeFragment.sColorFg = fgColor;

            final ArrayList<Drawable> wallpaperPreviewDockDrawables = fragment.wallpaperPreviewDockDrawables;
            // Dock order must match positions 0 to 3 in ThemePreviewGridAdapter: phone, sms, camera,
            // browser.
            wallpaperPreviewDockDrawables.add(new BitmapDrawable(Utilities.createWallpaperAdapterBitmap(
                    null, icon0, true, fragment.getContext(), null, bgColor, fgColor, IconShape.wallpaperAdapterShape)));
            wallpaperPreviewDockDrawables.add(new BitmapDrawable(Utilities.createWallpaperAdapterBitmap(
                    null, icon1, true, fragment.getContext(), null, bgColor, fgColor, IconShape.wallpaperAdapterShape)));
            wallpaperPreviewDockDrawables.add(new BitmapDrawable(Utilities.createWallpaperAdapterBitmap(
                    null, icon2, true, fragment.getContext(), null, bgColor, fgColor, IconShape.wallpaperAdapterShape)));
            wallpaperPreviewDockDrawables.add(new BitmapDrawable(Utilities.createWallpaperAdapterBitmap(
                    null, icon3, true, fragment.getContext(), null, bgColor, fgColor, IconShape.wallpaperAdapterShape)));

            // Posting makes PreviewInfosUpdater run on the UI thread; loaded is set right after
            // posting, so it may be true before the adapters hold their lists.
            fragment.binding.selectRv.post(new PreviewInfosUpdater(fragment, favoritedApps, wallpaperApps));
            fragment.loaded = true;

        }
        catch (Exception e) {
            // Loading failed; the fragment stays in the not-loaded state
        }
    }

    // Accessors used by the adapter classes of this package
    public static ThemeSelectAdapter getAdapter(ThemeSelectFragment fragment) {
        return fragment.adapter;
    }

    public static boolean isLoaded(ThemeSelectFragment fragment) {
        return fragment.loaded;
    }

    /**
     * Read by the adapter at bind and click time; setSelected stores the tapped position.
     */
    public static int getSelected(ThemeSelectFragment fragment) {
        return fragment.selected;
    }

    public static ArrayList getThemeInfoList(ThemeSelectFragment fragment) {
        return fragment.themeInfoList;
    }

    public static void setSelected(ThemeSelectFragment fragment, int selected) {
        fragment.selected = selected;
    }
}
