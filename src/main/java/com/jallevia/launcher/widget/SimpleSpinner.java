/*
 * Acts as its own click listener, so a tap on the button calls toggleDropDownList with itself as
 * the anchor; the adapter and listener are set separately and may be set in either order before
 * the first tap. Each opening builds a fresh ListPopupWindow, so its width, background and item
 * handler are set anew each time. A pick closes the list before it reports the entry.
 */
package com.jallevia.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

/**
 * A menu button: a tap drops down the list of its {@link SimpleDropDownAdapter}, and the chosen
 * entry goes to the {@link OnDropDownListener}.
 */
public class SimpleSpinner extends ImageView implements View.OnClickListener {
    /** Receives the chosen entry. */
    public interface OnDropDownListener {
        void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }

    private SimpleDropDownAdapter mAdapter;
    private OnDropDownListener mListener;
    private ListPopupWindow mPopup;

    public SimpleSpinner(Context context) {
        this(context, null);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setSpinnerAdapter(SimpleDropDownAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        toggleDropDownList(this);
    }

    /** Shows the list under anchor, or hides it when it is showing. */
    public void toggleDropDownList(View anchor) {
        // A second toggle while the list is showing only closes it.
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
            return;
        }
        // Without an adapter or an attached anchor nothing opens, and mPopup keeps its previous,
        // closed window.
        if (mAdapter == null || anchor.getWindowToken() == null) {
            return;
        }
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAdapter(mAdapter);
        mPopup.setAnchorView(anchor);
        // Modal makes the list take focus while it is open.
        mPopup.setModal(true);
        mPopup.setContentWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                getResources().getDisplayMetrics()));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        mPopup.setBackgroundDrawable(bg);
        // position indexes mAdapter directly because the popup shows exactly that adapter; if no
        // listener is set, a pick only closes the list.
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            mPopup.dismiss();
            if (mListener != null) {
                mListener.onDropDownItemClick(mAdapter.getItem(position));
            }
        });
        mPopup.show();
    }
}
