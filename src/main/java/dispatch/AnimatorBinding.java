/*
 * Adapts one object to several callback interfaces: a constructor stores a target and an integer
 * type, and each callback casts the target to the class it expects, such as PreviewActivity for
 * download events, BitmapRegionDecoder for region decoding or CustomViewAbove for page changes.
 * Apart from the one-argument constructor, only onComplete reads the type. Every other callback
 * assumes the caller bound a target of the matching class, so calling one on a binding made for
 * another interface throws ClassCastException.
 */
package dispatch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.chain.ChainEntry;
import app.download.DownloadCallback;
import app.handlers.DefaultHandler;
import app.listeners.AppUtils;
import app.listeners.CompletionListener;
import app.listeners.DataParser;
import app.listeners.DefaultLauncherHelper;
import app.store.feed.ActionCallback2;
import app.widget.ClockUpdateTask;
import com.example.search.SearchActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.jallevia.ripple.layout.RippleView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.liveeffectlib.PictureEffectSettingActivity;
import com.liveeffectlib.preview.PreviewActivity;
import com.jallevia.slidingmenu.lib.CustomViewAbove;
import com.jallevia.slidingmenu.lib.CustomViewBehind;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import sidebar.PageSelectionListener;
import app.value.ValueHandler;
import wallpaper.RegionDecoder;

/**
 * Shared callback implementation; the wrapped target object and the type select
 * which of the implemented callbacks is actually in use.
 */
