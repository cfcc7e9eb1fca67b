/*
 * Preference row that places a caller-given view in its widget frame and calls a listener on every
 * bind. Setting the view triggers a rebind through notifyChanged.
 */
package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Preference row that reports when it is shown and can carry any view, such as the current icon
 * theme's icon, in its widget area.
 */
public class CustomPreference extends Preference {
    private CustomPreference$OnPreferenceVisibleListener mVisibleListener;
    private View mWidgetView;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPreferenceVisibleListener(CustomPreference$OnPreferenceVisibleListener listener) {
        mVisibleListener = listener;
    }

    public void setWidgetLayout(View view) {
        mWidgetView = view;
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (frame != null && mWidgetView != null) {
            // A view can have only one parent, and rows are rebound into new views, so the widget
            // is taken out of its old row first.
            if (mWidgetView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWidgetView.getParent()).removeView(mWidgetView);
            }
            // Clears whatever the layout put in the frame, so only the given view remains.
            frame.removeAllViews();
            frame.addView(mWidgetView);
            frame.setVisibility(View.VISIBLE);
        }
        // Runs on every bind, not only the first, and also when no widget view is set.
        if (mVisibleListener != null) {
            mVisibleListener.onPreferenceVisible();
        }
    }
}
