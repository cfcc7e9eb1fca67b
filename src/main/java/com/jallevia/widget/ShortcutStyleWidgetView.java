/*
 * A launcher widget host that shows itself as one app icon with a label. The constructor inflates
 * a layout whose first child is a BubbleTextView, gives it a placeholder shortcut (a blank bitmap
 * and a launcher intent for LauncherSetting), then styles its label from the desktop settings.
 * onMeasure makes the icon view fill the widget, pushes it down by half of any height beyond one
 * cell, and on its first pass only swaps the blank bitmap for the theme's icon background.
 * Subclasses inherit all of this; iconInitialized is the only thing that tracks the one-time icon
 * swap.
 */
package com.jallevia.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.model.x.launcher.R;
import com.jallevia.launcher.BubbleTextView;
import com.jallevia.launcher.DeviceProfile;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.ShortcutInfo;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * 以应用图标样式展示的小部件基类
 */
public abstract class ShortcutStyleWidgetView extends LauncherKKWidgetHostView {

    /**
     * The first child of R.layout.application, cast directly, so that layout must keep a
     * BubbleTextView at index 0.
     */
    public BubbleTextView bubbleView;

    /**
     * Set after the first onMeasure even when no theme drawable was found, so the icon swap is
     * attempted only once per view.
     */
    public boolean iconInitialized = false;

    public Context context;
    /**
     * Filled lazily in onMeasure the first time the icon is swapped, then reused.
     */
    public DeviceProfile deviceProfile;

    public ShortcutStyleWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater.from(getContext()).inflate(R.layout.application, this);
        bubbleView = (BubbleTextView) getChildAt(0);

        {
            ShortcutInfo info = new ShortcutInfo();
            info.title = null;
            int w = Utilities.sIconTextureWidth;
            int h = Utilities.sIconTextureHeight;
            // Only the width is checked: while the icon texture width is still 0, a 1x1 bitmap is
            // used, because Bitmap.createBitmap throws for zero sizes.
            info.mIcon = (w > 0) ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444) : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
            info.intent = new Intent(Intent.ACTION_MAIN);
            info.intent.addCategory(Intent.CATEGORY_LAUNCHER);
            info.intent.setComponent(new ComponentName(context, LauncherSetting.class.getName()));
            info.container = -100L; //直接用它就可以了，还有效果
            // The tag is set before applyFromShortcutInfo, so the view already carries this info
            // when it is applied.
            bubbleView.setTag(info);
            bubbleView.applyFromShortcutInfo(info, null, 1);

            bubbleView.mNoSelectedState = true;
        }

        // Only this constructor attaches the placeholder shortcut and applies the label style.
        applyLabelStyle(context);
    }

    /**
     * Hides the label when the hide-label preference is on or the icon scale is at least 1.3 (1.3
     * hides it, 1.25 keeps it); otherwise takes its color and shadow setting from SettingData.
     * When the label is hidden, color and shadows are left unchanged.
     */
    public final void applyLabelStyle(Context ctx) {
        BubbleTextView label = this.bubbleView;
        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        if (PreferenceManager.getDefaultSharedPreferences(ctx)
                .getBoolean("pref_desktop_hide_icon_label", false)
                || SettingData.getDesktopIconScale(ctx) >= 1.3F) {
            label.setTextVisibility(false);
        } else {
            label.setTextColor(SettingData.getDesktopIconLabelColor(ctx));
            label.setShadowsEnabled(SettingData.getDesktopEnableFontShadows(ctx));
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The spec sizes are used whatever the mode, and the widget always reports exactly that
        // size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        LauncherAppState app = LauncherAppState.getInstance(getContext());
        DeviceProfile profile = app.getDynamicGrid().getDeviceProfile();
        profile = app.getDynamicGrid().getDeviceProfile();
        // The cell height is capped at the measured height, so the top padding below is never
        // negative. For example, height 300 with cellHeightPx 200 gives hPadding 50, while height
        // 150 gives a cell height of 150 and a padding of 0.
        int cellHeight = Math.min(getMeasuredHeight(), profile.cellHeightPx);

        //先测量
        ViewGroup.LayoutParams lp = bubbleView.getLayoutParams();
        // The child's layout params are changed to the full widget size, and these same values
        // feed the EXACTLY specs at the end.
        lp.width = width;
        lp.height = height;


        int hPadding;
        hPadding = (int) Math.max(0, (height - cellHeight) / 2f);
        // Each side gets half the profile's edge margin, and the bottom padding is always 0, so
        // any spare height is added above the icon only.
        int wPadding = (int) (profile.edgeMarginPx / 2f);

        String brand = Build.BRAND;

        bubbleView.setPadding(wPadding, hPadding, wPadding, 0);

        if(!iconInitialized) {
            // getNoCreate does not build the app state, so LauncherAppState must already exist
            // when the first measure happens.
            LauncherAppState app1 = LauncherAppState.INSTANCE.getNoCreate();
            // The theme's icon background must be a BitmapDrawable for this cast to work; a null
            // result skips the swap.
            BitmapDrawable drawable = (BitmapDrawable) app1.getIconCache().getThemeUtil().getIconBackgroundDrawable(null);

            if(drawable != null) {
                Bitmap bitmap = drawable.getBitmap();
                BitmapDrawable newIcon = new BitmapDrawable(getContext().getResources(), bitmap);

                // The raw background bitmap is passed through createIconBitmap so that it matches
                // the launcher's normal icon size before it is set.
                newIcon = new BitmapDrawable(getContext().getResources(),
                        Utilities.createIconBitmap(getContext(), newIcon));

                Drawable d = newIcon;
                int iconDpi = Utilities.getIconSize(getContext(), 1);
                bubbleView.setIcon(d, iconDpi);

                if (deviceProfile == null) {
                    deviceProfile = LauncherAppState.getInstance(getContext()).getDynamicGrid().getDeviceProfile();
                }
                bubbleView.setDrawablePadding(this.deviceProfile);
            }

            iconInitialized = true;
        }

        //测量
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        // The icon view is measured to exactly the widget's size, so its own content never changes
        // the widget's size.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        bubbleView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Unlike the two-argument constructor, this one only inflates the layout and binds bubbleView;
     * no shortcut info is attached and no label style is applied.
     */
    public ShortcutStyleWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        LayoutInflater.from(getContext()).inflate(R.layout.application, this);
        bubbleView = (BubbleTextView) getChildAt(0);
    }
}