public final class AnimatorBinding
    implements DownloadCallback, RegionDecoder, OnApplyWindowInsetsListener, CompletionListener, ActionCallback2, PageSelectionListener, ValueHandler {

    /**
     * Fixed at construction; it picks the type 5 seeding in the one-argument constructor and the
     * branch taken in onComplete.
     */
    public final int type;
    /**
     * Public and mutable, so a binding can be pointed at another object after construction; the
     * callbacks cast it on every call.
     */
    public Object target;

    public AnimatorBinding(int type) {
        this.type = type;
        // Type 5 builds a list whose only entry wraps a DefaultHandler, and every other type
        // leaves the target null until it is assigned.
        switch (type) {
            case 5: {
                LinkedList<ChainEntry> list = new LinkedList<>();
                this.target = list;
                list.add(0, new ChainEntry(new DefaultHandler()));
                break;
            }
            default:
                target = null;
        }
    }

    /**
     * The lowercase MD5 hex string of the text; "" if it can't be computed.
     */
    public static String md5Hash(String MD5) {
        String mds = "";
        {
            try {
                java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
                // MD5 always yields 16 bytes, so a successful result is 32 hex characters.
                byte[] array = md.digest(MD5.getBytes());
                StringBuilder sb = new StringBuilder();
                for (byte b : array) {
                    // Masking with 0xFF maps a negative byte to 0 to 255 first, so byte -1 gives
                    // "ff" rather than "ffffffff".
                    String s = Integer.toHexString(b & 0xFF);
                    // Pads single-digit values so each byte takes two characters; 10 becomes "0a".
                    if (s.length() < 2) {
                        s = "0" + s;
                    }
                    sb.append(s);
                }
                mds = sb.toString();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return mds;
    }

    /**
     * Makes the button clickable and resets it to state 0 so the download can be retried.
     */
    public void onDownloadFailed() {
        ((PreviewActivity) this.target).downloadButton.setClickable(true);
        ((PreviewActivity) this.target).downloadButton.setState(0);
        Toast.makeText(((PreviewActivity) this.target), "error", Toast.LENGTH_LONG).show();
    }

    /**
     * The pictureEffects argument is not read; the effects are reloaded by the wallpaper item's
     * type and name.
     */
    public void onDownloadComplete(ArrayList pictureEffects) {

        PreviewActivity previewActivity = (PreviewActivity) this.target ;
        previewActivity.downloadButton.setClickable(true);
        previewActivity.downloadButton.setState(3);
        previewActivity.downloadButton.setVisibility(View.GONE);
        final ArrayList bean = DefaultLauncherHelper.getPictureEffects(previewActivity, previewActivity.wallpaperItem.type,
                previewActivity.wallpaperItem.name);
        // The list goes to one view only: the picture view when isPictureList is true, otherwise
        // the effect view, and the other view is given null.
        boolean isPictureList = DefaultLauncherHelper.isPictureList(bean);
        previewActivity.pictureView.setPictureEffects(isPictureList ? bean : null);
        previewActivity.effectView.setEffects(isPictureList ? null : bean);
        // Sets the downloaded flag and the effect path before saving, so the saved record holds
        // both.
        previewActivity.wallpaperItem.downloaded = true;

        previewActivity.wallpaperItem.effectPath = DefaultLauncherHelper.getEffectPath(previewActivity, previewActivity.wallpaperItem.name);
        DefaultLauncherHelper.saveWallpaperItem(previewActivity, previewActivity.wallpaperItem);

        // Only the wallpaper currently in use is passed to notifyWallpaperItem.
        if (DataParser.isCurrentWallpaper(previewActivity, previewActivity.wallpaperItem.name)) {
            DefaultLauncherHelper.notifyWallpaperItem(previewActivity, previewActivity.wallpaperItem);
        }

    }

    @Override
    public void back(final String writeMessage) {

        SearchActivity searchActivity = (SearchActivity) this.target ;

        // Null or empty text skips the write, but the UI-thread task is posted in both cases.
        if (writeMessage != null && !writeMessage.equals("")) {
            AppUtils.writeTextToSearchFile(searchActivity, writeMessage,
                    "TopSites.txt");
        }

        searchActivity.runOnUiThread(new ClockUpdateTask(this, 12));
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onProgress(int index) {
        ((PreviewActivity) target).downloadButton.updateProgress("", index);
    }

    /**
     * The three decoder methods forward to the wrapped BitmapRegionDecoder unchanged.
     */
    @Override
    public Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
        return ((BitmapRegionDecoder)this.target).decodeRegion(rect, options);
    }

    @Override
    public int getHeight() {
        return ((BitmapRegionDecoder)this.target).getHeight();
    }

    @Override
    public int getWidth() {
        return ((BitmapRegionDecoder)this.target).getWidth();
    }

    @Override
    public boolean handle(String s) {
        // Non-numeric text throws NumberFormatException here, before the activity is changed.
        int i = Integer.parseInt(s);
        final PictureEffectSettingActivity pictureEffectSettingActivity = (PictureEffectSettingActivity) this.target ;
        pictureEffectSettingActivity.effectValue = i;
        pictureEffectSettingActivity.updateEffect();
        return true;
    }

    /**
     * Only when a cutout exists is the back label pushed down by its safe top inset.
     * The insets are returned unconsumed either way.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        DisplayCutoutCompat displayCutout = insets.getDisplayCutout();
        if (displayCutout != null) {
            int height = displayCutout.getSafeInsetTop();
            final WallpaperWallPreviewActivity wallpaperWallPreviewActivity = (WallpaperWallPreviewActivity) this.target;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wallpaperWallPreviewActivity.binding.backLabel.getLayoutParams();
            layoutParams.topMargin = height;
            return insets;
        } else {
            return insets;
        }
    }

    @Override
    public void onComplete(RippleView view) {
        // Type 14 selects the page holding the mine tab's theme view, and any other type selects
        // page 1 of a ThemeTabActivity.
        switch (type) {
            case 14: {
                final MineTabActivity mineTabActivity = (MineTabActivity) this.target;
                // indexOf gives -1 when themeView is not in pages, and that -1 is passed to
                // selectPage.
                mineTabActivity.selectPage(mineTabActivity.pages.indexOf(mineTabActivity.themeView));
                return;
            }
            default: {
                ((ThemeTabActivity)this.target).selectPage(1);
            }
        }
    }

    /**
     * 构造方法
     *
     * @param object 要调用的对象
     * @param type   要调用的方法的类型
     */
    public AnimatorBinding(Object object, int type) {
        // Unlike the one-argument constructor, this never builds the type 5 list; the given object
        // is stored as the target directly.
        this.type = type;
        target = object;
    }

    @Override
    public void onPageSelected(int i) {
        // Reads viewBehind on each call; when it is null the call does nothing.
        final CustomViewBehind customViewBehind = ((CustomViewAbove)this.target).viewBehind;
        if (customViewBehind != null) {
            // Pages 0 and 2 disable touch on the behind view and page 1 enables it; any other
            // index leaves the flag unchanged.
            switch (i) {
                case 0:
                case 2: {
                    customViewBehind.touchDisabled = true;
                    break;
                }
                case 1: {
                    customViewBehind.touchDisabled = false;
                    break;
                }
            }
        }

    }

}
