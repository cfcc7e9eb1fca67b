/*
 * Horizontal, centered row of tabs whose selection is driven by clicks on child views tagged with
 * their Integer index. The constructor reads style attributes and creates empty lists for tab and
 * label views. onClick looks up the tapped tab in tabViews and records it in selectedIndex and
 * previousIndex. It then plays one AnimatorSet that pops the new tab up to 1.2x scale while
 * shrinking the previously selected tab back to 1.0x. Only one set runs at a time, held in
 * currentAnimator, so a quick second tap cancels the first animation before starting its own.
 */
package com.gallerio.compat.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallevia.launcher.R;

import app.tabanim.TabSelectAnimListener;
import app.tabanim.TabAnimCallback;

import java.util.ArrayList;

public class BottomTabView extends LinearLayout implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Views without an Integer tag are ignored. The tag is used directly as a position in
        // tabViews, so it must be within that list's bounds or get() throws.
        if(view.getTag() instanceof Integer) {
            int index = (Integer) view.getTag();
            // Tapping the tab that is already selected does nothing, so its pop animation is not
            // replayed.
            if(selectedIndex != index) {
                if(currentAnimator != null) {
                    currentAnimator.cancel();
                    currentAnimator = null;
                }
                selectedIndex = index;
                // The old selection is captured before previousIndex is overwritten. On the first
                // click it is -1, so only the grow animation runs.
                int lastSelectedIndex = previousIndex;
                previousIndex = index;
                AnimatorSet animatorSet = new AnimatorSet();
                // Keyframes over 400 ms dip to 0.8, overshoot past 1.3 and settle at 1.2, so the
                // selected tab stays enlarged after the animation ends.
                PropertyValuesHolder selectedTabScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{1.0f, 0.8f, 1.3000001f, 1.2f});
                PropertyValuesHolder selectedTabScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{1.0f, 0.8f, 1.3000001f, 1.2f});
                ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(tabViews.get(index), new PropertyValuesHolder[]{selectedTabScaleX, selectedTabScaleY});
                anim1.setDuration(400L).setInterpolator(new LinearInterpolator());
                ObjectAnimator anim2 = null;
                if(lastSelectedIndex >= 0) {
                    // Shrinks the former tab from the 1.2 it was left at back to normal size, over
                    // 300 ms.
                    PropertyValuesHolder lastTabScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{1.2f, 1.0f});
                    PropertyValuesHolder lastTabScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{1.2f, 1.0f});
                    anim2 = ObjectAnimator.ofPropertyValuesHolder(tabViews.get(lastSelectedIndex), new PropertyValuesHolder[]{lastTabScaleX, lastTabScaleY});
                    anim2.setDuration(300L).setInterpolator(new LinearInterpolator());
                }
                // Separate play calls add both animators with no ordering between them, so they
                // start together.
                animatorSet.play(anim1);
                if(anim2 != null) {
                    animatorSet.play(anim2);
                }
                animatorSet.addListener(new TabSelectAnimListener(this, index, lastSelectedIndex));
                if (this.currentAnimator != null) {
                    this.currentAnimator.cancel();
                    this.currentAnimator = null;
                }
                this.currentAnimator = animatorSet;
                this.currentAnimator.addListener(new TabAnimCallback(this, 0));
                this.currentAnimator.start();
            }
        }
    }

    public final ArrayList<LinearLayout> tabViews;
    public final ArrayList<TextView> labelViews;
    /**
     * -1 means no tab has been selected yet; after any click both indices hold the same value.
     */
    public int selectedIndex = -1;
    public int previousIndex = -1;
    public Animator currentAnimator;
    public final int mode;

    public BottomTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public BottomTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomTabView);
        // Values are read by position in the styleable array; mode is 0 when the attribute is
        // absent.
        mode = typedArray.getInt(2, 0);
        // Defaults are 30dp for the icon size and 14sp for the text size, converted to pixels with
        // the current display metrics.
        int iconSize = typedArray.getDimensionPixelSize(0, (int) TypedValue.applyDimension(1, 30.0f, getContext().getResources().getDisplayMetrics()));
        int textSize = typedArray.getDimensionPixelSize(4, (int) TypedValue.applyDimension(2, 14.0f, getContext().getResources().getDisplayMetrics()));
        ColorStateList iconColor = typedArray.getColorStateList(1);
        ColorStateList textColor = typedArray.getColorStateList(3);
        // When no color list is given, a two-state list is built. The first matching state wins,
        // so selected views get the fallback selected color and all others get gray.
        if(textColor == null) {
            int selectedColor = typedArray.getColor(3, 0xff7276FE);
            int normalColor = Color.GRAY;
            textColor = new ColorStateList(new int[][]{ { android.R.attr.state_selected } , {} }, new int[]{selectedColor, normalColor});
        }
        // Recycled once all values are read; the array must not be used after this.
        typedArray.recycle();
        this.tabViews = new ArrayList<>();
        this.labelViews = new ArrayList<>();
    }
}
