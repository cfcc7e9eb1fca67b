package app.store.feed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.welrovan.theme.store.ThemePreviewActivity;

import java.util.ArrayList;

import app.util.ActivityUtil;
import app.io.BitmapUtils;
import app.theme2.PreviewItem;

/**
 * Coroutine that renders each loaded item's icon through the current theme into previewBitmap.
 */
public final class IconLoader extends t8.j_2 implements z8.p_2 {

    public final ThemePreviewActivity activity;

    public IconLoader(ThemePreviewActivity activity, r8.d continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public r8.d create(Object obj, r8.d continuation) {
        return new IconLoader(this.activity, continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        g9.v_2 coroutineScope = (g9.v_2) obj;
        IconLoader iconLoader = (IconLoader) create(coroutineScope, (r8.d) continuation);
        p8.k_2 unit = p8.k_2.a;
        iconLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        ActivityUtil.throwOnFailure(obj);
        ArrayList<PreviewItem> itemsL = ThemePreviewActivity.loadedThemes;

        // Items without an icon keep their previous previewBitmap; the shared list must not change
        // while this loop runs or iteration fails.
        for (PreviewItem itemsL2 : ThemePreviewActivity.loadedThemes) {
            Bitmap originalBitmap = itemsL2.icon;
            if (originalBitmap != null) {
                ThemePreviewActivity themePreviewActivity = this.activity;
                itemsL2.previewBitmap = BitmapUtils.toBitmap(themePreviewActivity,
                        themePreviewActivity.getThemeUtil().decorate(themePreviewActivity, new BitmapDrawable(originalBitmap), itemsL2.packageName, itemsL2.title));
            }
        }

        return p8.k_2.a;
    }
}
