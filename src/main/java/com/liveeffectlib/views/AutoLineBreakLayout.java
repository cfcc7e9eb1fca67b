package com.liveeffectlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.keywords.KeywordClickHelper;
import app.widget.NavClickListener;
import app.widget3.LineBreakLayoutListener;

/**
 * Keyword chips laid out in rows: each row takes as many keywords as fit in {@link #maxRow}
 * pixels. Tapping a keyword opens a search for it through {@link #keywordClickHelper}.
 */
public class AutoLineBreakLayout extends LinearLayout {
    /** Width a row may take, in pixels; 0 until the first layout measures it. */
    public int maxRow;
    public KeywordClickHelper keywordClickHelper;
    public final ArrayList<String> keywords = new ArrayList<>();
    private final int gap;

    public AutoLineBreakLayout(Context context) {
        this(context, null);
    }

    public AutoLineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The gap is 8dp in pixels. It is used as chip padding, as the right and bottom margin,
        // and in each chip's counted width.
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    /** Shows these keywords, breaking them into rows once the layout's width is known. */
    public void setKeywords(List<String> words) {
        keywords.clear();
        keywords.addAll(words);
        // While maxRow is still 0, the rows are left to a global layout listener instead of being
        // built against width 0.
        if (maxRow == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new LineBreakLayoutListener(this));
        } else {
            lineBreak();
        }
    }

    /** Rebuilds the rows from {@link #keywords}. */
    public void lineBreak() {
        // The rows are rebuilt from scratch on every call.
        removeAllViews();
        LinearLayout row = null;
        int used = 0;
        for (String word : keywords) {
            TextView chip = new TextView(getContext());
            chip.setText(word);
            chip.setSingleLine();
            chip.setPadding(gap, gap / 2, gap, gap / 2);
            chip.setOnClickListener(new NavClickListener(2, this, word));
            chip.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // A chip counts its measured width plus its right margin. A 100px chip with a 24px gap
            // counts 124.
            int width = chip.getMeasuredWidth() + gap;
            // A row is started when there is none yet, or when the chip would overflow maxRow.
            // Because used > 0 is required, a chip wider than maxRow still sits alone on its own
            // row.
            if (row == null || (used > 0 && used + width > maxRow)) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                used = 0;
            }
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, gap, gap);
            row.addView(chip, params);
            used += width;
        }
    }
}
