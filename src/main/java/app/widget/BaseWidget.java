/*
 * Base for launcher-hosted widgets that draw their own content. The constructor inflates a shared
 * layout with a title label and a content container, and dresses the label as a launcher shortcut.
 * Subclasses add their own views by overriding initViews, which runs from the constructor.
 * onMeasure places the label in the bottom row of the cell span and the container above it, so
 * subclass onMeasure overrides call it first and then adjust the container. When a blur drawable
 * is set, attach and detach start and stop its listening, and each layout pass feeds it the
 * container's position in the drag layer.
 */
package app.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.model.x.launcher.R;
import com.jallevia.launcher.BubbleTextView;
import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.DeviceProfile;
import com.jallevia.launcher.DragLayer;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.ShortcutInfo;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.blur.BlurDrawable;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.widget.OSWidgetContainer;

public abstract class BaseWidget extends LauncherKKWidgetHostView {

    /**
     * Spans set from outside. onMeasure uses them only when both are positive, and spans from an
     * ancestor's CellLayout.LayoutParams take precedence over them.
     */
    public int cellHSpan, cellVSpan;
    public BubbleTextView titleView;
    public OSWidgetContainer widgetContainer;
    /**
     * The constructing context is cast to Launcher, so building one of these widgets with any
     * other kind of context throws ClassCastException.
     */
    public final Launcher launcher;
    /**
     * Optional blurred background. When it is non-null, attach and detach start and stop its
     * listening, and onLayout passes it the container's offset.
     */
    public BlurDrawable blurDrawable;
    public boolean nightMode;

    /**
     * Because initViews runs inside this constructor, subclass overrides execute before the
     * subclass constructor body, so they can rely only on state this class has set up, such as
     * launcher.
     */
    public BaseWidget(Context context) {
        super(context, null);
        launcher = (Launcher) context;
        initViews();
    }

    /**
     * Text put on the label's shortcut info; subclasses override it with a string resource.
     */
    public String getWidgetName() {
        return "Basic Widget";
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.os_widget_layout, this);
        // The layout is inflated into this view itself, and its first child is taken as the label,
        // so the layout must keep the BubbleTextView first.
        titleView = (BubbleTextView) getChildAt(0);
        titleView.setVisibility(VISIBLE);

        widgetContainer = (OSWidgetContainer) findViewById(R.id.widget_container);

        // The label is drawn through a ShortcutInfo so it gets the same icon spacing and text
        // styling as desktop icons. Its icon is a blank bitmap of the icon texture size, or 1x1
        // while that width is not positive, because createBitmap rejects non-positive sizes.
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.title = getWidgetName();
        shortcutInfo.mIcon = Utilities.sIconTextureWidth > 0 ? Bitmap.createBitmap(Utilities.sIconTextureWidth, Utilities.sIconTextureHeight, Bitmap.Config.ARGB_4444) : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        shortcutInfo.intent = new Intent(Intent.ACTION_MAIN);
        shortcutInfo.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The intent names this launcher's LauncherSetting component.
        shortcutInfo.intent.setComponent(new ComponentName(launcher, LauncherSetting.class.getName()));
        shortcutInfo.container = -100L;
        titleView.setTag(shortcutInfo);
        titleView.applyFromShortcutInfo(shortcutInfo, null, 1);

