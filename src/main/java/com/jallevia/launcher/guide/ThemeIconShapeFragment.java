/*
 * Guide page where the user picks an icon shape while four sample app icons are redrawn in it.
 * onCreateView sizes the preview from the screen and fills two parallel pairs of lists: shape keys
 * with their selector drawables, and source bitmaps with ShortcutInfos. Only when setThemeInfo was
 * called first does it wire the preview and shape-grid adapters, save the first shape and schedule
 * the first rebuild. Rebuilds run as IconUpdateRunnable on a private HandlerThread, each post
 * preceded by dropping pending ones. The change flag and selectPosition are shared with the
 * adapters and listener through static accessors.
 */
package com.jallevia.launcher.guide;

import app.util2.IconShapeHelper;
import app.util2.PrimeHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.jallevia.launcher.ShortcutInfo;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.databinding.ThemeIconShapeLayoutBinding;

import app.iconpicker.IconListHelper;
import prefs.PrefsManager;

import java.util.ArrayList;

public class ThemeIconShapeFragment extends Fragment {
    /**
     * The theme chosen earlier. If it is absent when the view is created, infos stays empty and
     * neither list gets an adapter.
     */
    private ThemeInfo info;

    /**
     * Shape keys that are saved when picked. Index i matches shapeIconList entry i and grid
     * position i.
     */
    private final ArrayList<String> shapeList = new ArrayList<>();
    private final ArrayList<Integer> shapeIconList = new ArrayList<>();
    /**
     * Unshaped originals, parallel to infos, so that each rebuild starts from them rather than
     * from an already shaped mIcon.
     */
    private final ArrayList<Bitmap> sourceBitmaps = new ArrayList<>();

    /**
     * Preview size in pixels, set in onCreateView; both stay 0 if there is no context. itemWidth
     * also fixes the cell size in both adapters.
     */
    int itemHeight;
    int itemWidth;

    /**
     * Preview items whose mIcon is overwritten on the handler thread and read by PreviewAdapter on
     * the UI thread.
     */
    final ArrayList<ShortcutInfo> infos = new ArrayList<>();

    /**
     * Thread for rebuilds, started in onCreateView; mHandler posts to its looper.
     */
    private HandlerThread mThread;
    private Handler mHandler;

    private IconShapeHelper iconShapeHelper;
    private ThemeIconShapeLayoutBinding binding;

    PreviewAdapter adapter;

    /**
     * Starts at 0, matching the first shape that onCreateView saves as the default.
     */
    private int selectPosition = 0;

    /**
     * True while IconUpdateRunnable builds icons. It is set and cleared only there.
     */
    private boolean change = false;

    /**
     * Static colours passed to the wallpaper-adapter icon build in IconUpdateRunnable.
     */
    public static int sColorBg;
    public static int sColorFg;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the root is returned at the end.
        binding = DataBindingUtil.inflate(inflater, R.layout.theme_icon_shape_layout, container, false);

