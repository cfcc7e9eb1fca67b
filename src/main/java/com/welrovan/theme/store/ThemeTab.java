/*
 * Shows a horizontal row of tab items and draws a rounded indicator bar that follows a ViewPager.
 * addTab inflates each item and records its text padding. onMeasure fixes the indicator's vertical
 * band at the bottom edge. moveIndicatorTo sets its horizontal span from the selected child, and
 * is called from addTab, attachPager, the first layout and the idle scroll state. onPageScrolled
 * interpolates that span between neighbouring tabs during a swipe. onDraw paints the bar only
 * after attachPager, capping its width at indicatorMaxWidth.
 */
package com.welrovan.theme.store;

import com.jallevia.ripple.layout.RippleView;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.model.x.launcher.R;


import app.store.feed.ActionCallback2;

public class ThemeTab extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Widest the bar may be drawn; a wider indicatorRect is shrunk equally from both sides in
     * onDraw.
     */
    public final int indicatorMaxWidth;
    public final Paint paint;
    public final Context context;
    /**
     * Top and bottom come from onMeasure, left and right from moveIndicatorTo or onPageScrolled;
     * drawRect is reused on each draw to hold the narrowed copy.
     */
    public final RectF indicatorRect;
    public final RectF drawRect = new RectF();

    public boolean pagerAttached = false;
    public int selectedPosition = 0;
    public int measuredWidth;
    public int indicatorColor = Color.BLACK;
    public int selectedTextColor = Color.BLACK;
    public int unselectedTextColor = Color.GRAY;
    public int indicatorHeight = 6;
    public int indicatorRadius = 3;
    /**
     * Taken from the most recently added tab's text view and applied to every tab when insetting
     * the indicator.
     */
    public int textPaddingLeft;
    public int textPaddingRight;
    public boolean laidOut = false;

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);

        // Left-to-right direction is forced so the getLeft/getRight arithmetic for the indicator
        // matches on-screen order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }

        // Let onDraw paint the indicator
        setWillNotDraw(false);

        Resources rs = this.getResources();
        int selectedColor = rs.getColor(R.color.theme_top_tab_selected_color);
        int unselectedColor = rs.getColor(R.color.theme_top_tab_unselected_color);
        indicatorColor = rs.getColor(R.color.theme_top_tab_indicator_color);
        selectedTextColor = selectedColor;
        unselectedTextColor = unselectedColor;
        indicatorRadius = rs.getDimensionPixelOffset(R.dimen.theme_top_tab_indicator_radius);
        indicatorHeight = rs.getDimensionPixelOffset(R.dimen.theme_top_tab_indicator_height);
        indicatorMaxWidth = rs.getDimensionPixelOffset(R.dimen.theme_top_tab_indicator_max_width);

        indicatorRect = new RectF();
        paint = new Paint();
        paint.setColor(indicatorColor);
    }

    /**
     * Wraps the tab in a ThemeTabItem and hooks the listener to its ripple's completion. Each call
     * re-aims the indicator at the selectedPosition child, so it stays on the selected tab as tabs
     * are added.
     */
    public final void addTab(final int tabId, String title, final ActionCallback2 listener) {
        ThemeTabItem tab = new ThemeTabItem(context, tabId, title);
        RippleView rv = (RippleView) tab.findViewById(R.id.theme_tab_rv);
        TextView textView = (TextView) tab.findViewById(R.id.textview);
        textPaddingLeft = textView.getPaddingLeft();
        textPaddingRight = textView.getPaddingRight();
        rv.onRippleCompleteListener = listener;
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        addView(tab, layoutParams);

        moveIndicatorTo(getChildAt(selectedPosition));
    }

    /**
     * A null child, such as an index past the last tab, leaves the indicator unchanged and skips
     * the redraw.
     */
    public final void moveIndicatorTo(View tabItem) {
        if (tabItem == null)
            return;
        // Example: a tab spanning 0..200 with 20 px padding on each side gives an indicator from
        // 20 to 180.
        indicatorRect.left = tabItem.getLeft() + textPaddingLeft;
        indicatorRect.right = tabItem.getRight() - textPaddingRight;
        invalidate();
    }

    /**
     * The tab at index gets the selected color in bold and every other tab the unselected color in
     * normal weight; an out-of-range index leaves all tabs unselected.
     */
    public final void highlightTab(int index) {
        for(int i=0; i<getChildCount(); i++) {
            View view = getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.textview);
            if(textView == null)
                continue;

            if(i == index) {
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView.setTextColor(unselectedTextColor);
                textView.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    public final void attachPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        pagerAttached = true;

        moveIndicatorTo(getChildAt(selectedPosition));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pagerAttached) {
            // Example: width 160 with a max of 100 gives r = 30, so the bar is drawn from left+30
            // to right-30, centred under the text.
            if (indicatorRect.width() > indicatorMaxWidth) {
                final float r = (indicatorRect.width() - indicatorMaxWidth)/2;
                drawRect.set(indicatorRect.left + r, indicatorRect.top, indicatorRect.right - r, indicatorRect.bottom);
                canvas.drawRoundRect(drawRect, indicatorRadius, indicatorRadius, paint);
            }
            else
                canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, paint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first layout re-aims the indicator, because children have real bounds only once
        // laid out; after that the scroll callbacks keep it placed.
        if (!laidOut) {
            moveIndicatorTo(getChildAt(selectedPosition));
        }
        laidOut = true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // A zero-sized measure pass is skipped, keeping the previous vertical band.
        if (measuredWidth <= 0 || height <= 0) {
            return;
        }

        //measure indicator rect
        indicatorRect.bottom = getMeasuredHeight() - getPaddingBottom();
        // Example: measured height 48, bottom padding 0 and indicatorHeight 6 put the bar between
        // 42 and 48.
        indicatorRect.top = indicatorRect.bottom - indicatorHeight;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // When scrolling settles, the bar snaps to the selected tab and drops any partial
        // interpolation.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            moveIndicatorTo(getChildAt(selectedPosition));
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        View currentTab = this.getChildAt(position);
        View nextTab = getChildAt(position + 1);
        // On the last page there is no next tab, so the bar is not moved. Example with padding 20:
        // current 0..200, next 200..360, offset 0.5 gives left 200*0.5+20 = 120 and right
        // 200-20+160*0.5 = 260.
        if (nextTab != null) {
            float diff = (float)(nextTab.getLeft() - currentTab.getLeft());
            float rightDiff = (float)(nextTab.getRight() - currentTab.getRight());
            float leftOffset = diff * positionOffset + (currentTab.getLeft() + textPaddingLeft);
            float rightOffset = currentTab.getRight() - textPaddingRight + rightDiff * positionOffset;
            indicatorRect.left = leftOffset;
            indicatorRect.right = rightOffset;
            invalidate();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Only records the index; the bar moves through the scroll callbacks, and text
        // highlighting is done by ThemeTabActivity.
        selectedPosition = position;
    }
}
