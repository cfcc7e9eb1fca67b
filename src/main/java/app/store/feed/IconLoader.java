/*
 * Computes a decorated large icon for each preview item in the static
 * ThemePreviewActivity.loadedThemes list. invoke makes a fresh loader and runs invokeSuspend at
 * once. PreviewAppLoader launches it on the IO dispatcher after it has filled that list.
 */
package app.store.feed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.welrovan.theme.store.ThemePreviewActivity;

import java.util.ArrayList;

import app.util.ActivityUtil;
import app.io.BitmapUtils;
import app.theme2.PreviewItem;

public final class IconLoader implements kotlin.jvm.functions.Function2 {

    public final ThemePreviewActivity activity;

    public IconLoader(ThemePreviewActivity activity, kotlin.coroutines.Continuation continuation) {
        this.activity = activity;
    }

    public IconLoader create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new IconLoader(this.activity, continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        IconLoader iconLoader = (IconLoader) create(coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        iconLoader.invokeSuspend(unit);
        return unit;
    }

    public Object invokeSuspend(Object obj) {
        ArrayList<PreviewItem> itemsL = ThemePreviewActivity.loadedThemes;

        for (PreviewItem itemsL2 : ThemePreviewActivity.loadedThemes) {
            Bitmap originalBitmap = itemsL2.icon;
            // Items without an icon are left as they are and keep whatever largeIcon they already
            // had.
            if (originalBitmap != null) {
                ThemePreviewActivity themePreviewActivity = this.activity;
                // The icon is wrapped in a BitmapDrawable and passed to the theme util's decorate
                // with the component's string form and the label. The result is then turned back
                // into a bitmap.
                itemsL2.largeIcon = BitmapUtils.toBitmap(themePreviewActivity,
                        themePreviewActivity.getThemeUtil().decorate(themePreviewActivity, new BitmapDrawable(originalBitmap), String.valueOf(itemsL2.component), itemsL2.label));
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