        if (getContext() != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float scale = 0.6f;
            // m is the longer screen side. Below 2000 px the scale drops to 0.5 and the button
            // margins are halved to save room; for example, 1080x1920 gives m = 1920.
            int m = Math.max(dm.widthPixels, dm.heightPixels);
            if (m < 2000) {
                scale = 0.5f;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.themeSelectGoto.getLayoutParams();
                lp.bottomMargin /= 2;
                lp = (ViewGroup.MarginLayoutParams) binding.changeIconShape.getLayoutParams();
                lp.topMargin /= 2;
                binding.changeIconShape.setLayoutParams(lp);
            }

            // Tablets use 0.55, which overrides both the default and the small-screen value.
            if (getResources().getBoolean((R.bool.is_tablet))) {
                scale = 0.55f;
            }
            // In landscape the scale is ignored. Width is 30% of the shorter side and height is
            // about 16:9 plus 64 dp; for example, a shorter side of 1080 gives 324 and 575 px plus
            // 64 dp.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                final int w = Math.min(dm.widthPixels, dm.heightPixels);
                itemWidth = (int) (w * 0.3f);
                itemHeight = (int) (itemWidth * 1.777f);
                int padding = Utilities.pxFromDp(64, getResources().getDisplayMetrics());
                itemHeight += padding;
            } else {
                // In portrait the width is the shorter side times the scale. For example, 1080 at
                // 0.6 gives 648 wide and (int)(648*1.77) = 1146 high.
                final int w = Math.min(dm.widthPixels, dm.heightPixels);
                itemWidth = (int) (w * scale);
                itemHeight = (int) (itemWidth * 1.77f);
            }
        }

        FragmentActivity activity = getActivity();
        Context context = activity;
        PrefsManager.getInstance(context).commitBoolean(PrefsManager.getPreferencesName(activity), "use_icon_shape", true);
        // Shared with IconUpdateRunnable through getIconShapeHelper for building the shaped icons.
        iconShapeHelper = new IconShapeHelper(getActivity(), Utilities.sIconTextureWidth);

        // A new thread is started on each view creation.
        mThread = new HandlerThread("iconShapePreview");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());

        // These are fields that outlive a view, so they are cleared to stop a recreated view from
        // doubling their entries.
        shapeList.clear();
        shapeIconList.clear();
        sourceBitmaps.clear();
        infos.clear();

        // This order sets the grid order and the default shape at index 0.
        shapeList.add("squircle");
        shapeList.add("round_square");
        shapeList.add("square_small_corner");
        shapeList.add("circle");
        shapeList.add("square");

        shapeList.add("teardrop");
        shapeList.add("heart");
        shapeList.add("shape15");
        shapeList.add("star");
        shapeList.add("hive");


        // Selector drawables that ShapeAdapter looks up by the same index as shapeList.
        IconListHelper.addFourInts(R.drawable.ic_adaptive_shape_square_round_guide_selector, shapeIconList,
                R.drawable.ic_adaptive_ios_guide_selector,
                R.drawable.ic_adaptive_square_small_round_selector,
                R.drawable.ic_adaptive_shape_circle_selector);
        IconListHelper.addFourInts(R.drawable.ic_adaptive_shape_square_guide_selector, shapeIconList,
                R.drawable.ic_adaptive_shape_teardrop_selector,
                R.drawable.ic_adaptive_shape_heart_selector,
                R.drawable.ic_adaptive_shape_15_selector);

        shapeIconList.add(R.drawable.ic_adaptive_shape_star_selector);
        shapeIconList.add(R.drawable.ic_adaptive_shape_hive_selector);

        // Without a theme, the preview, grid and default shape are all skipped.
        if (info != null) {
            ViewGroup.LayoutParams lp = binding.themeIv.getLayoutParams();
            if (lp != null) {
                lp.width = itemWidth;
                lp.height = itemHeight;
            }

            // The preview list is made as wide as the theme image so that the icon cells line up
            // under it.
            lp = binding.previewRv.getLayoutParams();
            if (lp != null) {
                lp.width = itemWidth;
            }

            // The theme's wallpaper fills the phone-sized preview image.
            binding.themeIv.setImageResource(info.wallpaperId);
            // Each bitmap goes into both sourceBitmaps and a new ShortcutInfo, keeping their
            // indices aligned. A failure stops loading, and icons added before it remain.
            try {
                // This theme package uses its own four sample drawables; every other theme uses
                // the wp_ set.
                if (TextUtils.equals(info.themePkg, "com.model.x.launcher.androidL")) {
                    Resources res = getResources();
                    BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(R.drawable.n_theme_phone);
                    Bitmap bitmap = drawable.getBitmap();
                    sourceBitmaps.add(bitmap);
                    infos.add(new ShortcutInfo(bitmap, UserHandleCompat.myUserHandle(), new Intent()));
                    drawable = (BitmapDrawable) res.getDrawable(R.drawable.n_theme_sms);
                    bitmap = drawable.getBitmap();
                    sourceBitmaps.add(bitmap);
                    infos.add(new ShortcutInfo(bitmap, UserHandleCompat.myUserHandle(), new Intent()));
                    drawable = (BitmapDrawable) res.getDrawable(R.drawable.theme_browser);
                    bitmap = drawable.getBitmap();
                    sourceBitmaps.add(bitmap);
                    infos.add(new ShortcutInfo(bitmap, UserHandleCompat.myUserHandle(), new Intent()));
                    drawable = (BitmapDrawable) res.getDrawable(R.drawable.theme_camera);
                    bitmap = drawable.getBitmap();
                    sourceBitmaps.add(bitmap);
                    infos.add(new ShortcutInfo(bitmap, UserHandleCompat.myUserHandle(), new Intent()));
                } else {
                    Resources res = getResources();
                    BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(R.drawable.wp_theme_phone);
                    Bitmap bitmap = drawable.getBitmap();
                    sourceBitmaps.add(bitmap);
                    infos.add(new ShortcutInfo(bitmap, UserHandleCompat.myUserHandle(), new Intent()));
                    drawable = (BitmapDrawable) res.getDrawable(R.drawable.wp_theme_sms);
                    bitmap = drawable.getBitmap();
                    sourceBitmaps.add(bitmap);
                    infos.add(new ShortcutInfo(bitmap, UserHandleCompat.myUserHandle(), new Intent()));
                    drawable = (BitmapDrawable) res.getDrawable(R.drawable.wp_theme_browser);
                    bitmap = drawable.getBitmap();
                    sourceBitmaps.add(bitmap);
                    infos.add(new ShortcutInfo(bitmap, UserHandleCompat.myUserHandle(), new Intent()));
                    drawable = (BitmapDrawable) res.getDrawable(R.drawable.wp_theme_camera);
                    bitmap = drawable.getBitmap();
                    sourceBitmaps.add(bitmap);
                    infos.add(new ShortcutInfo(bitmap, UserHandleCompat.myUserHandle(), new Intent()));
                }
            } catch (Exception ignored) {
            }

            adapter = new PreviewAdapter(this);
            binding.previewRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            binding.previewRv.setAdapter(adapter);

            // The first shape is saved at once, so the stored shape matches selectPosition 0
            // before any tap.
            String shapeKey = shapeList.get(0);
            PrimeHelper.saveIconShape(getActivity(), shapeKey);

            activity = getActivity();
            context = activity;
            PrefsManager.getInstance(context).commitString(PrefsManager.getPreferencesName(activity), "theme_icon_shape", shapeKey);


            // Pending posts are dropped first, then the first rebuild is delayed 100 ms.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new IconUpdateRunnable(this), 100);

            final ShapeAdapter listAdapter = new ShapeAdapter(this);
            // Five columns, matching the five-cell width set below.
            binding.iconShapeRv.setLayoutManager(new GridLayoutManager(getActivity(), 5, RecyclerView.VERTICAL, false));
            binding.iconShapeRv.setAdapter(listAdapter);

            lp = binding.iconShapeRv.getLayoutParams();
            if (lp != null) {
                // Five cells of the shared cell size; for example, (600-40)/4 = 140 gives 700 px.
                lp.width = ((itemWidth - binding.previewRv.getPaddingLeft() * 2) / 4) * 5;
            }
        }

        // The shape page's button ends the guide; the shape was saved when it was picked.
        binding.themeSelectGoto.setOnClickListener(v -> requireActivity().finish());
        return binding.getRoot();
    }

    /**
     * Cancels any rebuild not yet started and posts a new one 100 ms later; a pass already running
     * continues. It needs mHandler, so it is only valid after onCreateView.
     */
    public static void scheduleIconUpdate(final ThemeIconShapeFragment page) {
        page.mHandler.removeCallbacksAndMessages(null);
        page.mHandler.postDelayed(new IconUpdateRunnable(page), 100);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must be called before the view is created for the preview and grid to be set up.
     */
    public final void setThemeInfo(ThemeInfo info) {
        this.info = info;
    }

    /**
     * These static accessors give this package's adapters, listener and runnable access to private
     * state.
     */
    public static ThemeIconShapeLayoutBinding getBinding(ThemeIconShapeFragment fragment) {
        return fragment.binding;
    }

    public static boolean isChange(ThemeIconShapeFragment fragment) {
        return fragment.change;
    }

    public static IconShapeHelper getIconShapeHelper(ThemeIconShapeFragment fragment) {
        return fragment.iconShapeHelper;
    }

    public static ThemeInfo getInfo(ThemeIconShapeFragment fragment) {
        return fragment.info;
    }

    public static int getSelectPosition(ThemeIconShapeFragment fragment) {
        return fragment.selectPosition;
    }

    /**
     * They return the live lists as raw types, so callers cast each element.
     */
    public static ArrayList getShapeIconList(ThemeIconShapeFragment fragment) {
        return fragment.shapeIconList;
    }

    public static ArrayList getShapeList(ThemeIconShapeFragment fragment) {
        return fragment.shapeList;
    }

    public static ArrayList getSourceBitmaps(ThemeIconShapeFragment fragment) {
        return fragment.sourceBitmaps;
    }

    public static void setChange(ThemeIconShapeFragment fragment, boolean change) {
        fragment.change = change;
    }

    /**
     * No bounds check. ShapeClickListener passes the holder's current adapter position.
     */
    public static void setSelectPosition(ThemeIconShapeFragment fragment, int position) {
        fragment.selectPosition = position;
    }
}
