/*
 * Lays out adapter-built child views in a 4 by 4 grid per page, with pages one view-width apart
 * reached by horizontal scrolling. onInterceptTouchEvent claims every gesture, and onTouchEvent
 * splits it three ways: a horizontal move past touch slop scrolls and then snaps to a page, a hold
 * past the long-press timeout lifts the cell under the finger, and a still tap reports an item
 * click. While an item is lifted, mDraggedIndex steers layout, drawing order and hit testing, and
 * dropping it reports the move to reorderListener without reordering the children here. Snaps run
 * on the Scroller through computeScroll, which sets the scroll state back to IDLE.
 */
package com.jallevia.draggablegridviewpager;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Grid of item views laid out page by page, pages side by side. Swiping changes page; a long press
 * lifts an item, and dropping it on another cell moves it there through reorderListener.
 */
public class DraggableGridViewPager extends ViewGroup {
	public static final PagerState STATE = PagerState.IDLE;
	private static final int COLUMNS = 4;
	private static final int ROWS = 4;
	/**
	 * Milliseconds a lifted item must stay at a side edge before the page turns.
	 */
	private static final int EDGE_FLIP_DELAY = 600;

	/** Told to move the item at oldIndex to newIndex. */
	public interface OnRearrangeListener {
		void onRearrange(int oldIndex, int newIndex);
	}

	public final PagerDataObserver dataSetObserver = new PagerDataObserver(this);
	public Adapter adapter;
	/**
	 * Page last snapped to; saved and restored with the instance state.
	 */
	public int currentPage;
	public AdapterView.OnItemClickListener itemClickListener;
	public AdapterView.OnItemLongClickListener itemLongClickListener;
	public OnRearrangeListener reorderListener;

	private final Scroller mScroller;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private final int mGap;
	private VelocityTracker mVelocityTracker;
	private PagerState mScrollState = PagerState.IDLE;
	private int mCellWidth;
	private int mCellHeight;
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private boolean mIsBeingDragged;
	/**
	 * Child index being lifted, or -1 when no item is being dragged.
	 */
	private int mDraggedIndex = -1;
	/**
	 * Last cell the lifted item was over; it starts equal to mDraggedIndex, so a drop without
	 * moving reports nothing.
	 */
	private int mDropIndex = -1;
	/**
	 * Time the lifted item first reached a side edge, 0 while it is away from the edges.
	 */
	private long mEdgeSince;
	private final Runnable mLongPress = this::startItemDrag;

