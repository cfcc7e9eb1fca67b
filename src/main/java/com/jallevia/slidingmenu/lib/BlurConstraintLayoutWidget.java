package com.jallevia.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jallevia.launcher.blur.BlurDrawable$OnColorModeChange;
import com.jallevia.launcher.setting.data.SettingData;

import sidebar.HeightAlphaUpdateListener;
import sidebar.VisibilityAnimatorListener;

/**
 * Base of the sidebar widgets: a card on the blurred wallpaper whose text is dark on a light
 * wallpaper and white otherwise, and which can fold a part of itself in and out.
 */
public class BlurConstraintLayoutWidget extends BlurConstraintLayout implements BlurDrawable$OnColorModeChange {
    /** 1 while the foldable part is shown, 0 while it is folded away. */
    public int displayState = 0;
    public boolean darkText;

    public BlurConstraintLayoutWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text is dark only when night mode is off and the preference holds the string "true". A
        // missing preference counts as "false".
        darkText = !SettingData.getNightModeEnable(context)
                && "true".equals(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_wallpaper_is_light", "false"));
    }

    public int getTextColor() {
        return darkText ? Color.BLACK : Color.WHITE;
    }

    public float getTextAlpha() {
        return darkText ? 0.6f : 0.8f;
    }

    @Override
    public void refresh(boolean isDark) {
        darkText = isDark;
        invalidate();
    }

    /**
     * Unfolds view to its full height, or folds it to nothing, fading it with the height.
     */
    public void animateExpand(ViewGroup view, boolean expand) {
        displayState = expand ? 1 : 0;
        // The width is capped at this card's width and the height is left unspecified, so view
        // reports its natural unfolded height. Math.max keeps a negative width out of the spec.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, getWidth()), View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // This is at least 1, so HeightAlphaUpdateListener is never given a full height of 0.
        int fullHeight = Math.max(1, view.getMeasuredHeight());
        // Folding starts from the current height, so folding a half-open part does not jump to
        // full height first.
        int from = expand ? 0 : view.getHeight();
        int to = expand ? fullHeight : 0;
        // The height is set to 0 before the view becomes visible, so it does not show at full
        // height for a frame before the animation starts.
        if (expand) {
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new HeightAlphaUpdateListener(view, fullHeight));
        animator.addListener(new VisibilityAnimatorListener(this, view));
        animator.setDuration(268L);
        animator.start();
    }
}
