package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.jallevia.launcher.notificationbadge.badge.BadgeInfo;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * An icon with its title under it: an app or shortcut on the workspace, in the dock or in a
 * folder. The tag is the item's {@link ShortcutInfo} or {@link AppInfo}.
 */
public class BubbleTextView extends TextView {
    static final float SHADOW_LARGE_RADIUS = 4.0f;
    static final float SHADOW_Y_OFFSET = 2.0f;
    static final int SHADOW_LARGE_COLOUR = 0xDD000000;

    /** The label colour on a light wallpaper (dimmed) or a dark one. */
    private static int sDimmedTextColor = Color.WHITE;

    /** Set by holders that never show the pressed or selected highlight. */
    public boolean mNoSelectedState;

    private Drawable mIcon;
    private int mIconSize;
    private float mIconScale = 1f;
    private int mTextColor = Color.WHITE;
    private boolean mTextVisible = true;
    private boolean mShadowsEnabled = true;
    private boolean mIsAllAppsShortcut;
    private BadgeInfo mBadgeInfo;
    private final Rect mTempIconBounds = new Rect();
    private boolean mStayPressed;

    public BubbleTextView(Context context) {
        this(context, null, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DeviceProfile grid = CellLayout.getDeviceProfile(context);
        mIconSize = grid != null ? grid.iconSizePx : (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        if (grid != null && grid.iconTextSizePx > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        }
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setIncludeFontPadding(false);
        setFocusable(true);
        setTextColor(sDimmedTextColor);
        setShadowsEnabled(true);
    }

    // ----- binding --------------------------------------------------------------------------

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        applyFromShortcutInfo(info, iconCache, info.container == -101L ? 1 : 3);
    }

    /** Shows the shortcut's icon and title; iconType picks the size (1 dock, 3 workspace). */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache, int iconType) {
        IconCache cache = iconCache;
        if (cache == null && info.mIcon == null) {
            try {
                cache = LauncherAppState.getInstance(getContext()).getIconCache();
            } catch (RuntimeException e) {
                cache = null;
            }
        }
        Bitmap b = info.mIcon != null && cache == null ? info.mIcon : info.getIcon(cache);
        mIconSize = Utilities.getIconSize(getContext(), iconType);
        if (b != null) {
            setIcon(new FastBitmapDrawable(b), mIconSize);
        }
        setText(info.title);
        setTag(info);
        applyLabelStyle(info.container);
        applyBadgeState(info, false);
    }

    public void applyFromApplicationInfo(AppInfo info) {
        mIconSize = Utilities.getIconSize(getContext(), 2);
        if (info.iconBitmap != null) {
            setIcon(new FastBitmapDrawable(info.iconBitmap), mIconSize);
        }
        setText(info.title);
        setTag(info);
        applyBadgeState(info, false);
    }

