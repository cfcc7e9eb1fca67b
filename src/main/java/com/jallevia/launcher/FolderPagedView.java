/*
 * Spreads a folder's item views over pages of CellLayout grids whose size follows the item count,
 * and maps between an item's rank and its page and cell. arrangeChildren does the layout. It
 * empties the pages, asks setupContentDimensions for a grid, and adds or drops pages. It then
 * places each view by its list index and writes that rank and cell back into the view's ItemInfo
 * tag. bindItems and addViewForRank both end in arrangeChildren, findNearestArea turns a touch
 * point into a rank, and realTimeReorder only animates views towards neighbouring cells. setFolder
 * must come before bindItems, which builds its views through the folder.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The pages of an open folder: each page is a {@link CellLayout} of mGridCountX by mGridCountY
 * cells, and an item's rank is its place in reading order across the pages.
 */
public class FolderPagedView extends PagedView {
    /**
     * Length passed to animateChildToPosition for each view that realTimeReorder moves.
     */
    private static final int REORDER_ANIMATION_DURATION = 230;
    /**
     * Stagger between reordered views: the first starts at 0 and the next at 30, and each later
     * gap shrinks by 0.9, so the int delays run 0, 30, 57, 81, 102.
     */
    private static final int START_VIEW_REORDER_DELAY = 30;
    private static final float VIEW_REORDER_DELAY_FACTOR = 0.9f;

