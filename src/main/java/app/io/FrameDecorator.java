package app.io;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.util2.IconShape;
import app.util2.PrimeHelper;
import app.util2.ShapeCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The icon look of the theme preview: the theme's own icons and plates (files of the downloaded
 * theme folder, named like an installed theme package's drawables: the activity class or the
 * package in lower case with '.' turned into '_', and "iconback*" for plates), or an icon shape
 * with its scale and stroke. decorate() draws one app icon that way.
 */
public final class FrameDecorator {
    public final Context context;
    /** True for the preview screen's decorator; the icons it draws are not kept anywhere. */
    public final boolean preview;
    /** Icon size factor, 0.8 to 1.2. */
    public float scale = 1.0f;
    /** Inset in pixels kept around the drawn icon. */
    public int offset;
    /** Draw the apps' own icons, not the theme's. */
    public boolean useDefault;
    /**
     * [0]: the shape goes to all apps (true), or only to apps the theme has no icon of (false); the
     * preview's "all apps" / "cover by theme" choice.
     */
    public final boolean[] applyToAllApps = {true};
    public IconShape iconShape;
    /** The theme's plates; shapeIndex is the one picked when no named shape is. */
    public final ArrayList<PreviewElement> themeShapes = new ArrayList<>();
    public int shapeIndex;
    /** Stroke drawn along the shape: 0 none, else the colour; auto-fit takes the icon's colour. */
    public int strokeColor;
    public boolean strokeAutoFit;
    public File themeFolder;
    /** 1 when the shown theme brings its own app icons (saved as "icon_theme_match"), else 0. */
    public int iconThemeMatch;

    public FrameDecorator(Context context, boolean preview) {
        this.context = context;
        this.preview = preview;
        // The decorator starts from the user's saved icon shape.
        this.iconShape = PrimeHelper.getIconShape(context);
    }

    /** A named shape; null leaves the icons to the picked theme plate. */
    public void setShape(IconShape shape) {
        this.iconShape = shape;
    }

    public void setSelectElement(PreviewElement element) {
        // An element that is not in themeShapes picks the first plate.
        this.shapeIndex = Math.max(0, themeShapes.indexOf(element));
    }

    /**
     * Takes the theme (themeId) that the preview screen shows: its folder's icons, and its plates
     * as themeShapes.
     */
    public void applyTheme(Context context, int themeId) {
        // Only the preview screen knows the theme folder. From any other context nothing changes.
        if (!(context instanceof com.welrovan.theme.store.ThemePreviewActivity)) {
            return;
        }
        File folder = ((com.welrovan.theme.store.ThemePreviewActivity) context).getFileRoot();
        themeFolder = folder;
        themeShapes.clear();
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        iconThemeMatch = 0;
        for (File file : files) {
            String name = file.getName();
            // Any PNG that is not a plate or a wallpaper counts as an app icon of the theme.
            if (name.endsWith(".png") && !name.startsWith("iconback") && !name.startsWith("wallpaper")) {
                iconThemeMatch = 1;
            }
            if (name.startsWith("iconback") && name.endsWith(".png")) {
                // A plate that fails to decode is left out, which moves the indexes of the plates
                // after it.
                Bitmap plate = BitmapFactory.decodeFile(file.getPath());
                if (plate != null) {
                    themeShapes.add(new PreviewElement(name, new BitmapDrawable(context.getResources(), plate)));
                }
            }
        }
    }

    /** The theme's own icon of the component, from the theme folder; null without one. */
    public Drawable getThemeIcon(Context context, String component) {
        // ComponentName.toString() gives "ComponentInfo{pkg/cls}". Cutting the 14-character prefix
        // and the closing brace leaves the form unflattenFromString reads.
        ComponentName cn = component == null ? null : ComponentName.unflattenFromString(
                component.startsWith("ComponentInfo{") ? component.substring(14, component.length() - 1) : component);
        if (useDefault || themeFolder == null || cn == null) {
            return null;
        }
        // The activity's own icon wins over the package's.
        for (String name : new String[]{cn.getClassName(), cn.getPackageName()}) {
            File file = new File(themeFolder, name.toLowerCase().replace('.', '_') + ".png");
            Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (bitmap != null) {
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        return null;
    }

    /** The icon of component (a ComponentName string) as this decorator draws it. */
    public Drawable decorate(Context context, Drawable icon, String component, String label) {
        Drawable themeIcon = getThemeIcon(context, component);
        // A theme icon is returned as it is unless the shape goes to all apps.
        if (themeIcon != null && !applyToAllApps[0]) {
            return themeIcon;
        }
        Bitmap src = BitmapUtils.toBitmap(context, themeIcon != null ? themeIcon : icon);
        // When no bitmap can be made, the icon comes back undecorated.
        if (src == null) {
            return icon;
        }
        // The canvas is a square of the larger side, and the icon is drawn into a square, so a
        // non-square icon is stretched.
        int size = Math.max(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // For example, size 192, offset 6 and scale 0.8 give inner = round(180 × 0.8) = 144 and
        // left = 24.
        int inner = Math.round((size - 2 * offset) * scale);
        int left = (size - inner) / 2;
        Rect dst = new Rect(left, left, left + inner, left + inner);
        if (iconShape != null && iconShape != IconShape.NONE) {
            Path path = ShapeCache.scaledPath(iconShape, inner, inner);
            path.offset(left, left);
            canvas.save();
            canvas.clipPath(path);
            // The white fill shows through the icon's transparent parts inside the shape.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(src, null, dst, paint);
            canvas.restore();
            if (strokeColor != 0) {
                Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                stroke.setStyle(Paint.Style.STROKE);
                // The stroke is at least 2 px, otherwise a 24th of inner; 144 px gives 6 px.
                stroke.setStrokeWidth(Math.max(2f, inner / 24f));
                stroke.setColor(strokeAutoFit ? edgeColor(src) : strokeColor);
                canvas.drawPath(path, stroke);
            }
        } else if (shapeIndex >= 0 && shapeIndex < themeShapes.size()) {
            Drawable plate = themeShapes.get(shapeIndex).drawable;
            // The plate fills the whole canvas whatever the offset, and the icon sits centred on
            // it at 70% of inner.
            plate.setBounds(0, 0, size, size);
            plate.draw(canvas);
            int small = Math.round(inner * 0.7f);
            int l = (size - small) / 2;
            canvas.drawBitmap(src, null, new RectF(l, l, l + small, l + small), paint);
        } else {
            canvas.drawBitmap(src, null, dst, paint);
        }
        return new BitmapDrawable(context.getResources(), out);
    }

    /** The icon's colour at the middle of its top edge, made opaque, for an auto-fit stroke. */
    private static int edgeColor(Bitmap src) {
        // The sample is taken an eighth of the way down, clamped to the last row for tiny bitmaps.
        // A fully transparent pixel gives white.
        int color = src.getPixel(src.getWidth() / 2, Math.min(src.getHeight() - 1, src.getHeight() / 8));
        return Color.alpha(color) == 0 ? Color.WHITE : (color | 0xff000000);
    }
}
