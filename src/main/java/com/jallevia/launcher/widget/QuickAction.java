/*
 * Builds the popup in the constructor, takes rows through addItem, and places itself with show, so
 * the host calls them in that order: show measures whatever rows exist, and a color filter reaches
 * only rows added after setColorFilter. A tap on an enabled row closes the window and then passes
 * the anchor view, action id and drag object to the listener. A row tap, an outside touch or
 * dismiss() all close the window and so call onDismiss. updateBackgroundColor repaints the card
 * and every row added so far, so the light or dark choice may come before or after addItem.
 */
package com.jallevia.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jallevia.launcher.DropTarget$DragObject;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.blur.LauncherRootBlurView;

/**
 * The long-press menu of a desktop item: a popup with one row per action, shown above or below
 * the item. A chosen action goes to the listener with the item's drag; dismissing the menu after
 * the drag has ended ends the drag that was kept for it.
 */
public class QuickAction implements PopupWindow.OnDismissListener {
    private final Context mContext;
    private final DropTarget$DragObject mDragObject;
    /**
     * Copied so that later changes to the caller's Rect do not move the menu; show reads it in the
     * root view's coordinates.
     */
    private final Rect mAnchorRect;
    private final View mAnchorView;
    private final QuickAction$onActionListener mListener;
    private final LinearLayout mTrack;
    private final PopupWindow mWindow;
    private LauncherRootBlurView mBlurView;
    private ColorFilter mColorFilter;
    /**
     * Read by addItem, so a row added after updateBackgroundColor(false) starts with white text.
     */
    private boolean mLightBackground = true;
    private final int mItemHeight;
    private final int mPadding;

    public QuickAction(Context context, DropTarget$DragObject dragObject, Rect anchorRect, View anchorView,
                       QuickAction$onActionListener listener) {
        mContext = context;
        mDragObject = dragObject;
        mAnchorRect = new Rect(anchorRect);
        mAnchorView = anchorView;
        mListener = listener;
        // Row height and side padding in pixels, fixed at construction from the display density.
        mItemHeight = dp(44);
        mPadding = dp(12);
        mTrack = new LinearLayout(context);
        mTrack.setOrientation(LinearLayout.VERTICAL);
        mTrack.setPadding(0, dp(4), 0, dp(4));
        // Not focusable, so key input stays with the launcher window; with outside touches
        // allowed, a touch outside the card closes the menu.
        mWindow = new PopupWindow(mTrack, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        mWindow.setOnDismissListener(this);
        // Sets the light default before any row exists, so mTrack always has its rounded card
        // background.
        updateBackgroundColor(true);
    }

    /**
     * Converts dp to pixels and truncates: 44 dp at density 2.625 is 115.5, giving 115.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    public void addBlurView(LauncherRootBlurView blurView) {
        mBlurView = blurView;
    }

    public LauncherRootBlurView getBlurView() {
        return mBlurView;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        mColorFilter = colorFilter;
    }

    public ColorFilter getColorFilter() {
        return mColorFilter;
    }

    /** A light menu over a plain wallpaper, a dark one over a live wallpaper. */
    public void updateBackgroundColor(boolean light) {
        mLightBackground = light;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(light ? 0xf2ffffff : 0xe6303030);
        bg.setCornerRadius(dp(14));
        mTrack.setBackground(bg);
        // Every child is a TextView made by addItem, so the cast holds.
        for (int i = 0; i < mTrack.getChildCount(); i++) {
            ((TextView) mTrack.getChildAt(i)).setTextColor(light ? Color.BLACK : Color.WHITE);
        }
    }

    /** Adds the action actionId with its icon and title; an inactive item shows greyed out. */
    public void addItem(final int actionId, int iconRes, int titleRes, boolean disabled) {
        TextView item = new TextView(mContext);
        item.setText(titleRes);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setTextColor(mLightBackground ? Color.BLACK : Color.WHITE);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(mPadding, 0, mPadding * 2, 0);
        item.setCompoundDrawablePadding(mPadding);
        item.setMinWidth(dp(180));
        // Resource id 0 means no icon, and the row keeps only its title.
        if (iconRes != 0) {
            Drawable icon = mContext.getResources().getDrawable(iconRes);
            // mutate gives this row its own drawable state, so the color filter does not tint
            // other users of the same resource.
            icon = icon.mutate();
            icon.setBounds(0, 0, dp(22), dp(22));
            if (mColorFilter != null) {
                icon.setColorFilter(mColorFilter);
            }
            item.setCompoundDrawables(icon, null, null, null);
        }
        // A disabled view does not run its click listener, so a greyed row does nothing when
        // tapped.
        item.setEnabled(!disabled);
        item.setAlpha(disabled ? 0.4f : 1f);
        item.setOnClickListener(v -> {
            // Closing first makes onDismiss run before the listener, so a kept drag may already
            // have ended when the listener receives it.
            mWindow.dismiss();
            mListener.onActionClick(mAnchorView, actionId, mDragObject);
        });
        mTrack.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
    }

    /** Shows the menu above the item, or below it when there is no room above. */
    public void show() {
        // A popup needs an attached window to anchor to; without one the menu is not shown and
        // nothing is reported.
        if (mAnchorView == null || mAnchorView.getWindowToken() == null) {
            return;
        }
        // Measured with no limits, the card takes its natural size: the widest row (at least 180
        // dp) by the sum of the row heights plus the 4 dp top and bottom padding.
        int ms = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTrack.measure(ms, ms);
        int width = mTrack.getMeasuredWidth();
        int height = mTrack.getMeasuredHeight();
        int[] loc = new int[2];
        View root = mAnchorView.getRootView();
        root.getLocationOnScreen(loc);
        int screenWidth = root.getWidth() > 0 ? root.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
        // Centers the card on the item, then clamps it 8 dp inside both screen edges. With density
        // 1, the root at (0,0), a 1080-wide screen and a 180-wide card, an item centred at 100
        // gives x = 10, which stays; one centred at 50 gives -40, raised to 8.
        int x = loc[0] + mAnchorRect.centerX() - width / 2;
        x = Math.max(loc[0] + dp(8), Math.min(x, loc[0] + screenWidth - width - dp(8)));
        // Places the card above the item with a 4 dp gap. If its top would land within 24 dp of
        // the root's top, it goes 4 dp below the item instead: an item top of 100 and a card 200
        // tall give -104, so the card flips to bottom + 4.
        int y = loc[1] + mAnchorRect.top - height - dp(4);
        if (y < loc[1] + dp(24)) {
            y = loc[1] + mAnchorRect.bottom + dp(4);
        }
        mWindow.showAtLocation(mAnchorView, Gravity.NO_GRAVITY, x, y);
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void dismiss() {
        if (mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // A drag kept alive for the menu ends with it, unless the finger is still dragging.
        if (mDragObject != null && mDragObject.deferDragViewCleanupPostAnimation && mContext instanceof Launcher) {
            Launcher launcher = (Launcher) mContext;
            if (!launcher.getDragController().isDragging()) {
                launcher.getDragController().onDeferredEndDrag(mDragObject);
            }
        }
    }
}
