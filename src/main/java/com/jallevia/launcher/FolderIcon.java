/*
 * Shows a folder on a cell layout as a preview background, a title and preview items drawn by a
 * style provider, or as an expanded panel when the folder spans more than one cell. fromXml is the
 * entry point: it inflates the view, applies any saved title colour, creates and binds the Folder,
 * picks the preview provider, registers as a listener on the FolderInfo and shows the panel for
 * multi-cell folders. Drag callbacks decide acceptance and drive the accept ring through the
 * PreviewBackground; drops add shortcuts to the FolderInfo, whose listener callbacks then redraw
 * and rebind the panel. expandFolder and collapseFolder resize the icon in its CellLayout, copy
 * the new span into the info and write it to the database.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jallevia.launcher.folder.FolderSuperConfigActivity;
import com.jallevia.launcher.notificationbadge.badge.BadgeInfo;
import com.jallevia.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.UIUtil;
import com.model.x.launcher.R;

import java.util.ArrayList;

/**
 * A folder on the workspace or the dock: a preview of its first items over a background ring and
 * its title. Tapping it opens its {@link Folder}; icons dropped on it are added to the folder.
 */
public class FolderIcon extends FrameLayout implements FolderInfo.FolderListener {
    private static final int DROP_IN_ANIMATION_DURATION = 400;
    /**
     * Length in ms of the first item's grow animation in performCreateAnimation.
     */
    private static final int INITIAL_ITEM_ANIMATION_DURATION = 350;

    public Folder mFolder;
    public FolderInfo mInfo;
    public BubbleTextView mFolderName;
    public ImageView mPreviewBackground;
    /**
     * Replaced on each applyPreviewStyle; draws the preview items in dispatchDraw and runs the
     * drop animations.
     */
    public FolderPreviewStyleProvider mPreviewProvider;
    Launcher mLauncher;
    /**
     * Owns the accept ring shown while an item hovers over this folder.
     */
    private final FolderIcon$PreviewBackground mBackground = new FolderIcon$PreviewBackground(this);
    private FolderBadgeInfo mBadgeInfo;
    /**
     * Created on the first expand and reused afterwards.
     */
    private FolderExpandLayout mExpandLayout;
    private final Rect mTempIconBounds = new Rect();
    private boolean mTextVisible = true;

