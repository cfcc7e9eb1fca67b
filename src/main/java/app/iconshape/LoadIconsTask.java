/*
 * Does one of two loading jobs for the icon-shape settings screen, picked by mode. Mode 0 resolves
 * each entry of the static appItems list to its launcher icon, appends the bitmaps to
 * activity.iconBitmaps and then calls refreshIcons. Any other mode marks the settings changed,
 * clears the shared icon cache, rebuilds cached shape data if the chosen shape changed, recomputes
 * each item's icon, and posts a SetIconTask per item to the UI thread. The two modes share
 * iconBitmaps, which mode 0 fills and the other mode reads by index.
 */
package app.iconshape;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.util2.BitmapRequest;
import app.util2.IconShape;
import app.util2.IconShapeHelper;
import app.util2.ShapeCache;
import app.util2.PrimeHelper;
import app.util2.ShapeParams;

import com.extra.iconshape.activity.IconShapeSettingActivity;

import app.listeners.WindowStyler;

import app.apps.AppItem;

import java.util.List;

public final class LoadIconsTask implements Runnable {

    public final IconShapeSettingActivity activity;
    public final int mode;

    public LoadIconsTask(IconShapeSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        IconShapeSettingActivity activity = this.activity;
        switch (mode) {
            case 0:
                PackageManager packageManager = activity.getPackageManager();
                for (int i = 0; i < IconShapeSettingActivity.appItems.size(); i++) {
                    AppItem item = (AppItem) IconShapeSettingActivity.appItems.get(i);
                    // Resolves the item's intent to activities; when at least one matches, the
                    // first match's icon is used.
                    List<ResolveInfo> infos = packageManager.queryIntentActivities(item.intent, 0);
                    boolean isLocalIcon = infos.size() > 0;
                    // Without a matching activity, the item's stored bitmap is used instead; both
                    // branches append to the same list, keeping list positions aligned with
                    // appItems.
                    Drawable draw = isLocalIcon ? infos.get(0).loadIcon(packageManager) : null;
                    (isLocalIcon ? activity.iconBitmaps : activity.iconBitmaps).add(isLocalIcon ? WindowStyler.drawableToBitmap(activity.getApplicationContext(), draw) : Bitmap.createBitmap(item.icon));
                }
                activity.refreshIcons();
                return;
            default:
                activity.changed = true;
                // Clearing the cache prevents icons rendered with a previous shape from being
                // reused.
                IconShapeHelper.sIconCache.clear();
                final IconShape shape = PrimeHelper.getIconShape(activity);
                // Shape data is rebuilt only when the selected shape is a different object from
                // the cached one.
                if (ShapeCache.sShape != shape) {
                    ShapeCache.sShapeData = ShapeCache.createShapeData(shape);
                    ShapeCache.sShape = shape;
                }
                if (IconShapeSettingActivity.appItems.size() > 0) {
                    for (int i = 0; i < IconShapeSettingActivity.appItems.size(); i++) {
                        final AppItem appItem = (AppItem) IconShapeSettingActivity.appItems.get(i);
                        // Uses the loaded bitmap at index i when iconBitmaps is long enough,
                        // otherwise the original; e.g. with 3 loaded bitmaps, item 4 uses
                        // originalBitmaps.
                        final Bitmap original = activity.iconBitmaps.size() > i ? (Bitmap) activity.iconBitmaps.get(i) : (Bitmap) activity.originalBitmaps.get(i);
                        // When shaping is on, the icon is redrawn with the currently selected
                        // shape.
                        if (PrimeHelper.isIconShapeEnabled(activity.getApplicationContext())) {
                            appItem.icon = activity.iconShapeHelper.createIcon("", "", original, PrimeHelper.getIconShape(activity.getApplicationContext()), new BitmapRequest(0), 1F, 0);
                        }
                        else {
                            Bitmap bitmap = (Bitmap) activity.originalBitmaps.get(i);
                            // With shaping off, only the one package id tested here renders the
                            // icon through the default shape; any other package shows the original
                            // bitmap unchanged.
                            if ("com.color.launcher".equals(activity.getPackageName())) {
                                IconShapeHelper helper = activity.iconShapeHelper;
                                activity.getApplicationContext();
                                IconShape defaultShape = IconShape.defaultShape;
                                BitmapRequest request = new BitmapRequest(0);
                                ShapeParams[] params = new ShapeParams[1];
                                IconShapeHelper.fillParams(bitmap, params);
                                params[0].flags = 0;
                                // Since the empty string never equals the store package id,
                                // maskMode is 0 unless specialPackages contains the empty string,
                                // which gives -1.
                                int maskMode = !TextUtils.equals("", "com.android.vending") && !IconShapeHelper.specialPackages.contains("") ? 0 : -1;
                                if (TextUtils.equals("com.whatsapp", "")) {
                                    ShapeParams current = params[0];
                                    params[0] = new ShapeParams(current.scale, current.width, current.height, IconShape.secondaryShape, current.style);
                                }
                                ShapeParams shapeParams = params[0];
                                // Scale factor and flags are forced to neutral values before
                                // rendering so only the default shape's parameters apply.
                                shapeParams.scaleFactor = 1.0F;
                                shapeParams.scale *= 1.0F;
                                shapeParams.flags = 0;
                                Bitmap rendered = ShapeCache.renderIcon(defaultShape, bitmap, IconShapeHelper.defaultMask, shapeParams, maskMode, request);
                                // If rendering returns null the unshaped original is kept.
                                if (rendered != null) bitmap = rendered;
                                IconShapeHelper.sIconCache.put(bitmap, Boolean.TRUE);
                                appItem.icon = helper.createIcon("", "", bitmap, defaultShape, request, 1F, 0);
                            }
                            else appItem.icon = bitmap;
                        }
                        // View updates go through runOnUiThread; the index ties each icon to the
                        // TextView at the same position.
                        activity.runOnUiThread(new SetIconTask(this, appItem, i));
                    }
                }
        }
    }
}