	public DraggableGridViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		// A fling must be four times the platform minimum velocity to turn a page.
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
		// 8 dp gap between cells, in pixels.
		mGap = (int) (8 * context.getResources().getDisplayMetrics().density);
		// Without this, getChildDrawingOrder is never consulted and the lifted item could draw
		// under its neighbours.
		setChildrenDrawingOrderEnabled(true);
	}

	/** Rebuilds every item view from the adapter and goes back to the first page. */
	public static void onDataSetChanged(DraggableGridViewPager pager) {
		pager.removeAllViews();
		if (pager.adapter != null) {
			for (int i = 0; i < pager.adapter.getCount(); i++) {
				// Each view is requested with a null convertView, so no old view is reused.
				pager.addView(pager.adapter.getView(i, null, pager));
			}
		}
		// Clamps the current page into the new range; e.g. 20 items give 2 pages, so an old page
		// of 3 becomes 1, and no items gives 0.
		pager.currentPage = Math.min(pager.currentPage, Math.max(0, pager.getPageCount() - 1));
		pager.scrollTo(pager.currentPage * pager.getWidth(), 0);
		pager.requestLayout();
	}

	public void setScrollState(int state) {
		mScrollState = PagerState.values()[state];
	}

	public int getPageCount() {
		int perPage = COLUMNS * ROWS;
		// Ceiling division: 17 children at 16 per page give 2 pages, and 0 children give 0.
		return (getChildCount() + perPage - 1) / perPage;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Each cell gets an equal share after padding and three gaps; width 1080, no padding and a
		// 16 px gap give (1080 - 48) / 4 = 258.
		mCellWidth = (width - getPaddingLeft() - getPaddingRight() - mGap * (COLUMNS - 1)) / COLUMNS;
		mCellHeight = (height - getPaddingTop() - getPaddingBottom() - mGap * (ROWS - 1)) / ROWS;
		// Clamped to 0 so a view too small for the gaps measures its children at zero rather than
		// negative size.
		int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, mCellWidth), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, mCellHeight), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	private Rect cellRect(int index) {
		int perPage = COLUMNS * ROWS;
		int page = index / perPage;
		int cell = index % perPage;
		// Each page is offset by one view width; index 17 lands on page 1, cell 1, column 1, row
		// 0.
		int left = page * getWidth() + getPaddingLeft() + (cell % COLUMNS) * (mCellWidth + mGap);
		int top = getPaddingTop() + (cell / COLUMNS) * (mCellHeight + mGap);
		return new Rect(left, top, left + mCellWidth, top + mCellHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			// The lifted child is skipped so it keeps the position dragItem gives it.
			if (i == mDraggedIndex) {
				continue;
			}
			Rect rect = cellRect(i);
			getChildAt(i).layout(rect.left, rect.top, rect.right, rect.bottom);
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// The lifted item is drawn last, above the others.
		if (mDraggedIndex < 0 || mDraggedIndex >= childCount) {
			return i;
		}
		if (i == childCount - 1) {
			return mDraggedIndex;
		}
		// Moves the lifted child to the end and shifts the rest; with 5 children and item 1 lifted
		// the order is 0, 2, 3, 4, 1.
		return i >= mDraggedIndex ? i + 1 : i;
	}

	private int indexAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			// x is shifted by the scroll offset into content coordinates; y needs no shift because
			// scrolling is horizontal only. The lifted item is skipped so the cell under it is
			// found.
			if (i != mDraggedIndex && cellRect(i).contains((int) x + getScrollX(), (int) y)) {
				return i;
			}
		}
		return -1;
	}

	private void startItemDrag() {
		int index = indexAt(mDownX, mDownY);
		if (index < 0) {
			return;
		}
		mDraggedIndex = index;
		mDropIndex = index;
		View child = getChildAt(index);
		if (itemLongClickListener != null) {
			// The parent argument is null and the id is the index.
			itemLongClickListener.onItemLongClick(null, child, index, index);
		}
		performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		child.setScaleX(1.2f);
		child.setScaleY(1.2f);
		if (getParent() != null) {
			// Keeps parent views from taking the gesture while the item is carried.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Claiming every event sends all touches, including those starting on children, to
		// onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastX = x;
				mDownY = y;
				mIsBeingDragged = false;
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				// The long press fires unless a move past slop, a lift or a cancel removes it
				// first.
				postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
				return true;
			case MotionEvent.ACTION_MOVE:
				if (mDraggedIndex >= 0) {
					dragItem(x, y);
				} else {
					// The first move past slop on either axis cancels the long press, but paging
					// starts only when the horizontal distance is past slop, and that is rechecked
					// on later moves.
					if (!mIsBeingDragged && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
						removeCallbacks(mLongPress);
						mIsBeingDragged = Math.abs(x - mDownX) > mTouchSlop;
						if (mIsBeingDragged) {
							setScrollState(PagerState.DRAGGING.ordinal());
						}
					}
					if (mIsBeingDragged) {
						int maxScroll = Math.max(0, (getPageCount() - 1) * getWidth());
						// Content moves opposite to the finger and is clamped between 0 and the
						// last page's offset.
						scrollTo((int) Math.max(0, Math.min(maxScroll, getScrollX() + mLastX - x)), 0);
					}
				}
				mLastX = x;
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(mLongPress);
				if (mDraggedIndex >= 0) {
					dropItem();
				} else if (mIsBeingDragged) {
					mVelocityTracker.computeCurrentVelocity(1000);
					float velocity = mVelocityTracker.getXVelocity();
					// Picks the page nearest the current scroll; a fast enough fling overrides it
					// with one page either side of currentPage, a positive velocity (finger moving
					// right) going back a page.
					int page = Math.round((float) getScrollX() / Math.max(1, getWidth()));
					if (velocity > mMinFlingVelocity) {
						page = currentPage - 1;
					} else if (velocity < -mMinFlingVelocity) {
						page = currentPage + 1;
					}
					snapToPage(page);
				} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
					int index = indexAt(x, y);
					if (index >= 0 && itemClickListener != null) {
						itemClickListener.onItemClick(null, getChildAt(index), index, index);
					}
				}
				// The tracker is recycled at the end of every gesture and obtained again on the
				// next event.
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				return true;
			default:
				return true;
		}
	}

	private void dragItem(float x, float y) {
		View child = getChildAt(mDraggedIndex);
		// Centres the lifted item under the finger in content coordinates.
		int left = (int) x + getScrollX() - mCellWidth / 2;
		int top = (int) y - mCellHeight / 2;
		child.layout(left, top, left + mCellWidth, top + mCellHeight);
		int target = indexAt(x, y);
		if (target >= 0) {
			mDropIndex = target;
		}
		// Holding the item at a side edge turns the page after a short wait.
		boolean atEdge = x < mGap * 3 || x > getWidth() - mGap * 3;
		if (!atEdge) {
			mEdgeSince = 0;
		} else if (mEdgeSince == 0) {
			mEdgeSince = System.currentTimeMillis();
		} else if (System.currentTimeMillis() - mEdgeSince > EDGE_FLIP_DELAY) {
			mEdgeSince = 0;
			// snapToPage clamps, so holding at the edge of the first or last page just re-snaps
			// the same page.
			snapToPage(x < mGap * 3 ? currentPage - 1 : currentPage + 1);
		}
	}

	private void dropItem() {
		View child = getChildAt(mDraggedIndex);
		child.setScaleX(1f);
		child.setScaleY(1f);
		int from = mDraggedIndex;
		int to = mDropIndex;
		mDraggedIndex = -1;
		mDropIndex = -1;
		// Nothing is reported when the item is dropped on its own cell. The children are not
		// reordered here, so requestLayout puts the item back in its old cell until the adapter
		// data changes.
		if (from != to && to >= 0 && reorderListener != null) {
			reorderListener.onRearrange(from, to);
		}
		requestLayout();
	}

	private void snapToPage(int page) {
		// Clamps to the valid range; with no children the outer max still gives page 0.
		page = Math.max(0, Math.min(page, getPageCount() - 1));
		currentPage = page;
		setScrollState(PagerState.SETTLING.ordinal());
		// Scrolls by the distance to the page's offset using the Scroller's default duration.
		mScroller.startScroll(getScrollX(), 0, page * getWidth() - getScrollX(), 0);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidateOnAnimation();
		} else if (mScrollState == PagerState.SETTLING) {
			setScrollState(PagerState.IDLE.ordinal());
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentPage = currentPage;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from onSaveInstanceState.
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// The restored page is not scrolled to here; the scroll offset is set the next time
		// onDataSetChanged or a snap runs.
		currentPage = saved.currentPage;
	}

	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
		int currentPage;

		SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel in) {
			super(in);
			// Reads currentPage after the superclass state, matching the order writeToParcel
			// writes them.
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(currentPage);
		}
	}
}