        applyTextStyle(getContext());
    }

    public void updateNightMode() {
        nightMode = SettingData.getNightModeEnable(launcher);
    }

    public void onUpdateData() {
    }


    /**
     * The label text is hidden when the hide-label preference is on or the icon scale is 1.3 or
     * more (1.3 hides it, 1.29 keeps it). Otherwise the label takes the desktop label colour and
     * shadow setting. This method never turns text visibility back on.
     */
    public final void applyTextStyle(Context context) {
        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        boolean hideLabel = shared.getBoolean("pref_desktop_hide_icon_label", false);
        float scale = SettingData.getDesktopIconScale(context);
        if (hideLabel || scale >= 1.3f) {
            titleView.setTextVisibility(false);
        } else {
            titleView.setTextColor(SettingData.getDesktopIconLabelColor(context));
            titleView.setShadowsEnabled(SettingData.getDesktopEnableFontShadows(context));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateNightMode();
        if (blurDrawable != null) {
            blurDrawable.startListening();
            // Registers this view as the drawable's offset callback. Detach sets it back to null,
            // so the drawable drops its reference when the view leaves the window.
            blurDrawable.mOffsetUpdate = this;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (blurDrawable != null) {
            blurDrawable.stopListening();
            blurDrawable.mOffsetUpdate = null;
        }
    }

    @Override
    public void onLayout(boolean change, int l, int t, int r, int b) {
        super.onLayout(change, l, t, r, b);
        if (widgetContainer != null &&
                blurDrawable != null &&
                launcher != null) {
            DragLayer dragLayer = launcher.getDragLayer();
            int[] positions = new int[2];
            // The container's offset within the drag layer is recomputed on every layout pass, so
            // the blur origin follows the widget when it moves.
            Utilities.getDescendantCoordRelativeToParent(widgetContainer, dragLayer, positions, false);
            blurDrawable.setPositionX(positions[0]);
            blurDrawable.setPositionY(positions[1]);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        DeviceProfile grid = LauncherAppState.getInstanceNoCreate().getDynamicGrid().getDeviceProfile();
        DeviceProfile profile = LauncherAppState.getInstanceNoCreate().getDynamicGrid().getDeviceProfile();

        // A zero height spec falls back to two cell heights; for example, cellHeightPx 200 gives
        // 400.
        if (heightSize == 0) {
            heightSize = grid.cellHeightPx * 2;
        }
        setMeasuredDimension(widthSize, heightSize);
        // Capped at one cell height. It is used only to centre the label content vertically
        // through pad.
        int contHeight = Math.min(getMeasuredHeight(), grid.cellHeightPx);

        FrameLayout.LayoutParams labelLp = (FrameLayout.LayoutParams) titleView.getLayoutParams();

        // Walk up at most six ancestors looking for the cell layout params
        ViewGroup.LayoutParams lp = getLayoutParams();
        View tempParent = this;
        for (int i = 0; i < 6; i++) {
            if (lp instanceof CellLayout.LayoutParams) {
                break;
            }
            tempParent = (ViewGroup) tempParent.getParent();
            if (tempParent == null) {
                break;
            }
            lp = tempParent.getLayoutParams();
        }

        // Span precedence: the default is 2 by 4, the fields replace it when both are positive,
        // and an ancestor's cell layout params replace both.
        int cellHSpan = 2, cellVSpan = 4;
        if (this.cellHSpan > 0 && this.cellVSpan > 0) {
            cellHSpan = this.cellHSpan;
            cellVSpan = this.cellVSpan;
        }
        if (lp instanceof CellLayout.LayoutParams) {
            cellHSpan = ((CellLayout.LayoutParams) lp).cellHSpan;
            cellVSpan = ((CellLayout.LayoutParams) lp).cellVSpan;

        }

        labelLp.width = widthSize;
        // The label takes one row; for example, a height of 800 with a vertical span of 4 gives a
        // 200 px label.
        labelLp.height = heightSize / cellVSpan;

        labelLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Splits the extra label height evenly above the content. A 200 px label with contHeight
        // 180 gives a pad of 10. The pad is clamped to 0 when the label is shorter than
        // contHeight.
        int pad = Math.max(0, (labelLp.height - contHeight) / 2);
        int edgeMargin = (int) (profile.edgeMarginPx / 2f);
        // Pushes the label to the bottom row: 800 - 200 = 600. The top padding is subtracted
        // because FrameLayout offsets children by it.
        labelLp.topMargin = Math.max(0, heightSize - labelLp.height) - getPaddingTop();
        titleView.setPadding(edgeMargin, pad, edgeMargin, 0);
        titleView.resetCompoundPaddingTop();


        int widthMeasure = MeasureSpec.makeMeasureSpec(labelLp.width, MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec(labelLp.height, MeasureSpec.EXACTLY);

        titleView.measure(widthMeasure, heightMeasure);

        if (widgetContainer != null) {

            FrameLayout.LayoutParams contLP = (FrameLayout.LayoutParams) widgetContainer.getLayoutParams();

            // The label icon's bounds width is given back to the container. Height is heightSize -
            // (label height - icon width); for example, 800 - (200 - 120) = 720.
            int titleHeight = titleView.getIcon().getBounds().width();

            contLP.height = heightSize - (labelLp.height - titleHeight);
            // Width shrinks by 90% of the gap between one column and the icon; for example, width
            // 400, span 2 and icon 120 give 400 - (200 - 120) * 0.9 = 328.
            contLP.width = (int) (widthSize - ((labelLp.width / cellHSpan) - titleHeight) * 0.9f);


            contLP.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // The container starts at the same pad offset as the label content, corrected for top
            // padding.
            contLP.topMargin = pad - getPaddingTop();
            widthMeasure = MeasureSpec.makeMeasureSpec(contLP.width, MeasureSpec.EXACTLY);
            heightMeasure = MeasureSpec.makeMeasureSpec(contLP.height, MeasureSpec.EXACTLY);
            widgetContainer.measure(widthMeasure, heightMeasure);
        }


    }
}