    public int mGridCountX;
    public int mGridCountY;
    /**
     * Grid limits of at least 2 columns and 2 rows, with rows capped at 4; their product is the
     * size of every full page, which getItemCount assumes for all pages but the last.
     */
    private int mMaxCountX;
    private int mMaxCountY;
    private int mMaxItemsPerPage;
    private Folder mFolder;
    /**
     * Cell size in pixels from the device profile; it stays 0 without a profile, and then new
     * pages keep their own cell size.
     */
    private int mCellWidth;
    private int mCellHeight;

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        DeviceProfile grid = CellLayout.getDeviceProfile(context);
        if (grid != null) {
            mMaxCountX = Math.max(2, grid.folderNumColumns);
            mMaxCountY = Math.max(2, grid.folderNumRows);
            mCellWidth = grid.folderCellWidthPx;
            mCellHeight = grid.folderCellHeightPx;
        } else {
            mMaxCountX = 4;
            mMaxCountY = 4;
        }
        // Rows never exceed 4, even when the profile asks for more.
        if (mMaxCountY > 4) {
            mMaxCountY = 4;
        }
        mMaxItemsPerPage = mMaxCountX * mMaxCountY;
        mAllowOverScroll = false;
    }

    public void setFolder(Folder folder) {
        mFolder = folder;
    }

    /** Picks the grid for itemCount items: it grows until it reaches the maximum size. */
    private void setupContentDimensions(int count) {
        // Growth alternates: a column is added while columns do not outnumber rows (or rows are at
        // their limit), otherwise a row. With a 4x4 limit, 5 items go 1x1, 2x1, 2x2, 3x2 and stop
        // at six cells, and zero or one item keeps 1x1.
        int gridCountX = 1;
        int gridCountY = 1;
        boolean done = count <= 1;
        while (!done) {
            int oldCountX = gridCountX;
            int oldCountY = gridCountY;
            if (gridCountX * gridCountY < count) {
                if ((gridCountX <= gridCountY || gridCountY == mMaxCountY) && gridCountX < mMaxCountX) {
                    gridCountX++;
                } else if (gridCountY < mMaxCountY) {
                    gridCountY++;
                }
                if (gridCountY == 0) {
                    gridCountY++;
                }
            }
            // Stops once the grid holds count cells or can no longer grow, so more items than the
            // maximum leave the full maximum grid and spill onto extra pages.
            done = (gridCountX == oldCountX && gridCountY == oldCountY) || gridCountX * gridCountY >= count;
        }
        mGridCountX = Math.max(1, gridCountX);
        mGridCountY = Math.max(1, gridCountY);
        // Existing pages take the new size here; pages made later get it in createAndAddNewPage.
        for (int i = getPageCount() - 1; i >= 0; i--) {
            getPageAt(i).setGridSize(mGridCountX, mGridCountY);
        }
    }

    @Override
    public CellLayout getPageAt(int index) {
        return (CellLayout) getChildAt(index);
    }

    public CellLayout getCurrentCellLayout() {
        return getPageAt(getNextPage());
    }

    private CellLayout createAndAddNewPage() {
        CellLayout page = new CellLayout(getContext());
        if (mCellWidth > 0 && mCellHeight > 0) {
            page.setCellDimensions(mCellWidth, mCellHeight);
        }
        page.setGridSize(mGridCountX, mGridCountY);
        page.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        addView(page, -1, new PagedView$LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return page;
    }

    public int getDesiredWidth() {
        // All pages share one grid, so the first page stands for all of them; with no pages the
        // size is 0.
        return getPageCount() > 0 ? getPageAt(0).getDesiredWidth() + getPaddingLeft() + getPaddingRight() : 0;
    }

    public int getDesiredHeight() {
        return getPageCount() > 0 ? getPageAt(0).getDesiredHeight() + getPaddingTop() + getPaddingBottom() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY spec is kept and any other mode falls back to the desired size, so the parent
        // measure always receives exact specs.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : getDesiredWidth();
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : getDesiredHeight();
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Creates and places the views of items, in rank order. */
    public void bindItems(ArrayList<ShortcutInfo> items) {
        ArrayList<View> icons = new ArrayList<View>();
        for (ShortcutInfo item : items) {
            // Views are made by mFolder, so setFolder must have been called, and the list order
            // becomes each item's rank.
            icons.add(mFolder.createNewView(item));
        }
        arrangeChildren(icons, icons.size());
    }

    public int getItemCount() {
        int lastPageIndex = getChildCount() - 1;
        if (lastPageIndex < 0) {
            return 0;
        }
        // Every page but the last is full, so the count is the full pages times the page size plus
        // the last page's children: two pages of 16 with 3 on the last give 19.
        return getPageAt(lastPageIndex).getShortcutsAndWidgets().getChildCount() + lastPageIndex * mMaxItemsPerPage;
    }

    public ArrayList<View> getItemsInReadingOrder() {
        ArrayList<View> list = new ArrayList<View>(getItemCount());
        for (int i = 0; i < getChildCount(); i++) {
            // Pages are concatenated in order, so a view's index in this list equals its rank.
            list.addAll(getPageAt(i).getAllChildInReadingOrder());
        }
        return list;
    }

    /** Lays out views over the pages in order; pages are added or removed as needed. */
    public void arrangeChildren(ArrayList<View> list, int itemCount) {
        ArrayList<CellLayout> pages = new ArrayList<CellLayout>();
        // Views are detached from every page first, so each can be re-added to whichever page its
        // new rank lands on; the pages themselves are kept for reuse.
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = getPageAt(i);
            page.removeAllViews();
            pages.add(page);
        }
        setupContentDimensions(itemCount);
        int perPage = mGridCountX * mGridCountY;
        // Ceiling division with at least one page: 20 items at 16 per page need 2 pages, and 0
        // items still keep one empty page.
        int pageCount = Math.max(1, (itemCount + perPage - 1) / perPage);
        while (pages.size() < pageCount) {
            pages.add(createAndAddNewPage());
        }
        for (int i = pages.size() - 1; i >= pageCount; i--) {
            removeView(pages.remove(i));
        }
        // Rank r goes to page r / perPage at slot r % perPage, in column slot % columns and row
        // slot / columns; on a 4x4 grid, rank 17 lands on page 1 at cell (1, 0).
        for (int rank = 0; rank < list.size(); rank++) {
            View v = list.get(rank);
            CellLayout page = pages.get(rank / perPage);
            int pos = rank % perPage;
            // Each view's tag must be an ItemInfo; any existing CellLayout params are reused and
            // reset to a 1x1 span.
            ItemInfo info = (ItemInfo) v.getTag();
            CellLayout.LayoutParams lp = v.getLayoutParams() instanceof CellLayout.LayoutParams
                    ? (CellLayout.LayoutParams) v.getLayoutParams() : new CellLayout.LayoutParams(0, 0, 1, 1);
            lp.cellX = pos % mGridCountX;
            lp.cellY = pos / mGridCountX;
            lp.cellHSpan = 1;
            lp.cellVSpan = 1;
            // The model's rank and cell are overwritten to match the new layout.
            info.rank = rank;
            info.cellX = lp.cellX;
            info.cellY = lp.cellY;
            page.addViewToCellLayout(v, -1, (int) info.id, lp, true);
        }
        setPageIndicator();
        requestLayout();
    }

    /** Puts view at rank, moving the items from rank on one place further. */
    public void addViewForRank(View view, ShortcutInfo item, int rank) {
        ArrayList<View> views = getItemsInReadingOrder();
        // The view is removed first, so a view already in the folder is moved rather than listed
        // twice; the rank is then clamped, so anything past the end appends.
        views.remove(view);
        rank = Math.max(0, Math.min(rank, views.size()));
        views.add(rank, view);
        arrangeChildren(views, views.size());
    }

    public void removeItem(View v) {
        // Only detaches the view; the remaining items keep their cells until arrangeChildren runs
        // again.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getPageAt(i).removeView(v);
        }
    }

    /** The rank of the cell nearest to (x, y) on the current page. */
    public int findNearestArea(int x, int y) {
        int pageIndex = getNextPage();
        CellLayout page = getPageAt(pageIndex);
        if (page == null) {
            return 0;
        }
        // The point is made page-relative, and the scroll offset is added because the pages sit
        // side by side in the scrolled content.
        int[] cell = page.findNearestArea(x - page.getLeft() + getScrollX(), y - page.getTop(), 1, 1, false, null);
        // Rank is the page times the cells per page, plus the row times the columns, plus the
        // column: page 1 of a 4x4 grid at cell (2, 1) gives 16 + 4 + 2 = 22.
        int rank = pageIndex * mGridCountX * mGridCountY + cell[1] * mGridCountX + cell[0];
        // The clamp allows itemCount itself, the slot after the last item.
        return Math.max(0, Math.min(rank, getItemCount()));
    }

    /** Moves the items between the empty rank and the target rank one step towards the empty slot. */
    public void realTimeReorder(int empty, int target) {
        if (empty == target) {
            return;
        }
        // The list is read as if the empty rank were absent, so ranks after empty map to index
        // rank - 1. With empty 2 and target 5, the views at indices 2, 3 and 4 move to ranks 2, 3
        // and 4.
        ArrayList<View> views = getItemsInReadingOrder();
        int perPage = mGridCountX * mGridCountY;
        int delay = 0;
        float delayAmount = START_VIEW_REORDER_DELAY;
        int direction = target > empty ? 1 : -1;
        for (int rank = empty + direction; direction > 0 ? rank <= target : rank >= target; rank += direction) {
            if (rank < 0 || rank >= views.size() + 1 || rank - direction < 0) {
                continue;
            }
            int viewIndex = rank > empty ? rank - 1 : rank;
            if (viewIndex < 0 || viewIndex >= views.size()) {
                continue;
            }
            View v = views.get(viewIndex);
            int newRank = rank - direction;
            int newPage = newRank / perPage;
            int oldPage = rank > empty ? (rank - 1) / perPage : rank / perPage;
            int pos = newRank % perPage;
            // A view animates only when its old and new ranks are on the same page; a move across
            // a page edge is not animated here.
            if (newPage == oldPage && getPageAt(newPage) != null) {
                if (getPageAt(newPage).animateChildToPosition(v, pos % mGridCountX, pos / mGridCountX,
                        REORDER_ANIMATION_DURATION, delay, true, true)) {
                    // The delay grows only when animateChildToPosition returns true.
                    delay += delayAmount;
                    delayAmount *= VIEW_REORDER_DELAY_FACTOR;
                }
            }
        }
    }

    public View getLastItem() {
        if (getChildCount() < 1) {
            return null;
        }
        ShortcutAndWidgetContainer lastContainer = getPageAt(getChildCount() - 1).getShortcutsAndWidgets();
        int lastRank = lastContainer.getChildCount() - 1;
        // The last child's cell follows from its rank on the last page, (lastRank % columns,
        // lastRank / columns); the result is null when there are no pages or the last page is
        // empty.
        return lastRank < 0 ? null : lastContainer.getChildAt(lastRank % mGridCountX, lastRank / mGridCountX);
    }
}
