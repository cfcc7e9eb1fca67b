/*
 * A card showing wallpaper items in a horizontal RecyclerView that snaps one item at a time.
 * onFinishInflate looks up the title, list, page indicator and progress views and sizes the title
 * text from the device profile. It then wires an adapter, a spacing decoration and a snap-aware
 * scroll listener, each built with this view. When the view has no margins, onMeasure fits three
 * items at a 1.77 height-to-width ratio in a row and centers the result by writing the leftover
 * space into the margins.
 */
package com.jallevia.widget;

import app.ui.ActionClickListener;

import widget.SpacingItemDecoration;
import app.widget.SnapColorScrollListener;
import app.widget.WallpaperItemAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.gallerio.compat.ParallaxWallpaperActivity;
import com.jallevia.launcher.DeviceProfile;
import com.jallevia.launcher.DynamicGrid;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.Utilities;

import java.util.ArrayList;

public class ParallaxWallpaperDisplayWidgetView extends ConstraintLayout {
    public RecyclerView recyclerView;
    public final ArrayList items = new ArrayList();
    public LayoutInflater layoutInflater;
    public TextView titleView;
    /**
     * Set to 0 in the static initializer and never changed in this class.
     */
    public static final int defaultOffset;
    public LinearLayout pageIndicator;
    /**
     * Both sizes stay 0 until a measure pass runs with all margins at zero.
     */
    public int itemWidth = 0;
    public int itemHeight = 0;
    public View progressView;
    /**
     * 8dp converted to pixels, used both as the gap between items and in the measuring math.
     */
    public int spacing;


    public ParallaxWallpaperDisplayWidgetView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ParallaxWallpaperDisplayWidgetView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = this.findViewById(R.id.title);
        this.recyclerView = this.findViewById(R.id.parallax_display_rv);
        this.pageIndicator = this.findViewById(R.id.parallax_display_page_indicator);
        this.progressView = this.findViewById(R.id.progress);
        // If the grid or profile is missing, the title keeps the text size from the layout.
        DynamicGrid dynamicGrid = LauncherAppState.getInstance(this.getContext()).getDynamicGrid();
        if (dynamicGrid != null) {
            DeviceProfile deviceProfile = dynamicGrid.getDeviceProfile();
            if (deviceProfile != null) {
                // The profile value is already in pixels. The plain setTextSize overload would
                // treat it as sp and scale it a second time.
                this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, deviceProfile.iconTextSizePx);
            }
        }

        this.recyclerView.setAdapter(new WallpaperItemAdapter(this));
        this.spacing = Utilities.pxFromDp(8.0F, this.getResources().getDisplayMetrics());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false));
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // The snap helper brings each fling to rest on a single item. The same instance goes to
        // the scroll listener, so both use the same snap target.
        pagerSnapHelper.attachToRecyclerView(this.recyclerView);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(this));
        this.recyclerView.addOnScrollListener(new SnapColorScrollListener(this, pagerSnapHelper));
        // Views inflated through this inflater use the Material light theme, whatever the host's
        // theme is.
        this.layoutInflater = (LayoutInflater) (new ContextThemeWrapper(this.getContext(),
                R.style.Theme_MaterialComponents_Light)).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.getContext();
        int state = ParallaxWallpaperActivity.state;
        // A click anywhere on the card goes to this one listener.
        this.setOnClickListener(new ActionClickListener(this, 2));
    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        if (i == 0) {
            this.getContext();
            int state = ParallaxWallpaperActivity.state;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() != 0 && motionEvent.getAction() != 3) {
            motionEvent.getAction();
        }

        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // This cast requires the parent to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        // Once the margins have been written, later passes skip the fit and keep super's
        // measurement, which already accounts for the new margins.
        if (layoutParams.topMargin == 0 && layoutParams.bottomMargin == 0 && layoutParams.leftMargin == 0 && layoutParams.rightMargin == 0) {
            int widthSupposed = this.getMeasuredWidth();
            int heightSupposed = this.getMeasuredHeight();
            // Height available for an item: the full height minus the title row's container and
            // one spacing. For example, 900 - 120 - 24 = 756.
            int heightRank = heightSupposed - ((ViewGroup) this.titleView.getParent()).getMeasuredHeight();
            int spacingRank = this.spacing;
            heightRank -= spacingRank;
            this.itemHeight = heightRank;
            // Three items with four gaps. Width 1080 and spacing 24 give (1080 - 96) / 3 = 328.
            int itemWidthRank = (widthSupposed - spacingRank * 4) / 3;
            this.itemWidth = itemWidthRank;
            // The width limits the layout when 328 * 1.77 = 580 fits in 756. The card then shrinks
            // to 580 + 120 + 24 = 724 tall, with margins of (900 - 724) / 2 = 88 above and below.
            if ((float) itemWidthRank * 1.77F < (float) heightRank) {
                this.itemHeight = (int) ((float) itemWidthRank * 1.77F);
                heightRank = this.itemHeight + ((ViewGroup) this.titleView.getParent()).getMeasuredHeight() + this.spacing;
                layoutParams.bottomMargin = layoutParams.topMargin = (heightSupposed - heightRank) / 2;
                heightSupposed = heightRank;
            } else {
                // Otherwise the height limits the layout. A height of 500 gives width 282, a row
                // of 282 * 3 + 96 = 942, and side margins of (1080 - 942) / 2 = 69.
                this.itemWidth = (int) ((float) heightRank / 1.77F);
                int widthRank = this.itemWidth * 3 + spacingRank * 4;
                layoutParams.rightMargin = layoutParams.leftMargin = (widthSupposed - widthRank) / 2;
                widthSupposed = widthRank;
            }

            this.setMeasuredDimension(widthSupposed, heightSupposed);
        }
    }

    static {
        defaultOffset = 0;
    }
}
