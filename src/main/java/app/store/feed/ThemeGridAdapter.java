/*
 * List adapter for a grid of themes, with each cell sized from the screen width. For old-style
 * themes a cell shows a preview drawable from the theme package, or else the app icon on a colored
 * tile chosen per package. A local image file or, failing that, a remote preview URL loaded by
 * Glide then overrides either. Decoded previews, icons and tile colors are cached by package name,
 * so rebinding a row reuses them. Tapping a cell opens ThemeApplyActivity with the theme, its list
 * index and its tile color.
 */
package app.store.feed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.model.x.launcher.R;

import app.drawable.PlaceholderDrawable;
import app.listeners.AppUtils;
import app.theme2.ThemeInfo;
import app.util.ActivityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThemeGridAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Both are set to null by release, after which getView must not be called.
     */
    public LayoutInflater inflater;
    public Context context;

    /**
     * One-slot arrays keyed by package name and shared by loadPreview and loadPackagePreview, so
     * whichever fills a package's slot first supplies the bitmap to both.
     */
    public final HashMap<String, Bitmap[]> bitmapCache;
    public final HashMap<String, Bitmap> iconCache;
    /**
     * A tile color is chosen once per package, so it stays the same across rebinds and can be
     * passed on in onClick.
     */
    public final HashMap<String, Integer> colorCache;
    public final PackageManager packageManager;
    /**
     * Four tile colors as ARGB ints, one picked at random for each icon tile.
     */
    public final Integer[] bgColors = {-9122305, -1379187, -80821, -1399809};

    /**
     * The list passed to the constructor is kept rather than copied, so release clears the
     * caller's list too.
     */
    public List themes;
    /**
     * Stays -1 until getView binds a theme whose isApply is set; then it holds the last such
     * position bound, and selectedTheme holds that theme.
     */
    public int selectedPosition = -1;
    public ThemeInfo selectedTheme;


    public ThemeGridAdapter(Context context, ArrayList themes) {
        this.context = context;
        this.bitmapCache = new HashMap<>();
        this.iconCache = new HashMap<>();
        this.colorCache = new HashMap<>();
        packageManager = context.getPackageManager();
        this.themes = themes;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Cells leave 14 dp at each edge and between columns. E.g. screenWidth 1080, density 3 and
        // 3 columns give (1080 - 4 * 14 * 3) / 3 = 304 px wide and (int) (304 * 1.78) = 541 px
        // high.
        int columns = this.context.getResources().getInteger(R.integer.theme_grid_columns_latest);
        this.itemWidth = (int) ((AppUtils.screenWidth - (columns + 1) * 14 * AppUtils.density) / columns);
        this.itemHeight = (int) (this.itemWidth * 1.78f);
    }

    public final int itemWidth;
    public final int itemHeight;

    /**
     * Drawable names tried in order when the theme package has no theme_preview1 string resource
     * that points at a usable drawable.
     */
    public static final String[] previewNames = new String[]{
            "theme_preview1",
            "theme_preview",
            "preview",
            "preview1",
            "themepreview"
    };

    /**
     * Decodes the preview image file of the theme at index i, scaled to the cell size, once per
     * package; later calls return the cached bitmap. A failed decode deletes the file and returns
     * null, leaving the slot empty, so a later call tries again.
     */
    public Bitmap loadPreview(int i, String imgFile) {
        Bitmap[] bitmaps;
        Bitmap bitmap = null;
        final ThemeInfo theme = (ThemeInfo) themes.get(i);
        final String pkgName = theme.packageName;
        bitmaps = bitmapCache.get(pkgName);

        if (bitmaps == null) {
            bitmaps = new Bitmap[1];
            bitmapCache.put(pkgName, bitmaps);
        }

        if (bitmaps[0] == null) {
            bitmap = ActivityUtil.decodeFileBitmap(itemWidth, itemHeight, new File(imgFile));
            if (bitmap != null) {
                bitmaps[0] = bitmap;
            } else {
                // the preview file can't be decoded, drop it
                try {
                    new File(imgFile).delete();
                } catch (Exception e1) {
                }
            }
        } else {
            bitmap = bitmaps[0];
        }

        return bitmap;
    }

    /**
     * Returns the preview bitmap bundled with a theme package, resolved through that package's own
     * resources and cached per package. A package that is not installed falls back to this app's
     * context.
     */
    public Bitmap loadPackagePreview(String pkgName) {
        Bitmap[] bitmaps;
        Bitmap bitmap;
        Context thisContext = this.context;
        bitmaps = bitmapCache.get(pkgName);

        if (bitmaps == null) {
            // Without themes, as after release, no slot is created and null is returned.
            if (themes == null) return null;
            try {
                thisContext = this.context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                thisContext = this.context;
            }
            if (thisContext == null) return null;

            bitmaps = new Bitmap[1];
            bitmapCache.put(pkgName, bitmaps);
        }

        if (bitmaps[0] == null) {
            int wallpaperResId;
            bitmap = null;

            Resources res = thisContext.getResources();
            Resources appRes = this.context.getResources();
            // built-in themes use previews bundled with this app
            if (pkgName.equals("com.oro.launcher.Native") || pkgName.equals("native")) {
                wallpaperResId = appRes.getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
            } else if (pkgName.endsWith(".androidL")) {
                wallpaperResId = appRes.getIdentifier("theme_preview_android_n", "drawable", this.context.getPackageName());
            } else if (pkgName.endsWith(".colortheme")) {
                wallpaperResId = appRes.getIdentifier("theme_preview_color", "drawable", this.context.getPackageName());
            } else if (pkgName.endsWith(".s8")) {
                wallpaperResId = appRes.getIdentifier("theme_preview_s8", "drawable", this.context.getPackageName());
            } else if (pkgName.endsWith(".unity")) {
                wallpaperResId = appRes.getIdentifier("theme_preview_s8_unity", "drawable", this.context.getPackageName());
            } else if (pkgName.endsWith(".ios")) {
                wallpaperResId = appRes.getIdentifier("theme_preview_ios", "drawable", this.context.getPackageName());
            } else {
                wallpaperResId = 0;
                // Otherwise the package may name its preview in a theme_preview1 string resource;
                // if that yields no drawable, the fixed names below are tried.
                int prevId = res.getIdentifier("theme_preview1", "string", thisContext.getPackageName());
                if (prevId > 0) {
                    String name = res.getString(prevId);
                    wallpaperResId = res.getIdentifier(name, "drawable", thisContext.getPackageName());
                }
                if (wallpaperResId == 0) {
                    for (int i = 0; i < 5; i++) {
                        String name = previewNames[i];
                        wallpaperResId = res.getIdentifier(name, "drawable", thisContext.getPackageName());
                        if (wallpaperResId > 0) {
                            break;
                        }
                    }
                }
            }

            bitmap = ActivityUtil.decodeResourceBitmap(res, wallpaperResId, itemWidth, itemHeight);
            // A null decode result is stored as well, which leaves the slot empty, so the next
            // call decodes again.
            bitmaps[0] = bitmap;
        } else {
            bitmap = bitmaps[0];
        }

        return bitmap;
    }


    /**
     * Resets every theme, then empties and drops the list. Afterwards getCount returns 0, while
     * getView, getItem and onClick would fail on the null fields.
     */
    public void release() {
        context = null;
        inflater = null;

        for (Object object : themes) {
            ((ThemeInfo) object).reset();
        }
        themes.clear();
        themes = null;
    }


    /**
     * Shows the file preview for a row. When the file yields no bitmap, it falls back to a
     * placeholder and reports the path to ActivityUtil. An OutOfMemoryError requests a garbage
     * collection and shows a placeholder instead of crashing the list.
     */
    public void bindPreview(ImageView preview, ThemeInfo theme, int i) {
        try {
            Bitmap bitmap = loadPreview(i, theme.imgFilePath);
            if (bitmap == null) {
                preview.setImageDrawable(new PlaceholderDrawable(this.context));
                ActivityUtil.onPreviewLoadFailed(theme.imgFilePath);
            } else {
                Drawable drawable = new BitmapDrawable(bitmap);
                preview.setImageDrawable(drawable);
            }
        } catch (OutOfMemoryError oe) {
            System.gc();
            preview.setImageDrawable(new PlaceholderDrawable(this.context));
        }
    }

    @Override
    public int getCount() {
        return themes != null ? themes.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return themes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable across list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // Recycled rows are reused as they come, so every piece of view state below is set again
        // on each bind.
        if (convertView == null) {
            row = inflater.inflate(R.layout.mine_theme_view_item, parent, false);
        }
        ThemeInfo theme = (ThemeInfo) themes.get(position);

        ImageView img = (ImageView) row.findViewById(R.id.mine_theme_pic);
        ViewGroup.LayoutParams param = img.getLayoutParams();
        param.width = this.itemWidth;
        param.height = this.itemHeight;
        img.setLayoutParams(param);

        TextView label = ((TextView) row.findViewById(R.id.mine_theme_name));

        // The apply overlay is sized to match the image exactly, so it covers the preview.
        RelativeLayout bt = (RelativeLayout) row.findViewById(R.id.ic_mine_apply);
        ViewGroup.LayoutParams btParam = bt.getLayoutParams();
        btParam.width = param.width;
        btParam.height = param.height;
        bt.setLayoutParams(btParam);

        try {
            // Clears the colored tile and any pending image load a recycled row may still carry.
            img.setBackgroundDrawable(null);
            Glide.with(this.context).clear(img);
            // Records whether a package preview was shown, which decides whether the icon fallback
            // runs.
            boolean bindSuc = false;
            if (!theme.newStyleTheme) {
                Bitmap bitmap = loadPackagePreview(theme.packageName);
                if (bitmap != null) {
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    img.setImageBitmap(bitmap);
                    bindSuc = true;
                }
            }
            // without a package preview, show the app icon on a colored background
            if (!bindSuc && !theme.newStyleTheme) {
                Bitmap icon = iconCache.get(theme.packageName);
                if (icon == null) {
                    if (packageManager != null) {
                        try {
                            PackageInfo pkg = packageManager.getPackageInfo(theme.packageName, 0);

                            if (pkg.applicationInfo != null) {
                                Drawable drawable = pkg.applicationInfo.loadIcon(packageManager);
                                if (drawable != null) {
                                    // The cast fails for icons that are not BitmapDrawables; the
                                    // exception is caught and leaves icon null, which leads to the
                                    // placeholder.
                                    icon = ((BitmapDrawable) drawable).getBitmap();
                                }
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
                if (icon != null) {
                    Integer bgColor = colorCache.get(theme.packageName);
                    if (bgColor == null) {
                        // Math.random() * 4 lies in [0, 4), so the cast gives an index from 0 to
                        // 3; e.g. 0.6 gives 2.
                        bgColor = bgColors[(int) (Math.random() * 4f)];
                        colorCache.put(theme.packageName, bgColor);
                    }
                    // The background is set from rect_color_bg and then tinted, which relies on
                    // that resource inflating to a GradientDrawable.
                    img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_color_bg));
                    GradientDrawable bgShapeDrawable = (GradientDrawable) img.getBackground();
                    bgShapeDrawable.setColor(bgColor);

                    img.setImageBitmap(icon);
                    img.setScaleType(ImageView.ScaleType.CENTER);
                    // An icon is cached only once it is shown, so a failed icon lookup is retried
                    // on the next bind.
                    iconCache.put(theme.packageName, icon);
                } else {
                    img.setImageDrawable(new PlaceholderDrawable(this.context));
                }
            }
            // For old-style themes, a local image file overrides whatever was set above. Otherwise
            // a remote preview URL, when present, is loaded with a placeholder at high priority.
            if (ActivityUtil.fileExists(theme.imgFilePath) && !theme.newStyleTheme) {
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                bindPreview(img, theme, position);
            } else {
                if (theme.previewUrl != null) {
                    img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(this.context).load(theme.previewUrl).placeholder(new PlaceholderDrawable(this.context))
                            .priority(Priority.HIGH)
                            .into(img);
                }
            }
        } catch (OutOfMemoryError e) {
            // An out-of-memory error during binding, or any other exception, leaves the row with a
            // placeholder; the label, tag and overlay are still set below.
            System.gc();
            img.setImageDrawable(new PlaceholderDrawable(this.context));
        } catch (Exception ignore) {
            img.setImageDrawable(new PlaceholderDrawable(this.context));
        }
        // onClick reads the theme back from this tag.
        img.setTag(theme);
        img.setOnClickListener(this);

        label.setText(theme.themeName);

        row.setTag(theme.packageName);
        // The overlay marks the applied theme, and its position is also recorded as the selection.
        if (theme.isApply) {
            bt.setVisibility(View.VISIBLE);
            selectedPosition = position;
            selectedTheme = theme;
        } else {
            bt.setVisibility(View.GONE);
        }
        return row;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        if (object instanceof ThemeInfo) {
            ThemeInfo theme = (ThemeInfo) object;
            // indexOf matches with ThemeInfo.equals; it returns -1, e.g. after the list changed
            // under a visible row, and then nothing opens.
            int pos = themes.indexOf(theme);
            if (pos >= 0) {
                Intent intent = new Intent(this.context, ThemeApplyActivity.class);
                intent.putExtra("theme_data", theme);
                intent.putExtra("position", pos);
                Integer bgColor = colorCache.get(theme.packageName);
                // This is null when no icon tile was drawn for the package.
                intent.putExtra("theme_icon_bg_color", bgColor);
                this.context.startActivity(intent);
            }
        }
    }
}