    public FolderIcon(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Inflates the folder icon of folderInfo, with its folder, into group. */
    public static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo, IconCache iconCache) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.mFolderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.mFolderName.setText(folderInfo.title);
        icon.mFolderName.setCompoundDrawablePadding(0);
        // The title colour is changed only when a colour was saved for this folder; the key
        // truncates the id to int.
        SharedPreferences superFolderPrefs = launcher.getSharedPreferences(FolderSuperConfigActivity.SUPER_FOLDER_PREF_NAME, Context.MODE_PRIVATE);
        String titleColorKey = FolderSuperConfigActivity.SUPER_FOLDER_TITLE_COLOR + "_" + (int) folderInfo.id;
        if (superFolderPrefs.contains(titleColorKey)) {
            icon.mFolderName.setTextColor(superFolderPrefs.getInt(titleColorKey, 0));
        }
        icon.mPreviewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        icon.setTag(folderInfo);
        // The launcher handles the tap; the tag set above carries the folder info.
        icon.setOnClickListener(launcher);
        icon.mInfo = folderInfo;
        icon.mLauncher = launcher;
        icon.setContentDescription(folderInfo.title);
        // The Folder is created and bound before applyPreviewStyle, which needs mInfo and
        // mFolderName set above.
        Folder folder = Folder.fromXml(launcher);
        folder.mDragController = launcher.getDragController();
        folder.setFolderIcon(icon);
        folder.bind(folderInfo);
        icon.mFolder = folder;
        icon.applyPreviewStyle();
        // From here on, changes to the folder's contents reach onAdd and onRemove.
        folderInfo.addListener(icon);
        // A folder saved wider or taller than one cell starts expanded.
        if (folderInfo.spanX > 1 || folderInfo.spanY > 1) {
            icon.showExpandLayout();
        }
        return icon;
    }

    static FolderPreviewStyleProvider createPreviewProvider(Context context, FolderIcon icon) {
        // Preview setting 2, 3 and 4 pick the grid providers; any other value gives the stacked
        // one.
        switch (SettingData.getFolderPreviewStyle(context)) {
            case 2:
                return new FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider(icon);
            case 3:
                return new FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider(icon);
            case 4:
                return new FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider(icon);
            default:
                return new FolderPreviewStyleProvider$FolderPreviewStyleStackProvider(icon);
        }
    }

    void applyPreviewStyle() {
        mPreviewProvider = createPreviewProvider(getContext(), this);
        // Folders in container -101 use icon size kind 1 and scale 1; all others use kind 3 and
        // the scale from the settings.
        int size = Utilities.getIconSize(getContext(), mInfo != null && mInfo.container == -101L ? 1 : 3);
        float scale = getFolderIconScale(getContext(), mInfo);
        ViewGroup.LayoutParams lp = mPreviewBackground.getLayoutParams();
        // The preview background is a square of icon size times scale: a 150 px icon at scale 0.8
        // gives 120 px.
        lp.width = lp.height = (int) (size * scale);
        mPreviewBackground.setLayoutParams(lp);
        // Must follow the provider's creation, since the fallback drawable comes from the
        // provider.
        mPreviewBackground.setImageDrawable(getPreviewBackgroundDrawable());
        // The throwaway ring fills the shared ring sizes if no ring was made yet.
        if (FolderIcon$FolderRingAnimator.sPreviewSize < 0) {
            new FolderIcon$FolderRingAnimator(getContext(), this);
        }
        int[] padding = new int[1];
        padding[0] = (int) (size * scale);
        // The title is pushed down by the preview height so it sits below the background.
        mFolderName.setPadding(mFolderName.getPaddingLeft(), padding[0] + mFolderName.getCompoundDrawablePadding(),
                mFolderName.getPaddingRight(), mFolderName.getPaddingBottom());
    }

    /**
     * The preview background the setting picks (1 rounded square, 2 none, 6 the cropped picture,
     * else the style's own), tinted with the preview colour once one is saved.
     */
    private Drawable getPreviewBackgroundDrawable() {
        Drawable background = null;
        switch (SettingData.getFolderPreviewBackground(getContext())) {
            case 1:
                background = getResources().getDrawable(R.drawable.folder_preview_bg_square);
                break;
            case 2:
                return null;
            case 6:
                background = UIUtil.getSaveCustomDrawable(getResources());
                break;
        }
        // Any other setting, or a chosen case that yielded no drawable, falls back to the
        // provider's own background.
        if (background == null) {
            background = getResources().getDrawable(mPreviewProvider.getPreviewBackground());
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (prefs.contains("pref_folder_preview_background_color")) {
            // mutate keeps the tint from reaching other drawables that share the same resource
            // state.
            background.mutate().setColorFilter(prefs.getInt("pref_folder_preview_background_color", 0), PorterDuff.Mode.SRC_ATOP);
        }
        return background;
    }

    /** The size of the folder icon relative to an app icon, from the folder settings. */
    public float getFolderIconScale(Context context, FolderInfo info) {
        if (info != null && info.container == -101L) {
            return 1f;
        }
        return SettingData.getFolderIconScale(context);
    }

    public Folder getFolder() {
        return mFolder;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    public void setTextVisible(boolean visible) {
        mTextVisible = visible;
        if (mFolderName != null) {
            mFolderName.setTextVisibility(visible);
        }
    }

    public boolean getTextVisible() {
        return mTextVisible;
    }

    // ----- drops ----------------------------------------------------------------------------

    private boolean willAcceptItem(ItemInfo item) {
        final int itemType = item.itemType;
        // Only item types 0 and 1 are taken, and never when the folder is full, is the item itself
        // or is open.
        return ((itemType == 0 || itemType == 1) && !mFolder.isFull() && item != mInfo && !mInfo.opened);
    }

    public boolean acceptDrop(Object dragInfo) {
        final ItemInfo item = (ItemInfo) dragInfo;
        // A destroyed folder rejects every drop.
        return !mFolder.isDestroyed() && willAcceptItem(item);
    }

    public void addItem(ShortcutInfo item) {
        mInfo.add(item);
    }

    public void onDragEnter(Object dragInfo) {
        if (mFolder.isDestroyed() || !willAcceptItem((ItemInfo) dragInfo)) {
            return;
        }
        // The icon sits in a container whose parent is the CellLayout; the ring is placed at the
        // icon's own cell.
        CellLayout layout = (CellLayout) getParent().getParent();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
        mBackground.animateToAccept(layout, lp.cellX, lp.cellY);
    }

    public void onDragExit() {
        mBackground.animateToRest();
    }

    /** Adds the dropped item to the folder, animating the drag view into the preview. */
    public void onDrop(DropTarget$DragObject d) {
        ShortcutInfo item;
        // An app entry is turned into a new shortcut; anything else must already be a ShortcutInfo
        // or the cast fails.
        if (d.dragInfo instanceof AppInfo) {
            item = new ShortcutInfo((AppInfo) d.dragInfo);
        } else {
            item = (ShortcutInfo) d.dragInfo;
        }
        mFolder.notifyDrop();
        // The current content count is the index the new item will take in the preview.
        onDrop(item, d.dragView, null, 1.0f, mInfo.contents.size(), d.postAnimationRunnable, d);
    }

    private void onDrop(final ShortcutInfo item, DragView animateView, Rect finalRect, float scaleRelativeToDragLayer,
                        int index, Runnable postAnimationRunnable, DropTarget$DragObject d) {
        // Cell -1 marks the item as no longer placed on a grid.
        item.cellX = -1;
        item.cellY = -1;
        // With no drag view or a detached icon the item is added without animation.
        if (animateView != null && getParent() != null) {
            DragLayer dragLayer = mLauncher.getDragLayer();
            Rect from = new Rect();
            dragLayer.getViewRectRelativeToSelf(animateView, from);
            Rect to = finalRect;
            // With no target rectangle the icon's own rectangle in the drag layer is used, and the
            // scale the drag layer reports replaces the one passed in.
            if (to == null) {
                to = new Rect();
                scaleRelativeToDragLayer = dragLayer.getDescendantRectRelativeToSelf(this, to);
            }
            if (d != null) {
                // Keeps the drag view alive until the drop animation ends.
                d.deferDragViewCleanupPostAnimation = true;
            }
            mPreviewProvider.animateDragView(dragLayer, animateView, from, to, scaleRelativeToDragLayer, index,
                    postAnimationRunnable);
            addItem(item);
        } else {
            addItem(item);
        }
        // The ring shrinks back in both branches.
        mBackground.animateToRest();
    }

    /** Grows the first item of a new folder into the preview. */
    public void performCreateAnimation(final ShortcutInfo destInfo, final View destView, final ShortcutInfo srcInfo,
                                       final DragView srcView, Rect dstRect, float scaleRelativeToDragLayer,
                                       Runnable postAnimationRunnable) {
        Drawable animateDrawable = ((BubbleTextView) destView).getIcon();
        if (animateDrawable != null) {
            // Drawing parameters come from the first icon's intrinsic width and the view width,
            // and are set before the animation starts.
            mPreviewProvider.computePreviewDrawingParams(animateDrawable.getIntrinsicWidth(), destView.getMeasuredWidth());
            mPreviewProvider.animateFirstItem(animateDrawable, INITIAL_ITEM_ANIMATION_DURATION,
                    new FolderIcon$3(this, 0));
        }
        // The existing item goes in first at index 0, so the dropped one animates to index 1.
        addItem(destInfo);
        onDrop(srcInfo, srcView, dstRect, scaleRelativeToDragLayer, 1, postAnimationRunnable, null);
    }

    /** After the workspace reached the folder's page: the new folder icon goes into its cell. */
    public static void addAfterSnap(CellLayout layout, FolderIcon folderIcon, FolderInfo info, Workspace workspace,
                                    int[] position) {
        // The new folder takes a single cell, and the database records that position.
        workspace.addInScreen(folderIcon, info.container, info.screenId, position[0], position[1], 1, 1);
        LauncherModel.addOrMoveItemInDatabase(workspace.getContext(), info, info.container, info.screenId,
                position[0], position[1]);
    }

    /** After the workspace reached the folder's page: the folder icon moves to position and opens. */
    public static void placeAfterSnap(CellLayout layout, FolderIcon folderIcon, FolderInfo info, Workspace workspace,
                                      int[] position) {
        if (folderIcon.getParent() == null) {
            addAfterSnap(layout, folderIcon, info, workspace, position);
        } else {
            layout.animateChildToPosition(folderIcon, position[0], position[1], 200, 0, true, true);
            LauncherModel.moveItemInDatabase(workspace.getContext(), info, info.container, info.screenId,
                    position[0], position[1]);
        }
        // The folder opens whether it was just added or only moved.
        workspace.mLauncher.openFolder(folderIcon);
    }

    // ----- badges ---------------------------------------------------------------------------

    public void setBadgeInfo(FolderBadgeInfo badgeInfo) {
        mBadgeInfo = badgeInfo;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Preview items are hidden while the expanded panel is visible, since the panel draws the
        // items itself.
        if (mPreviewProvider != null && mFolder != null && (mExpandLayout == null || mExpandLayout.getVisibility() != VISIBLE)) {
            mPreviewProvider.drawPreviewItems(canvas);
        }
        BadgeInfo badge = mBadgeInfo;
        // A badge is drawn only for a positive count, over the preview background's bounds.
        if (badge != null && badge.getNotificationCount() > 0 && mPreviewBackground != null) {
            DeviceProfile grid = CellLayout.getDeviceProfile(getContext());
            if (grid != null && grid.mBadgeRenderer != null) {
                mTempIconBounds.set(mPreviewBackground.getLeft(), mPreviewBackground.getTop(),
                        mPreviewBackground.getRight(), mPreviewBackground.getBottom());
                grid.mBadgeRenderer.draw(canvas, mTempIconBounds, badge.getNotificationCount(), 1f);
            }
        }
    }

    // ----- expanded folder ------------------------------------------------------------------

    public FolderExpandLayout getExpandLayout() {
        return mExpandLayout;
    }

    private void showExpandLayout() {
        if (mExpandLayout == null) {
            // Inflated with this view as parent for its layout params, then attached once.
            mExpandLayout = (FolderExpandLayout) LayoutInflater.from(getContext()).inflate(R.layout.folder_expand_layout, this, false);
            addView(mExpandLayout);
        }
        mExpandLayout.bind(this, mInfo);
        mExpandLayout.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the preview's space, so the title's padding still
        // holds.
        mPreviewBackground.setVisibility(INVISIBLE);
        invalidate();
    }

    /**
     * Shows the folder opened on the desktop: style 0 spans 2x2 cells, style 1 spans 3x1.
     */
    public void expandFolder(int style) {
        // Style 0 maps to 2x2 and any other value to 3x1; bind derives the style back from spanY,
        // so 2 gives 0 and 1 gives 1.
        expandFolder(style == 0 ? 2 : 3, style == 0 ? 2 : 1);
    }

    /** Shows the folder opened on the desktop over spanX by spanY cells, as its settings chose. */
    public void expandFolder(int spanX, int spanY) {
        // When the resize fails nothing is shown or changed.
        if (!resizeOnWorkspace(spanX, spanY)) {
            return;
        }
        showExpandLayout();
    }

    /** Turns an expanded folder back into a one-cell icon. */
    public void collapseFolder() {
        if (!resizeOnWorkspace(1, 1)) {
            return;
        }
        if (mExpandLayout != null) {
            // GONE lets dispatchDraw draw the preview items again.
            mExpandLayout.setVisibility(GONE);
        }
        mPreviewBackground.setVisibility(VISIBLE);
        invalidate();
    }

    private boolean resizeOnWorkspace(int spanX, int spanY) {
        // Only an icon inside a CellLayout's child container can resize; elsewhere this returns
        // false without a message.
        if (!(getParent() instanceof ShortcutAndWidgetContainer) || !(getParent().getParent() instanceof CellLayout)) {
            return false;
        }
        CellLayout layout = (CellLayout) getParent().getParent();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
        // The icon's own cells are freed first so the area it already covers counts as vacant.
        layout.markCellsAsUnoccupiedForView(this);
        int[] cell = {lp.cellX, lp.cellY};
        // The current cell is tried first; otherwise findCellForSpan may move the cell into
        // another free area. If both fail, the old occupancy is restored and an out-of-space
        // message shown.
        if (!layout.isRegionVacant(cell[0], cell[1], spanX, spanY) && !layout.findCellForSpan(cell, spanX, spanY)) {
            layout.markCellsAsOccupiedForView(this);
            android.widget.Toast.makeText(getContext(), R.string.out_of_space, android.widget.Toast.LENGTH_SHORT).show();
            return false;
        }
        lp.cellX = cell[0];
        lp.cellY = cell[1];
        lp.cellHSpan = spanX;
        lp.cellVSpan = spanY;
        // The info gets the same position and span so the database update below stores them.
        mInfo.cellX = cell[0];
        mInfo.cellY = cell[1];
        mInfo.spanX = spanX;
        mInfo.spanY = spanY;
        // The cells are marked again under the new span.
        layout.markCellsAsOccupiedForView(this);
        requestLayout();
        LauncherModel.updateItemInDatabase(getContext(), mInfo);
        return true;
    }

    // ----- folder listener ------------------------------------------------------------------

    @Override
    public void onAdd(ShortcutInfo item) {
        // The panel is rebound so its next draw shows the new contents.
        invalidate();
        requestLayout();
        if (mExpandLayout != null) {
            mExpandLayout.bind(this, mInfo);
        }
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        // The panel is rebound so a removed item no longer appears or takes a tap area.
        invalidate();
        requestLayout();
        if (mExpandLayout != null) {
            mExpandLayout.bind(this, mInfo);
        }
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        mFolderName.setText(title.toString());
        setContentDescription(title);
    }

    /**
     * Forwards to the CharSequence overload.
     */
    public void onTitleChanged(String title) {
        onTitleChanged((CharSequence) title);
    }

    @Override
    public void onItemsChanged() {
        invalidate();
        requestLayout();
    }

    /** The items of the folder, in reading order. */
    public ArrayList<View> getItemsInReadingOrder() {
        return mFolder.getItemsInReadingOrder();
    }
}
