package com.jallevia.launcher.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.model.x.launcher.R;

/**
 * Shows the gestures of the home page over it (swipe down to search, right for the sidebar, up for
 * the drawer) until the user closes it.
 */
public class HomePageGestureGuide extends FrameLayout {
    private HomePageGestureGuide$OnCloseListener mListener;

    public HomePageGestureGuide(Context context) {
        this(context, null);
    }

    public HomePageGestureGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this view, so the layout's views become its children.
        LayoutInflater.from(context).inflate(R.layout.home_page_gesture_guide, this, true);
        // Clickable, so touches on the guide are consumed rather than passed to the home page
        // below.
        setClickable(true);
        findViewById(R.id.gesture_guide_close).setOnClickListener(v -> {
            if (mListener != null) {
                // The guide does not remove itself, so without a listener close does nothing.
                mListener.onClose();
            }
        });
    }

    public void setOnCloseListener(HomePageGestureGuide$OnCloseListener listener) {
        mListener = listener;
    }
}