    private void applyLabelStyle(long container) {
        Context context = getContext();
        if (container == -101L) {
            setTextVisibility(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_show_label", false));
            return;
        }
        if (container == -100L) {
            boolean hideLabel = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("pref_desktop_hide_icon_label", false);
            setTextColor(SettingData.getDesktopIconLabelColor(context));
            setShadowsEnabled(SettingData.getDesktopEnableFontShadows(context));
            setTextVisibility(!hideLabel);
        } else if (container >= 0) {
            setShadowsEnabled(false);
            setTextColor(SettingData.getFolderIconLabelColor(context));
        }
    }

    /** Puts the icon above the text at its intrinsic bounds. */
    public void applyCompoundDrawables(Drawable icon) {
        mIcon = icon;
        if (icon != null) {
            int size = (int) (mIconSize * mIconScale);
            icon.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(null, icon, null, null);
    }

    public void setIcon(Drawable icon, int iconSize) {
        mIconSize = iconSize;
        applyCompoundDrawables(icon);
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void updateIconScale(float scale) {
        mIconScale = scale;
        applyCompoundDrawables(mIcon);
    }

    public void setDrawablePadding(DeviceProfile grid) {
        int padding = grid != null ? Math.max(0, grid.edgeMarginPx / 4) : 0;
        setCompoundDrawablePadding(padding);
    }

    /** Centres icon and title vertically in the height given by the parent. */
    public void resetCompoundPaddingTop() {
        int height = getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height : getMeasuredHeight();
        if (height <= 0 || mIcon == null) {
            return;
        }
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        int textHeight = mTextVisible ? (int) Math.ceil(fm.bottom - fm.top) : 0;
        int content = mIcon.getBounds().height() + getCompoundDrawablePadding() + textHeight;
        int top = Math.max(0, (height - content) / 2);
        setPadding(getPaddingLeft(), Math.max(getPaddingTop(), top), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        super.setTextColor(mTextVisible ? color : Color.TRANSPARENT);
    }

    public void setTextVisibility(boolean visible) {
        mTextVisible = visible;
        super.setTextColor(visible ? mTextColor : Color.TRANSPARENT);
        if (!visible) {
            setShadowLayer(0, 0, 0, 0);
        } else {
            setShadowsEnabled(mShadowsEnabled);
        }
    }

    public boolean isTextVisible() {
        return mTextVisible;
    }

    public void setShadowsEnabled(boolean enabled) {
        mShadowsEnabled = enabled;
        if (enabled && mTextVisible) {
            setShadowLayer(SHADOW_LARGE_RADIUS, 0.0f, SHADOW_Y_OFFSET, SHADOW_LARGE_COLOUR);
        } else {
            setShadowLayer(0, 0, 0, 0);
        }
        invalidate();
    }

    public static void updateDimmedColor(Context context, boolean darkWallpaper) {
        sDimmedTextColor = darkWallpaper ? Color.WHITE : Color.BLACK;
    }

    public void setAllAppsShortcut(Drawable icon, boolean isAllApps) {
        mIsAllAppsShortcut = isAllApps;
        if (icon != null) {
            applyCompoundDrawables(icon);
        }
    }

    public boolean isAllAppsShortcut() {
        return mIsAllAppsShortcut;
    }

    /** Cuts text so that it fits into maxWidth pixels, adding an ellipsis when asked. */
    public String substringForWidth(String text, int maxWidth, Paint paint, boolean ellipsis) {
        if (text == null) {
            return "";
        }
        paint.setTextSize(getTextSize());
        if (paint.measureText(text) <= maxWidth) {
            return text;
        }
        String suffix = ellipsis ? "\u2026" : "";
        int end = text.length();
        while (end > 0 && paint.measureText(text.substring(0, end) + suffix) > maxWidth) {
            end--;
        }
        return text.substring(0, end) + suffix;
    }

    // ----- badges ---------------------------------------------------------------------------

    public void applyBadgeState(ItemInfo itemInfo, boolean animate) {
        BadgeInfo badge = null;
        if (getContext() instanceof Launcher && itemInfo != null) {
            badge = ((Launcher) getContext()).getBadgeDataProvider().getBadgeInfoForItem(itemInfo);
        }
        if (mBadgeInfo != badge) {
            mBadgeInfo = badge;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeInfo != null && mBadgeInfo.getNotificationCount() > 0 && mIcon != null) {
            DeviceProfile grid = CellLayout.getDeviceProfile(getContext());
            if (grid != null && grid.mBadgeRenderer != null) {
                Rect b = mIcon.getBounds();
                int left = (getWidth() - b.width()) / 2 + getScrollX();
                int top = getPaddingTop() + getScrollY();
                mTempIconBounds.set(left, top, left + b.width(), top + b.height());
                grid.mBadgeRenderer.draw(canvas, mTempIconBounds, mBadgeInfo.getNotificationCount(), 1f);
            }
        }
    }

    public void setStayPressed(boolean stayPressed) {
        mStayPressed = stayPressed;
        refreshDrawableState();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(!mNoSelectedState && (pressed || mStayPressed));
    }
}
