package com.jallevia.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A 3 x 3 grid of dots; the user draws a pattern by dragging across them. The listener hears when
 * a pattern starts, is cleared and is finished.
 */
public class LockPatternView extends View {
    public static final int DISPLAY_MODE_CORRECT = 1;
    public static final int DISPLAY_MODE_WRONG = 3;

    /** One dot of the grid, row and column from 0 to 2. */
    public static final class Cell {
        public final int row;
        public final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternDetected(ArrayList<Cell> pattern);
    }

    private final Cell[][] mCells = new Cell[3][3];
    private final boolean[][] mDrawn = new boolean[3][3];
    private final ArrayList<Cell> mPattern = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private OnPatternListener mListener;
    private int mDisplayMode = DISPLAY_MODE_CORRECT;
    private boolean mInputEnabled = true;
    private boolean mInProgress;
    private boolean mInStealthMode;
    private boolean mTactileFeedback;
    private float mTouchX;
    private float mTouchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                mCells[i][j] = new Cell(i, j);
            }
        }
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void setTactileFeedbackEnabled() {
        mTactileFeedback = true;
    }

    /** In stealth mode the drawn path stays hidden, except when a wrong pattern is shown. */
    public void setInStealthMode() {
        mInStealthMode = true;
    }

    public void setDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    public void enableInput() {
        mInputEnabled = true;
    }

    public void clearPattern() {
        mPattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                mDrawn[i][j] = false;
            }
        }
        mDisplayMode = DISPLAY_MODE_CORRECT;
        invalidate();
    }

    private float cellSize(boolean horizontal) {
        return horizontal ? (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f
                : (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize(true) * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize(false) * (row + 0.5f);
    }

    /** The cell under the point, when the point is within the inner part of that cell. */
    private Cell hitCell(float x, float y) {
        float w = cellSize(true);
        float h = cellSize(false);
        int column = (int) ((x - getPaddingLeft()) / w);
        int row = (int) ((y - getPaddingTop()) / h);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float radius = Math.min(w, h) * 0.35f;
        if (Math.abs(x - centerX(column)) > radius || Math.abs(y - centerY(row)) > radius) {
            return null;
        }
        return mDrawn[row][column] ? null : mCells[row][column];
    }

    private void addCell(Cell cell) {
        mDrawn[cell.row][cell.column] = true;
        mPattern.add(cell);
        if (mTactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                Cell first = hitCell(mTouchX, mTouchY);
                if (first != null) {
                    mInProgress = true;
                    addCell(first);
                    if (mListener != null) {
                        mListener.onPatternStart();
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                Cell cell = hitCell(mTouchX, mTouchY);
                if (cell != null) {
                    if (!mInProgress) {
                        mInProgress = true;
                        if (mListener != null) {
                            mListener.onPatternStart();
                        }
                    }
                    addCell(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (mInProgress && !mPattern.isEmpty()) {
                    mInProgress = false;
                    if (mListener != null) {
                        mListener.onPatternDetected(new ArrayList<>(mPattern));
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mInProgress = false;
                clearPattern();
                if (mListener != null) {
                    mListener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(cellSize(true), cellSize(false)) * 0.1f;
        int color = mDisplayMode == DISPLAY_MODE_WRONG ? 0xffff3b30 : 0xffffffff;
        boolean drawPath = !mInStealthMode || mDisplayMode == DISPLAY_MODE_WRONG;
        if (drawPath && !mPattern.isEmpty()) {
            mPath.rewind();
            for (int i = 0; i < mPattern.size(); i++) {
                Cell c = mPattern.get(i);
                if (i == 0) {
                    mPath.moveTo(centerX(c.column), centerY(c.row));
                } else {
                    mPath.lineTo(centerX(c.column), centerY(c.row));
                }
            }
            if (mInProgress) {
                mPath.lineTo(mTouchX, mTouchY);
            }
            mPathPaint.setColor(color & 0x99ffffff);
            mPathPaint.setStrokeWidth(radius);
            canvas.drawPath(mPath, mPathPaint);
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                boolean lit = mDrawn[i][j] && drawPath;
                mDotPaint.setColor(lit ? color : 0x99ffffff);
                canvas.drawCircle(centerX(j), centerY(i), lit ? radius * 1.5f : radius, mDotPaint);
            }
        }
    }
}
