/*
 * Draws the strings in sections evenly spaced down the view and highlights the current one. A
 * touch or drag is mapped from its height to a section. The section's first item index is looked
 * up in sectionIndexes and then either pagedView snaps to the page holding it or recyclerView
 * scrolls to it, with pagedView taken first when both are set. onPageChanged maps the other way,
 * so the highlight follows paging. Callers fill sections and sectionIndexes and then call
 * updateSections.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Vertical bar of section letters beside the app picker. Touching a letter jumps to the first app
 * of that section, in the paged view or the list, and shows the letter in scrubberIndicator.
 */
public class BaseRecyclerViewScrubber extends View {
    public TextView scrubberIndicator;
    public PagedView pagedView;
    public RecyclerView recyclerView;
    /**
     * Items shown per page of pagedView. onPageChanged multiplies a page by it, and
     * scrollToSection divides an index by it with a floor of 1.
     */
    public int itemsPerPage = 1;
    public String[] sections = new String[0];
    /**
     * Maps each section string to the adapter position of its first item. A section with no entry
     * only moves the highlight when touched.
     */
    public HashMap<String, Integer> sectionIndexes = new HashMap<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no highlight, which also lets the first touch on any section scroll.
     */
    private int mCurrentSection = -1;

    public BaseRecyclerViewScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Scales 11 by scaledDensity, so the letters are 11sp in pixels.
        mPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Called once sections and sectionIndexes are set. */
    public void updateSections() {
        mCurrentSection = -1;
        // With one section or none there is nothing to scrub. INVISIBLE hides the bar but keeps
        // its layout space.
        setVisibility(sections.length > 1 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    /** Marks the section of the first app on the page that is now showing. */
    public void onPageChanged(int page) {
        int firstIndex = page * itemsPerPage;
        int section = -1;
        // Keeps the last section whose start index is at or before the page's first item. For
        // example, itemsPerPage 20 and page 2 give firstIndex 40; with starts A=0, B=35, C=52 the
        // result is B.
        for (int i = 0; i < sections.length; i++) {
            Integer index = sectionIndexes.get(sections[i]);
            if (index != null && index <= firstIndex) {
                section = i;
            }
        }
        mCurrentSection = section;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sections.length == 0) {
            return;
        }
        // Each section gets an equal band of height. The baseline sits at the band centre plus a
        // third of the text size, so the glyphs look vertically centred.
        float step = (float) getHeight() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            mPaint.setColor(i == mCurrentSection ? 0xff3f8cff : 0xff888888);
            canvas.drawText(sections[i], getWidth() / 2f, step * i + step / 2 + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sections.length == 0) {
            return false;
        }
        // For example, height 260, 26 sections and y 135 give 13.5, cut to 13. The clamp covers a
        // finger dragged above or below the bar.
        int section = (int) (event.getY() / getHeight() * sections.length);
        section = Math.max(0, Math.min(sections.length - 1, section));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                scrollToSection(section);
                if (scrubberIndicator != null) {
                    scrubberIndicator.setText(sections[section]);
                    scrubberIndicator.setVisibility(VISIBLE);
                }
                return true;
            // UP, CANCEL and any other action hide the indicator. Returning true keeps the gesture
            // coming to this view.
            default:
                if (scrubberIndicator != null) {
                    scrubberIndicator.setVisibility(INVISIBLE);
                }
                return true;
        }
    }

    private void scrollToSection(int section) {
        // MOVE events inside the same band return here, so the list is not scrolled again on each
        // move.
        if (section == mCurrentSection) {
            return;
        }
        mCurrentSection = section;
        invalidate();
        Integer index = sectionIndexes.get(sections[section]);
        if (index == null) {
            return;
        }
        if (pagedView != null) {
            // For example, index 45 with 20 items per page snaps to page 2.
            pagedView.snapToPage(index / Math.max(1, itemsPerPage));
        } else if (recyclerView != null) {
            recyclerView.scrollToPosition(index);
        }
    }
}
